/*
 * Shows an in-app web page for the NewItem passed in the intent under "newItem". Based on the
 * item's appid and contentid, it either fetches detail data through CTMediaCloudRequest or builds
 * a NewsDetailEntity from the item's own fields. Both paths end in showDetail, which places a
 * LinkFragment in link_frame with the entity and the item as arguments. The back key and the
 * title-left button first step back through the fragment's WebView history. onChangeView, which
 * the fragment calls, shows the close button and narrows the title while that history is not
 * empty. The last request client is cancelled in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.StringUtils;

/**
 * 内页处理
 */
public class DetailLinkItemActivity extends BaseFragmentActivity implements
        LinkFragment.ChangeViewByLinkListener {
    /**
     * Set at the start of a request and cleared by onLoadFailed. The failed-view retry only runs
     * while this is false.
     */
    private boolean loading;
    private LoadingView loadingView;
    private LinkFragment linkFragment;
    private String title;

    /**
     * The handle of the most recent detail request, kept so that onDestroy can cancel it.
     */
    private OpenCmsClient client;
    /**
     * Chooses which request requestContent sends and which title setTitleText shows.
     */
    private int appId;
    private String memberId;
    private TextView titleMiddle;

    private NewItem newItem = null;
    private TextView closeText, rightText;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberId = AccountUtils.getMemberId(this);
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        // finishActi is called when there is no item or its contentid is empty, but the lines
        // below still run, so they check newItem for null.
        if (newItem == null || StringUtils.isEmpty(newItem.getContentid())) {
            finishActi(this, 1);
        }
        // The title is copied only when the item has one; appId is copied from any item.
        if (newItem != null && !StringUtils.isEmpty(newItem.getTitle())) {
            this.title = newItem.getTitle();
        } else {
            this.title = "";
        }
        appId = newItem == null ? 0 : newItem.getAppid();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle("");
        titleView.showLeftView();
        findView(R.id.title_left).setOnClickListener(this);
        titleMiddle = findView(R.id.title_middle);
        closeText = findView(R.id.close_text);
        closeText.setVisibility(View.GONE);
        closeText.setOnClickListener(this);
        titleView.showRightView();
        rightText = findView(R.id.title_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        loadingView = findView(R.id.loading_view);
        // Touches on the loading view go to this activity's touch listener.
        loadingView.setOnTouchListener(this);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // A retry runs only when no request is in flight, the contentid is not "0" and the
                // appid is not 8.
                if (!loading && !newItem.getContentid().equals("0")
                        && newItem.getAppid() != 8) {
                    requestContent();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Sends a statistics call tagged with AppConfig.TJs[3]. It is skipped for contentid "0",
        // contentids that start with "#", and appid 10.
        if (!"0".equals(newItem.getContentid()) && !newItem.getContentid().startsWith("#") && newItem.getAppid() != 10) {
            CTMediaCloudRequest.getInstance().requestTj(
                    newItem.getContentid(), newItem.getAppid(), AppConfig.TJs[3]);
        }
        // The item is fetched from the server only when its contentid is real (not "0" and not
        // starting with "#") and its appid is not 8, 12 or 13. Otherwise the entity is built
        // locally; for example, appid 8 with contentid "55" takes the else branch.
        if (!"0".equals(newItem.getContentid()) && newItem.getAppid() != 8
                && newItem.getAppid() != 12 && newItem.getAppid() != 13
                && !newItem.getContentid().startsWith("#")) {
            requestContent();
        } else {
            setTitleText(title);
            NewsDetailEntity detailEntity = new NewsDetailEntity();
            detailEntity.setUrl(newItem.getUrl());
            detailEntity.setTitle(newItem.getTitle());
            detailEntity.setContentid(newItem.getContentid());
            detailEntity.setSharesiteId(newItem.getSiteid());
            if (newItem.getAppid() == 8) {
                // For appid 8, the share link switches the client flag, so ".../page?client=1" is
                // shared as ".../page?client=0". A null url gives a null share url.
                detailEntity.setShare_url(newItem.getUrl() == null ? null : newItem.getUrl().replace("?client=1", "?client=0"));
            } else {
                detailEntity.setShare_url(newItem.getUrl());
            }
            detailEntity.setShare_image(newItem.getThumb());
            detailEntity.setSummary(newItem.getSummary());
            detailEntity.setPoster_id(newItem.getPoster_id());
            showDetail(detailEntity);
        }
    }

    private void requestContent() {
        loading = true;
        loadingView.showLoading();
        // Only appid 3 and appid 10 send a request. Case 8 sends nothing and leaves the loading
        // state on screen. Any other appid closes the activity, so an item with appid 5 that
        // reaches this point finishes right away.
        switch (appId) {
            case 3: // LinkContent
                client = CTMediaCloudRequest.getInstance().requestLinkContentData(
                        newItem.getContentid(), newItem.getSiteid(),
                        LocationUtils.getInstance().getAreas(), NewsDetailEntity.class,
                        new CmsSubscriber<NewsDetailEntity>(DetailLinkItemActivity.this) {
                            @Override
                            public void onSuccess(NewsDetailEntity respanse) {
                                onLoadSuccess(respanse);
                            }

                            @Override
                            public void onFailure(String errorSr) {
                                onLoadFailed(errorSr);
                            }
                        });
                break;
            case 8:
                break;
            case 10: // 专题
                client = CTMediaCloudRequest.getInstance().requestSpecialContentData(
                        newItem.getContentid(), newItem.getSiteid(), memberId,
                        NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(DetailLinkItemActivity.this) {
                            @Override
                            public void onSuccess(NewsDetailEntity respanse) {
                                onLoadSuccess(respanse);
                            }

                            @Override
                            public void onFailure(String errorSr) {
                                onLoadFailed(errorSr);
                            }
                        });
                break;
            default:
                finishActi(this, 1);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is used up when the fragment's WebView can go back. Otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && linkFragment != null) {
            if (linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                linkFragment.getWebView().goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Steps back one page in the WebView when it has history, and closes the screen
                // only when it does not.
                if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
                    linkFragment.getWebView().goBack();
                } else {
                    finishActi(this, 1);
                }
                break;
            case R.id.close_text:
                finishActi(this, 1);
                break;
            case R.id.title_right:
                if (linkFragment != null) {
                    linkFragment.onTitleRightClick();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and only when the fragment and its WebView exist.
        if (linkFragment != null && linkFragment.getWebView() != null) {
            linkFragment.reloadWebView();
        }
        cancelApiRequest(client);
    }

    @Override
    public void onChangeView() {
        if (linkFragment != null && linkFragment.getWebView() != null && linkFragment.getWebView().canGoBack()) {
            closeText.setVisibility(View.VISIBLE);
            // While the close button is visible the title is narrowed to 8 ems, and it returns to
            // 12 ems when the button is hidden.
            titleMiddle.setEms(8);
        } else {
            closeText.setVisibility(View.GONE);
            titleMiddle.setEms(12);
        }
    }

    public void onLoadFailed(String errorSr) {
        loading = false;
        loadingView.showFailed();
    }

    public void onLoadSuccess(NewsDetailEntity detailEntity) {
        loading = true;
        // The list item's thumbnail is written over the thumb in the response before the entity is
        // shown.
        detailEntity.setThumb(newItem.getThumb());
        showDetail(detailEntity);
    }

    public void setTitleText(String title) {
        // appId 10 and appId 12 show fixed string resources; every other appId shows the given
        // title.
        switch (appId) {
            case 10:
                titleMiddle.setText(R.string.special);
                break;
            case 12:
                titleMiddle.setText(R.string.act_detail);
                break;
            default:
                titleMiddle.setText(title);
                break;
        }
    }

    private void showDetail(NewsDetailEntity detailEntity) {
        // A null entity shows the empty state and creates no fragment.
        if (detailEntity != null) {
            loadingView.showContent();
            setTitleText(detailEntity.getTitle());
            linkFragment = new LinkFragment();
            linkFragment.setChangeViewByLink(this);
            Bundle bundle = new Bundle();
            // The isLinkContent flag is set only for appid 3.
            if (newItem.getAppid() == 3) {
                bundle.putBoolean("isLinkContent", true);
            }
            bundle.putString("url", detailEntity.getUrl());
            bundle.putSerializable("entity", detailEntity);
            bundle.putString("siteid", newItem.getSiteid());
            bundle.putInt("appid", newItem.getAppid());
            bundle.putSerializable("newItem", newItem);
            bundle.putString("pageSource", newItem.getPageSource());
            linkFragment.setArguments(bundle);
            // replace swaps out any fragment already in link_frame rather than adding another one
            // on top.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.link_frame, linkFragment).commit();
            // A poster is requested only when the item has a non-zero poster_id.
            if (newItem.getPoster_id() != 0)
                ActivityUtils.getPoster(this, newItem.getPoster_id(), false);
        } else {
            loadingView.showEmpty();
        }
    }
}
