/*
 * Shows a department's replies, each with the replying group, time, text and a
 * satisfied/unsatisfied rating pair. Taps on the pair go to the RateListener with 1 or 2 and the
 * reply id; this adapter does not change the rating itself, so a row changes only when new data
 * marks it rated. A rated row is locked and shows both counts with the chosen side highlighted.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.jnnews.R;

/**
 * 评论列表
 */

public class ReplyAdapter extends BaseListAdapter<WZDetailEntity.DataBean.ContentBean.ReplyBean> {

    /**
     * The rate passed is 1 for satisfied and 2 for unsatisfied, with the id of the rated reply.
     */
    public interface RateListener {
        void onRate(int rate, int replyId);
    }


    /**
     * With no listener set, taps on the rating buttons do nothing.
     */
    public void setListener(RateListener listener) {
        this.listener = listener;
    }

    public RateListener listener;
    private Context mContext;

    public ReplyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder tag, so each branch below resets clickability,
        // colors and visibility instead of relying on the layout defaults.
        ReplyHolder replyHolder = null;
        if (convertView == null) {
            replyHolder = new ReplyHolder();
            convertView = View.inflate(mContext, R.layout.item_department_reply, null);
            replyHolder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            replyHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            replyHolder.contentView = (TextView) convertView.findViewById(R.id.tv_reply);
            replyHolder.estimateView = (TextView) convertView.findViewById(R.id.tv_reply_estimate);

            replyHolder.unsatCountView = (TextView) convertView.findViewById(R.id.tv_unsatcount_num);
            replyHolder.satCountView = (TextView) convertView.findViewById(R.id.tv_satcount_num);

            replyHolder.unsatLayout = (LinearLayout) convertView.findViewById(R.id.ll_unsatcount);
            replyHolder.satLayout = (LinearLayout) convertView.findViewById(R.id.ll_satcount);

            convertView.setTag(replyHolder);
        } else {
            replyHolder = (ReplyHolder) convertView.getTag();
        }

        WZDetailEntity.DataBean.ContentBean.ReplyBean consultReply = items.get(position);
        // Kept on the holder; the click handlers use the bound reply directly.
        replyHolder.replyId = consultReply.getReplyid();
        replyHolder.titleView.setText(consultReply.getGroup().getName());
        replyHolder.timeView.setText(consultReply.getCreated());
        replyHolder.contentView.setText(consultReply.getMessage());
        // The listeners are set on every bind, before the locking below (a listener makes a view
        // clickable). onRate carries the rating and the id of this row's reply.
        replyHolder.satLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//满意
                if (listener != null)
                    listener.onRate(1, consultReply.getReplyid());
            }
        });
        replyHolder.unsatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//不满意
                if (listener != null)
                    listener.onRate(2, consultReply.getReplyid());
            }
        });

        //评论条件 是否评价 评价结果
        if (consultReply.getIsrated() == 1) {//已评价
            // Only israted equal to 1 counts as rated; any other value leaves the buttons active.
            replyHolder.estimateView.setText("您已评价");
            replyHolder.satLayout.setClickable(false);
            replyHolder.unsatLayout.setClickable(false);

            // Counts are wrapped in full-width parentheses, so a count of 3 shows as （3）.
            replyHolder.unsatCountView.setText("（" + consultReply.getUnsatcount() + "）");
            replyHolder.satCountView.setText("（" + consultReply.getSatcount() + "）");
            replyHolder.unsatCountView.setVisibility(View.VISIBLE);
            replyHolder.satCountView.setVisibility(View.VISIBLE);
            // Rate 1 highlights the satisfied side; any other rate is drawn as unsatisfied, with
            // the other side greyed.
            if (consultReply.getRate() == 1) {//1满意
                replyHolder.satLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_0091c2));
                replyHolder.unsatLayout.setBackgroundColor(mContext.getResources().getColor(com.zt.player.R.color.color_999999));

            } else {//不满意
                replyHolder.satLayout.setBackgroundColor(mContext.getResources().getColor(com.zt.player.R.color.color_999999));
                replyHolder.unsatLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_0091c2));
            }
        } else {
            // Unrated rows hide both counts and show both buttons in the active color.
            replyHolder.estimateView.setText("回复质量评价");
            replyHolder.satLayout.setClickable(true);
            replyHolder.unsatLayout.setClickable(true);
            replyHolder.unsatLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_0091c2));
            replyHolder.satLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_0091c2));
            replyHolder.unsatCountView.setVisibility(View.GONE);
            replyHolder.satCountView.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Static, so holders carry no reference to the adapter instance.
     */
    public static class ReplyHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;
        TextView estimateView;
        TextView unsatCountView;
        TextView satCountView;
        public LinearLayout satLayout;
        public LinearLayout unsatLayout;

        public int replyId;


    }


}
