/*
 * Binds link-mic applicant rows: avatar, name, a red 视频 or green 语音 tag, waiting time, an optional
 * product card, and an action button whose text and look follow the link-mic state. Room info set
 * through setRoomInfo supplies the product cards, while each item's own RTCRoomInfo drives the
 * button and status text. Button taps are reported to the OnLinkMicClickListener with the row
 * position and item.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.ExQuickRcvAdapter;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.mivaro.live.pusher.utils.PusherUtil;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCRoomInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.CurLinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.ProductInfo;
import com.mivaro.xiaopai.despstore.R;

public class LinkMicListAdapter extends ExQuickRcvAdapter<LinkMicInfo> {

    private RTCRoomInfo roomInfo;
    private OnLinkMicClickListener clickListener;

    protected LinkMicListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.snlive_linkmic_item, layoutManager);
    }

    /**
     * Builds one red pill drawable with 15 dp corners on first use and reuses that same instance
     * for every row's active button.
     */
    private Drawable getButtonBackground() {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#F22D45"));
            drawable.setShape(GradientDrawable.RECTANGLE);
            int r = ViewUtils.dip2px(context, 15);
            drawable.setCornerRadius(r);
        }
        return drawable;
    }

    GradientDrawable drawable;

    @Override
    protected void convert(BaseRcvAdapterHelper helper, final int position, final LinkMicInfo info) {

        SimpleImageView imgSv = (SimpleImageView) helper.getView(R.id.img_user);
        TextView tvType = helper.getTextView(R.id.tv_type);
        FrameLayout start = (FrameLayout) helper.getView(R.id.ly_linkmic_start);
        TextView tvLinkMicStart = helper.getTextView(R.id.tv_linkmic_start);
        TextView tvTime = helper.getTextView(R.id.tvTime);
        View loadingView = helper.getView(R.id.loadingView);

        LinkMicUser user = info.getLinkMicUser();
        if (user != null) {
            ImageLoadUtils.showImage(user.getCustHeadImg(), imgSv);
            helper.setText(R.id.tv_user, user.getAccountName());
            // Only a model of "1" means video; any other value means voice. The model must be
            // non-null, since equals is called on it.
            boolean isVideo = user.getLinkmicModel().equals("1");
            String type = isVideo ? "视频" : "语音";
            String typeColor = isVideo ? "#EA3A52" : "#5ABE62";
            tvType.setText(type);
            // A new drawable per row, since the tag colour differs between rows.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(typeColor));
            drawable.setShape(GradientDrawable.RECTANGLE);
            int r = ViewUtils.dip2px(context, 5);
            drawable.setCornerRadius(r);
            tvType.setBackground(drawable);
            // A start time of zero or less shows no wait, so the text reads 已等待0秒.
            tvTime.setText(formatWaitTime(user.getApplyStartTime() > 0 ? (System.currentTimeMillis() - user.getApplyStartTime()) : 0));
            if (roomInfo != null) {
                // The product card appears only when room info has been set and holds a product
                // for this user's customer number. Without room info the card's visibility is left
                // unchanged.
                ProductInfo product = roomInfo.getProductInfo(info.getLinkMicUser().getCustNo());
                helper.getView(R.id.lyShop).setVisibility(product == null ? View.GONE : View.VISIBLE);
                if (product != null) {
                    SimpleImageView imgView = (SimpleImageView) helper.getView(R.id.imgView);
                    ImageLoadUtils.showImage(product.pictureUrl, imgView);
                    helper.setText(R.id.tvTitle, product.title);
                }
            }
        }
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are dropped.
                if (clickListener == null) {
                    return;
                }
                clickListener.onItemClick(position, info);
            }
        });

        RTCRoomInfo rtcRoomInfo = info.getRtcRoomInfo();
        // No state, or state 0 or 10, resets the row to the idle 开始连麦 button with its image
        // background and stops there.
        if (rtcRoomInfo == null || rtcRoomInfo.getState() == 0 || rtcRoomInfo.getState() == 10) {
            loadingView.setVisibility(View.GONE);
            tvLinkMicStart.setVisibility(View.VISIBLE);
            start.setBackgroundResource(R.mipmap.btn_live_supernatant_bg);
            tvLinkMicStart.setText("开始连麦");
            return;
        }
        CurLinkMicUser curLinkMicUser = rtcRoomInfo.curLinkMicUser;
        // Without a current linked user, the row keeps whatever its status views already showed.
        if (curLinkMicUser == null) {
            return;
        }
        // Starts from the text button with no spinner; each state case below adjusts from here.
        tvLinkMicStart.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        switch (rtcRoomInfo.getState()) {
            case 1:
                // State 1 replaces the button label with a loading spinner.
                tvLinkMicStart.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvLinkMicStart.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                start.setBackground(getButtonBackground());
                tvLinkMicStart.setText("取消连麦");
                tvTime.setText("正在连接");
                break;
            case 3:
                // Counts down from 35 seconds after the call time; e.g. a call made 12 s ago shows
                // 等待连接（23s）.
                tvTime.setText("等待连接（" + (35 - (int) ((System.currentTimeMillis() - curLinkMicUser.getCallTime()) / 1000)) + "s）");
                break;
            case 4:
                tvLinkMicStart.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
            case 6:
                tvTime.setText("正在连麦");
                start.setBackground(getButtonBackground());
                tvLinkMicStart.setText("结束连麦");
                break;
            case 7:
                tvTime.setText("等待用户连接");
                start.setBackground(getButtonBackground());
                tvLinkMicStart.setText("结束连麦");
                break;
            case 8:
                tvTime.setText("已连接");
                break;
            case 9:
                start.setBackground(getButtonBackground());
                tvLinkMicStart.setText("结束连麦");
                // The start time is a string parsed as a long, so it must hold only digits or
                // parsing throws.
                tvTime.setText("正在连麦：" + PusherUtil.getFormatTime(Long.parseLong(curLinkMicUser.getStartTime()), true));
                break;
            default:
                break;
        }
    }

    /**
     * Converts milliseconds to 已等待 text, clamping negatives to zero and rounding down: 45000 gives
     * 已等待45秒, and 125000 gives 125 s and so 已等待2分钟.
     */
    private String formatWaitTime(long time) {
        time = time < 0 ? 0 : time;
        time = time / 1000;
        String timeStr;
        if (time < 60) {
            timeStr = time + "秒";
        } else {
            timeStr = (int) (time / 60) + "分钟";
        }

        return "已等待" + timeStr;
    }

    public interface OnLinkMicClickListener {

        /**
         * Receives applicant count changes; the controller layout shows the count in its header.
         */
        void onChangedCount(int count);

        void onItemClick(int position, LinkMicInfo info);
    }

    public void setOnItemClickListener(OnLinkMicClickListener listener) {
        this.clickListener = listener;
    }

    public void setRoomInfo(RTCRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

}
