/*
 * Shows a news article from the NetEase Youliao feed library inside an NNFNewsDetailsWebView. The
 * NewItem from the intent extras carries an NNFNewsInfo, which loadDetails passes to the web view.
 * The web view's listener updates the loading state through a Handler, opens an image preview, and
 * replaces this screen with a new instance for related news. navType, read in initData, sets the
 * layout: when it is 4 the status bar is transparent, the top layout is hidden, and scrolling
 * toggles the toolbar and the fullscreen flag.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.DisplayUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.NewsDetailHelper;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;
import com.netease.youliao.newsfeeds.ui.listener.NNFWebViewListener;

import java.util.ArrayList;

public class DetailNNFNewsItemActivity extends BaseActivity implements LoadingView.FailedClickListener {

    private NewItem newItem;
    private ImageView backIcon, shareIcon;
    private RelativeLayout topToolbar;
    private View topTaskbar;
    private LinearLayout mainLayout;
    /**
     * The default of 3 is replaced in initData by the navType from TemplateManager.
     */
    private int navType = 3;
    /**
     * Built when the activity is constructed, so runnables posted to it run on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    private LoadingView loadingView;
    private NNFNewsDetailsWebView webView;
    private View topLayout;
    private OldNewsDetailBottomView bottomView;
    private NewsDetailHelper detailHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_nnfnewsdetail_article;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            newItem = (NewItem) intent.getExtras().getSerializable("newItem");
        }

        navType = TemplateManager.getNavType(this);
        if (navType == 4) {
            ActivityUtils.setStatusBarTransparent(activity);
            // mainLayout is looked up only when navType is 4. onScroll uses it only under that
            // same condition.
            mainLayout = findView(R.id.nnf_newdetail_main);
            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.nnf_loading_view);
        loadingView.setFailedClickListener(this);
        webView = findView(R.id.nnf_webview);
        webView.setOnTouchListener(this);
        topTaskbar = findView(R.id.top_taskbar);
        topToolbar = findView(R.id.top_toolbar);
        backIcon = findView(R.id.head_back_iv);
        shareIcon = findView(R.id.head_share_iv);
        // The share icon starts disabled at 40% opacity, and it is hidden entirely when the item
        // carries NNF news info.
        shareIcon.setEnabled(false);
        shareIcon.setAlpha(0.4f);
        if (newItem.getNnfNewsInfo() != null) {
            shareIcon.setVisibility(View.GONE);
        }
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        topLayout = findView(R.id.newsdetail_top_layout);
        bottomView = findView(R.id.newsdetail_bottom_layout);
        detailHelper = new NewsDetailHelper(this, this, navType, newItem);
        if (navType == 4) {
            topLayout.setVisibility(View.GONE);
            // From KitKat on, the taskbar spacer is sized to the full screen width and the
            // status-bar height so content sits below the transparent status bar. Older versions
            // hide the spacer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int width = DisplayUtils.getScreenWidth(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ActivityUtils.getStatusBarHeight(this));
                topTaskbar.setLayoutParams(params);
            } else {
                topTaskbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void afterViewInit() {
        bottomView.init(navType, newItem);
        // The bottom bar is bound to an empty NewsDetailEntity, because this article never loads a
        // server-side detail entity.
        bottomView.bindDetail(null, new NewsDetailEntity(), mainLayout);

        setupBottomListener();
        loadDetails();
    }

    private void loadDetails() {
        loadingView.showLoading();
        webView.loadNewsDetails(newItem.getNnfNewsInfo(), new NNFWebViewListener() {
            @Override
            public void onWebViewPageFinished() {
                // Changes to the loading view are posted through the handler, so they run on the
                // handler's looper and not inside the web view callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.showContent();
                    }
                });
            }

            @Override
            public void onWebViewPageFailure(final int errorCode, String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.showFailed();
                    }
                });
            }

            @Override
            public void onWebImageClick(int index, String url, NNFImageInfo[] images) {
                // The tapped image's index becomes the preview's start position.
                previewImages(images, index);
            }

            @Override
            public void onRelatedNewsClick(NNFNewsInfo newsInfo) {
                // Opening a related article replaces this screen; see openRelatedNews.
                super.onRelatedNewsClick(newsInfo);
                openRelatedNews(newsInfo);
            }

        });

    }

    private void setupBottomListener() {

        // The listener is an inner class of bottomView, so it is created through that instance.
        // Only the zan action calls the base behaviour; the more, comment, collect and share
        // callbacks are empty, so those buttons do nothing here.
        OldNewsDetailBottomView.NewsDetailBottomViewListener bottomViewListener = bottomView.new NewsDetailBottomViewListener() {
            @Override
            public void onZanClick() {
                //zan
                findView(R.id.newsdetail_bottom_operation_zan).setSelected(true);
                super.onZanClick();
            }

            @Override
            public void onMoreClick() {

            }

            @Override
            public void onCommentClick() {

            }

            @Override
            public void onCollectClick() {
            }

            @Override
            public void onShareClick() {

            }
        };

        bottomView.setNewsDetailBottomViewListener(bottomViewListener);
    }

    public void previewImages(NNFImageInfo[] images, int index) {
        ArrayList<String> list = new ArrayList<>();
        // Null or empty image arrays open nothing. The URL list keeps the array's order, so an
        // index of 2 opens the preview on the third URL.
        if (images != null && images.length > 0) {
            for (NNFImageInfo image : images) {
                list.add(image.url);
            }
            Intent intent = new Intent(activity, PicPreviewActivity.class);
            intent.putStringArrayListExtra("photoList", list);
            intent.putExtra("index", index);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_iv://返回
            case R.id.newsdetail_top_back:
            case R.id.three_newsdetail_top_back:
                finishActi(this, 1);
                break;
            case R.id.head_share_iv://分享
            case R.id.three_newsdetail_top_more:
                    bottomView.share();
                break;
            case R.id.newsdetail_top_close:
                finishActi(this, 1);
                break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (newItem != null) {
            // Only navType 4 reacts to scrolling. A positive distanceY shows the toolbar and
            // system UI; zero or negative hides them and returns to fullscreen.
            if (distanceY > 0 && navType == 4) {
                topToolbar.setVisibility(View.VISIBLE);
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                topTaskbar.setVisibility(View.INVISIBLE);
            } else if (distanceY <= 0 && navType == 4) {
                topToolbar.setVisibility(View.GONE);
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                topTaskbar.setVisibility(View.GONE);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onFailedClick() {
        // A retry reloads the same NNF news info from the start.
        loadDetails();
    }

    private void openRelatedNews(NNFNewsInfo newsInfo) {
        Bundle bundle = new Bundle();
        NewItem item = new NewItem();
        // The new item holds only the related NNFNewsInfo, so that screen's share icon is hidden
        // and its content comes from the web view alone.
        item.setNnfNewsInfo(newsInfo);
        bundle.putSerializable("newItem", item);

        Intent intent = new Intent(this, DetailNNFNewsItemActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Template 4 uses transition 6 and every other template uses 0. finish() then closes this
        // screen, so related articles replace one another and do not pile up on the back stack.
        if (TemplateManager.getTemplates(this) == 4)
            AnimationUtil.setActivityAnimation(this, 6);//动画
        else
            AnimationUtil.setActivityAnimation(this, 0);
        finish();
    }
}
