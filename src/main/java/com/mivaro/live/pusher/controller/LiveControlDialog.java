/*
 * Side dialog that lists live controls in a grid and turns taps into actions. initDialog stores
 * the item list, listener and optional pusher. initData then sizes the panel for the current
 * orientation and fills in the default camera-switch (110) and mute (111) items when no list was
 * given. It also appends items queued by addControlData and builds the RecyclerView. On a tap the
 * item's state is flipped and the listener may claim the event; otherwise the default action runs
 * through the pusher and the item is redrawn.
 */
package com.mivaro.live.pusher.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.camera_pusher.ICameraPusher;
import com.mivaro.live.pusher.constant.PusherConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：直播间控制页（切换摄像头，开关麦克风）
 */

public class LiveControlDialog extends SideDialog {

    private View rootView;
    private RecyclerView list;
    private List<ControlSets> setList = null;
    private LiveControlAdapter adapter;
    private boolean isPortrait = true;
    private LiveControlListener listener;
    private ICameraPusher mPusher;
    /**
     * Items added through addControlData before the adapter exists; they are merged into setList
     * once in initData and then emptied.
     */
    private List<ControlSets> extraSets = null;

    /**
     *
     * @param setList   为 null 时使用默认的设置项
     * @param listener  对设置事件的处理回调
     */
    public static LiveControlDialog initDialog(List<ControlSets> setList, LiveControlListener listener) {
        return initDialog(setList,listener,null);
    }

    /**
     * 实例化对象，对弹窗基础参数进行配置
     *
     * @param setList  设置项列表，为 null 时使用默认的设置项
     * @param pusher   摄像头基础操作的实现者（默认 开关麦克风、切换摄像头）
     * @param listener 对设置事件的处理回调
     */
    public static LiveControlDialog initDialog(List<ControlSets> setList, LiveControlListener listener, ICameraPusher pusher) {
        LiveControlDialog controlDialog = new LiveControlDialog();
        controlDialog.setList = setList;
        controlDialog.listener = listener;
        controlDialog.mPusher = pusher;
        return controlDialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.pusher_dialog_controller;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (isPortrait) {
            layoutParams.height = ScreenUtil.getInstance().dpToPx(200.0F);
            rootView.setLayoutParams(layoutParams);
            rootView.setPadding(
                    ScreenUtil.getInstance().dpToPx(8.0F),
                    ScreenUtil.getInstance().dpToPx(12.0F),
                    ScreenUtil.getInstance().dpToPx(8.0F),
                    0);

            rootView.setBackgroundResource(R.drawable.dialog_bottom_dark_bg);
        } else {
            layoutParams.width = ScreenUtil.getInstance().dpToPx(200.0F);
            rootView.setLayoutParams(layoutParams);
            rootView.setPadding(
                    ScreenUtil.getInstance().dpToPx(12.0F),
                    ScreenUtil.getInstance().dpToPx(8.0F),
                    0,
                    ScreenUtil.getInstance().dpToPx(8.0F));
            rootView.setBackgroundResource(R.drawable.dialog_right_dark_bg);
        }

        // A null list gets the default switch-camera and mute items, taking text and icons from
        // index 0 and 1 of the PusherConstant.Control arrays.
        if (setList == null) {
            setList = new ArrayList<>();
            ControlSets switchCam = new ControlSets();
            switchCam.id = 110;
            switchCam.name = PusherConstant.Control.NAMES[0];
            switchCam.onIcon = PusherConstant.Control.ONICONS[0];
            switchCam.offIcon = PusherConstant.Control.OFFICONS[0];
            setList.add(switchCam);

            ControlSets mute = new ControlSets();
            mute.id = 111;
            mute.name = PusherConstant.Control.NAMES[1];
            mute.onIcon = PusherConstant.Control.ONICONS[1];
            mute.offIcon = PusherConstant.Control.OFFICONS[1];
            setList.add(mute);

        }
        if (extraSets != null && extraSets.size() > 0) {
            setList.addAll(extraSets);
            // Emptied after merging so a later initData does not append the same items again; they
            // remain in setList.
            extraSets.clear();
        }
        initRecyclerView();
    }

    /**
     * Once the list is built the item goes straight to the adapter; before that it is buffered in
     * extraSets.
     */
    public void addControlData(ControlSets sets) {
        if (adapter != null) {
            adapter.addLight(sets);
        } else {
            if (extraSets == null)
                extraSets = new ArrayList<>();
            extraSets.add(sets);
        }
    }


    private void initRecyclerView() {
        // Four columns in portrait, two in landscape.
        int size = isPortrait ? 4 : 2;
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), size);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new LiveControlAdapter(getContext());
        adapter.setOnItemClickListener(new BaseRcvQuickAdapter.OnItemClickListener2<ControlSets>() {
            @Override
            public void onItemClick(int position, ControlSets controlSets) {
                // The state is flipped before the listener sees it, so the listener reads the new
                // value and must flip it back to refuse the change. Returning true skips both the
                // default action and the item redraw.
                controlSets.on = !controlSets.on;
                boolean isIntercepted = false;
                if (listener != null) {
                    isIntercepted = listener.doLiveControl(controlSets);
                }
                if (isIntercepted) {
                    return;
                }
                switch (controlSets.id) {
                    case 110:
                        // Default actions run only when a pusher was passed to initDialog.
                        if (mPusher != null) {
                            mPusher.switchCamera();
                        }
                        break;
                    case 111:
                        if (mPusher != null)
                            mPusher.mute(controlSets.on);
                        break;
                }
                if (adapter != null) {
                    // Re-setting the item makes the adapter rebind it with the new icon and label.
                    adapter.set(position, controlSets);
                }
            }
        });
        adapter.addAll(setList);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

    }

    @Override
    protected void initView(View view) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        super.initView(view);
        rootView = (View) view.findViewById(R.id.rootView);
        list = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    /**
     * 解除引用
     */
    public void destory() {
        // Drops the held references; if the dialog is set up again afterwards, initData rebuilds
        // the default items and taps reach no listener.
        setList = null;
        listener = null;
        mPusher = null;
    }
}
