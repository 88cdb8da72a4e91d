/*
 * Shows one consultation question with its replies, images and videos, and lets a logged-in user
 * rate replies. initData reads the content id from the launching intent and the stored account.
 * afterViewInit starts loadData, and a successful response is kept in detailContent before
 * bindData fills the text views and hands off to setupReplyList, addImages and addVideos, all of
 * which read that field. Reply ratings go from the adapter's listener through checkLogin to
 * submitRate, which restyles the matching visible row when the server answers with "ok".
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.ReplyAdapter;
import com.drabetro.cloud.consult.ConsultCallbacks;
import com.drabetro.cloud.consult.ConsultPoliticsApi;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.DisplayUtils;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.views.ConsultDetailVideoView;
import com.drabetro.cloud.views.ExpandableListUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ScrollViewListview;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultPoliticsDetailActivity extends BaseActivity {

    private TextView nameView;
    private TextView departmentView;
    private TextView noReplyView;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private LoadingView loadingView;
    /**
     * Read once in initData and may be null when nobody is logged in; submitRate reads it again
     * before using it.
     */
    private AccountEntity accountEntity;
    private String contentId;
    /**
     * Set only when a non-null response arrives; bindData and the helpers it calls read it and
     * assume it has been set.
     */
    private WZDetailEntity.DataBean.ContentBean detailContent;
    private LinearLayout dataLayout;
    private ReplyAdapter replyAdapter;
    /**
     * Used as both the width and the height of every image thumbnail, so thumbnails are square.
     */
    private int imageSize;
    private ScrollViewListview replyListView;
    /**
     * Kept as a field because each thumbnail's click listener passes this same list to the preview
     * screen; addImages clears it before refilling.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("contentid");
        accountEntity = AccountUtils.getAccountEntity(this);
        imageSize = DisplayUtils.getImageSize(this);
    }

    @Override
    protected void initView() {
        findView(R.id.title_layout).setBackgroundColor(Color.WHITE);
        TextView tv_Back = findView(R.id.tx_indicatorright);
        TextView tv_icon_title = findView(R.id.tx_indicatorcentra);
        loadingView = findView(R.id.loading_view);
        // Tapping the failed state simply repeats loadData with the same content id.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
        titleView = findView(R.id.tv_title);
        timeView = findView(R.id.tv_time);
        departmentView = findView(R.id.tv_department);
        nameView = findView(R.id.tv_name);
        noReplyView = findView(R.id.tv_no_reply);
        contentView = findView(R.id.tv_content);
        replyListView = findView(R.id.listview);
        dataLayout = findView(R.id.ll_data);

        tv_icon_title.setText(R.string.consult_politics);
        tv_icon_title.setTextColor(Color.BLACK);

        BgTool.setTextColorAndIcon(activity, tv_Back, R.string.text_icon_back, R.color.color_000000, true);

        // The back view is the only one routed to onClick.
        tv_Back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_consult_politics_detail;
    }

    private void loadData() {
        // Ignores the call while a request is already in progress, so repeated taps on the failed
        // state do not send a second request.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        // An empty member id is sent when no account is stored.
        ConsultPoliticsApi.getInstance().requestConsultDetail(activity, contentId, (accountEntity == null) ? "" : accountEntity.getMemberid(), new ConsultCallbacks.DetailCallback() {
            @Override
            public void onSuccess(WZDetailEntity entity) {
                // A null entity shows the empty state and leaves detailContent and the views as
                // they were.
                if (entity == null) {
                    loadingView.showEmpty();
                    return;
                } else {
                    loadingView.stopLoading();
                }
                detailContent = entity.getData().getContent();
                bindData();
            }

            @Override
            public void onFailure(String errorSr) {
                loadingView.showFailed();
                ToastUtils.show(activity, errorSr);
            }
        });
    }

    /**
     * Text fields are filled first, then the reply list, then image and video views are appended
     * to dataLayout in that order, so images always come before videos.
     */
    private void bindData() {
        titleView.setText(detailContent.getTitle());
        timeView.setText(detailContent.getCreated());
        nameView.setText(detailContent.getRealname());
        departmentView.setText(detailContent.getGroupname());
        contentView.setText(detailContent.getContents().getText());
        List<WZDetailEntity.DataBean.ContentBean.ReplyBean> reply = detailContent.getReply();
        // With no replies, the no-reply label replaces the list and no adapter is created.
        if (reply.size() == 0) {
            noReplyView.setVisibility(View.VISIBLE);
            replyListView.setVisibility(View.GONE);
        } else {
            noReplyView.setVisibility(View.GONE);
            replyListView.setVisibility(View.VISIBLE);
            setupReplyList();
        }
        List<WZDetailEntity.DataBean.ContentBean.ContentsBean.ImageBean> image = detailContent.getContents().getImage();
        // Images and videos are optional, and a null or empty list adds nothing.
        if (image != null && image.size() > 0) {
            addImages(image);
        }

        List<WZDetailEntity.DataBean.ContentBean.ContentsBean.VideoBean> video = detailContent.getContents().getVideo();
        if (video != null && video.size() > 0) {
            addVideos(video);
        }
    }

    /**
     * Each video becomes a full-width view of fixed height that is appended to dataLayout; its
     * list position is passed along with the thumbnail, so the third video gets index 2.
     */
    private void addVideos(List<WZDetailEntity.DataBean.ContentBean.ContentsBean.VideoBean> video) {
        int count = video.size();
        for (int i = 0; i < count; i++) {
            WZDetailEntity.DataBean.ContentBean.ContentsBean.VideoBean content = video.get(i);
            String videoUrl = content.getContent().getSd();
            String videoThumb = content.getThumb();
            ConsultDetailVideoView videoView;
            // The two constructions differ only in the fifth argument, which is true exactly when
            // the state equals "success"; a null state takes the false branch because the literal
            // is the receiver of equals.
            if ("success".equals(content.getState())) {
                videoView = new ConsultDetailVideoView(this, false, 0, 0, true, videoUrl);
            } else {
                videoView = new ConsultDetailVideoView(this, false, 0, 0, false, videoUrl);
            }
            videoView.setBackgroundColor(Color.WHITE);
            videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.DIMEN_150DP)));
            videoView.setVideoThumb(videoThumb, i);
            // Gives the view the content id, the title and the fixed tag "consult".
            videoView.setContentInfo(contentId, detailContent.getTitle(), "consult");
            dataLayout.addView(videoView);
        }
    }

    /**
     * The URL list is built completely before any view is created, so every listener shares one
     * full list.
     */
    private void addImages(List<WZDetailEntity.DataBean.ContentBean.ContentsBean.ImageBean> image) {
        photoUrls.clear();
        for (WZDetailEntity.DataBean.ContentBean.ContentsBean.ImageBean consultContent : image) {
            photoUrls.add(consultContent.getContent());
        }
        for (int i = 0; i < photoUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            ImageLoaderUtils.displayImage(activity, photoUrls.get(i), imageView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(params);
            dataLayout.addView(imageView);
            // A final copy of the loop index for the listener; tapping the third thumbnail opens
            // the preview at index 2 with all URLs.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PicPreviewActivity.class);
                    intent.putStringArrayListExtra("photoList", photoUrls);
                    intent.putExtra("index", position);
                    activity.startActivity(intent);
                    AnimationUtil.setActivityAnimation(activity, 0);
                }
            });
        }
    }

    /**
     * A new adapter is created on each call; the rate listener is attached before the data is set,
     * and the height helper runs after setList so it sees the filled adapter.
     */
    private void setupReplyList() {
        replyAdapter = new ReplyAdapter(activity);
        replyListView.setAdapter(replyAdapter);
        replyAdapter.setListener(replyClickListener);
        replyAdapter.setList(activity, detailContent.getReply());
        ExpandableListUtils.setListViewHeight(replyListView);

    }


    /**
     * Loading starts only here because loadData needs loadingView, which initView assigns.
     */
    @Override
    protected void afterViewInit() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(activity, 1);
                break;
        }
    }

    /**
     * A rating is sent only if checkLogin passes; otherwise the user sees the login prompt and the
     * tap is dropped.
     */
    private final ReplyAdapter.RateListener replyClickListener = new ReplyAdapter.RateListener() {
        @Override
        public void onRate(int rate, int replyId) {
            if (checkLogin()) {
                submitRate(rate, replyId);
            }
        }
    };

    /**
     * Reads the account again on each call, and a missing account or an empty member id counts as
     * logged out. In that case it shows a dialog whose positive button opens login with the
     * MYCONSULT type. It returns false at once and does not wait for the dialog.
     */
    protected boolean checkLogin() {
        boolean currentLogin;
        AccountEntity accountEntity = AccountUtils.getAccountEntity(activity);
        if (accountEntity == null || StringUtils.isEmpty(accountEntity.getMemberid())) {
            currentLogin = false;
            DialogUtils.getInstance(activity).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onPositiveClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    ActivityUtils.startLoginActivity(activity, LoginType.MYCONSULT);
                }

                @Override
                public void onNegativeClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            currentLogin = true;
        }
        return currentLogin;
    }

    private void submitRate(final int rate, final int replyId) {
        // the user may have logged in after this screen was opened
        accountEntity = AccountUtils.getAccountEntity(activity);
        // The rating is sent for the rated reply's id, turned into a string by concatenation.
        CTMediaCloudRequest.getInstance().requestConsultEstimate(accountEntity.getMemberid(), rate, "" + replyId, new CmsSubscriber(activity) {
            @Override
            public void onSuccess(Object o) {
                // The response is expected to be a String; onSuccess casts it before checking it.
                handleRateResult((String) o);
            }

            public void handleRateResult(String string) {
                // Success is detected by the substring "ok" anywhere in the response, and any
                // other reply leaves every row unchanged without a message.
                if (string.contains("ok")) {
                    // Walks the visible rows. The row showing the rated reply gets the chosen side
                    // highlighted and both buttons disabled, so it cannot be rated again.
                    for (int i = 0; i < replyListView.getChildCount(); i++) {
                        // Each visible row is expected to carry a ReplyHolder as its tag.
                        ReplyAdapter.ReplyHolder viewHolder = (ReplyAdapter.ReplyHolder) replyListView.getChildAt(i).getTag();
                        if (viewHolder.replyId == replyId) {
                            // A rate of 1 highlights the satisfied side, and any other value
                            // highlights the unsatisfied side.
                            if (rate == 1) {
                                viewHolder.satLayout.setBackgroundColor(getResources().getColor(R.color.color_0091c2));
                                viewHolder.unsatLayout.setBackgroundColor(getResources().getColor(com.zt.player.R.color.color_999999));
                            } else {
                                viewHolder.satLayout.setBackgroundColor(getResources().getColor(com.zt.player.R.color.color_999999));
                                viewHolder.unsatLayout.setBackgroundColor(getResources().getColor(R.color.color_0091c2));
                            }
                            viewHolder.satLayout.setClickable(false);
                            viewHolder.unsatLayout.setClickable(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errStr) {
                // Only a toast is shown; the row stays clickable, so the user can rate again.
                ToastUtils.show(activity, errStr);
            }
        });

    }
}
