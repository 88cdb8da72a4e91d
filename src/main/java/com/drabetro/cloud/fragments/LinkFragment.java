/*
 * Creates a JavaScript-enabled WebView that loads the "url" argument when one is given, and calls
 * the inherited changeViewByLink listener whenever the page history updates. reload repeats the
 * current page, while reloadWebView replaces it with about:blank; both do nothing before the view
 * exists. onTitleRightClick shares the NewsDetailEntity stored under "entity" in the arguments.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewsDetailEntity;

/**
 * A web page loading the "url" argument; it tells its listener when the page history changes.
 */
public class LinkFragment extends BaseFragment {

    /**
     * A single-method callback fired from doUpdateVisitedHistory; it passes no url, so a listener
     * must read any state it needs from the WebView itself.
     */
    public interface ChangeViewByLinkListener {
        void onChangeView();
    }

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The listener is optional; without one, history updates go unreported.
                if (changeViewByLink != null) {
                    changeViewByLink.onChangeView();
                }
            }
        });
        // Without a url argument the WebView stays blank.
        if (getArguments() != null && getArguments().getString("url") != null) {
            webView.loadUrl(getArguments().getString("url"));
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns the same WebView as getWebView; both return null before onCreateView has run.
     */
    public WebView getBrowser() {
        return webView;
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void reloadWebView() {
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
    }

    /** Shares the entity's share url and title through Android's chooser. */
    public void onTitleRightClick() {
        NewsDetailEntity entity = getArguments() == null ? null : (NewsDetailEntity) getArguments().getSerializable("entity");
        // With no arguments or no "entity" there is nothing to share, so the tap is ignored.
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        // The text is the title, a space, then the share url, so a title "A" and a url "B" give "A
        // B".
        intent.putExtra(Intent.EXTRA_TEXT, entity.getTitle() + " " + entity.getShare_url());
        startActivity(Intent.createChooser(intent, entity.getTitle()));
    }
}
