/*
 * Host-side panel for link-mic requests, showing the number of viewer applications, the list of
 * applicants, and a layer that offers to turn link-mic back on when the room has it disabled. A
 * tap on a list row is mapped from the room's current link-mic state to a start, cancel or stop
 * call on the OnLinkMicListener. Room state and user changes pushed through RTCNotifyItemView are
 * forwarded to the list. setRoomManager and setOnLinkMicListener must be called before any tap,
 * since both are used without checks.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.coreviews.ViewUtils;
import com.selterel.utils.android.AndroidSpan;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCManager;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCNotifyItemView;
import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCRoomInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.LinkMicCallback;
import com.mivaro.xiaopai.despstore.R;

public class LinkMicControllerLayout extends BaseLayout implements RTCNotifyItemView {
    private TextView statusText;
    private LinkMicListView listView;
    private View enableLayout;
    private RTCManager roomManager;
    private OnLinkMicListener listener;

    public LinkMicControllerLayout(Context context) {
        this(context, null);
    }

    public LinkMicControllerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkMicControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the grey-orange-grey line 收到N位观众申请 with only the count highlighted. It is called with
     * zero when link-mic is disabled and with the list's count otherwise.
     */
    private void setChangedCount(int count) {
        AndroidSpan builder = new AndroidSpan();
        builder.appendColored("收到", Color.parseColor("#999999"));
        builder.appendColored(count + "", Color.parseColor("#FF9815"));
        builder.appendColored("位观众申请", Color.parseColor("#999999"));
        statusText.setText(builder.getText());
    }

    public void setRoomManager(RTCManager roomManager) {
        this.roomManager = roomManager;
    }

    /**
     * Requires initView to have run and a non-null info. In portrait the header gets a white
     * background with only its two top corners rounded by 10 dp: the eight radii are x,y pairs
     * starting top-left and going clockwise, so the first four values cover top-left and
     * top-right. In landscape the corners stay square.
     */
    public void refreshWithRoomInfo(RTCRoomInfo info) {
        View head = findViewById(R.id.rl_head);
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xffffffff);

        if (isPortrait) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            int r = ViewUtils.dip2px(getContext(), 10);
            drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        }
        head.setBackground(drawable);
        // While link-mic is off the list is not reloaded and the count reads zero.
        if (!info.linkMicEable) {
            enableLayout.setVisibility(VISIBLE);
            setChangedCount(0);
        } else {
            enableLayout.setVisibility(GONE);
            listView.loadRoomLinkMics(info);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_linkmic_controller;
    }

    @Override
    protected boolean initView() {
        super.initView();
        statusText = (TextView) findViewById(R.id.tv_user);
        enableLayout = findViewById(R.id.lyEable);
        findViewById(R.id.btnEable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful enable refreshes the panel, and it re-reads room info from the
                // manager; a failure leaves the enable layer visible.
                listener.eableLinkMic(new LinkMicCallback() {
                    @Override
                    public void onControlLinkMic(boolean isSuccess, LinkMicResponse errorResult) {

                        if (isSuccess) {
                            refreshWithRoomInfo(roomManager.getRoomInfo());
                        }
                    }
                });
            }
        });
        listView = (LinkMicListView) findViewById(R.id.linkMicListView);
        listView.setOnItemClickListener(new LinkMicListAdapter.OnLinkMicClickListener() {
            @Override
            public void onChangedCount(int count) {
                setChangedCount(count);
            }

            @Override
            public void onItemClick(int position, LinkMicInfo info) {
                // Repeat taps inside the isFastClick(400) window are ignored, so one tap cannot
                // send two requests.
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                RTCRoomInfo roomInfo = roomManager.getRoomInfo();
                if (roomInfo == null) {
                    return;
                }
                LinkMicUser user = info.getLinkMicUser();
                // When no user is currently linked, any tap starts a link with the tapped user,
                // whatever the state.
                if (roomInfo.curLinkMicUser == null) {
                    listener.startLinkMic(user);    //开始
                    return;
                }
                // States 1 and 5 ignore the tap; 2 and 3 cancel the pending call; 0, 4 and 10
                // start a new link; any other value, including 6, 7, 8 and 9, ends the current
                // link. Example: a tap in state 3 calls cancelCalling.
                switch (roomInfo.getState()) {
                    case 1:
                    case 5:
                        break;
                    case 2:
                    case 3:
                        listener.cancelCalling(user);
                        break;
                    case 0:
                    case 4:
                    case 10:
                        listener.startLinkMic(user);    //开始
                        break;
                    default:
                        listener.stopLinkMic(user);    //结束连麦
                        break;
                }
            }
        });
        return true;
    }

    @Override
    public void linkMicUserChange(boolean isAnim, LinkMicUser user) {
        listView.linkMicUserChange(isAnim, user);
    }

    @Override
    public void closeConfirm() {

    }

    @Override
    public void registryObserver(@NonNull Lifecycle lifecycle) {
        super.registryObserver(lifecycle);
        listView.registryObserver(lifecycle);
    }

    @Override
    public void updateLinkMicState(RTCRoomInfo rtcRoomInfo) {
        listView.updateLinkMicState(rtcRoomInfo);
    }

    @Override
    public void dismissLinkMic() {

    }


    public interface OnLinkMicListener {

        /**
         * 取消连接
         */
        void cancelCalling(LinkMicUser user);

        /**
         * 开始连麦
         */
        void startLinkMic(LinkMicUser user);

        /**
         * 结束连麦
         */
        void stopLinkMic(LinkMicUser user);

        /**
         * 恢复连麦
         */
        void eableLinkMic(LinkMicCallback linkMicCallback);

    }

    public void setOnLinkMicListener(OnLinkMicListener listener) {
        this.listener = listener;
    }
}
