/*
 * Bottom popup that lists MessageTypeResult entries in a vertical RecyclerView and dims the host
 * Activity while it is shown. The constructor must build the view before configuring the window,
 * because initRecyclerView creates popupView and initPopupView installs it as content.
 * showAtBottom and dismiss work as a pair: the first lowers the window alpha to 0.5 after showing,
 * the second restores it to 1 after closing.
 */
package com.mivaro.msop.ui.newmessage.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.ui.newmessage.adapter.PopupWindowFilterAdapter;
import com.mivaro.msop.ui.newmessage.result.MessageTypeResult;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.openplatform.component.R;

import java.util.List;

public class FilterBottomPopupWindow extends PopupWindow {
    private RecyclerView recyclerView;
    private PopupWindowFilterAdapter adapter;
    private List<MessageTypeResult> messageTypes;
    private Context context;
    private View popupView;

    public FilterBottomPopupWindow(Context context, List<MessageTypeResult> messageTypes, PopupWindowFilterAdapter.ChooseItemClickListener listener) {
        super(context);
        this.context = context;
        this.messageTypes = messageTypes;
        initRecyclerView(listener);
        initPopupView();
    }

    ///设置背景蒙版
    private void setWindowAlpha(float alpha) {
        // The context is cast to Activity here, so the popup must be built with an Activity; any
        // other Context type throws ClassCastException on show or dismiss.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void initPopupView() {
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is fixed at 375 dp converted to pixels by DPIUtil, whatever the number of
        // entries.
        setHeight(DPIUtil.dpToPx(context, 375));
        setFocusable(true);
        setAnimationStyle(R.style.popupPhoto);
        setBackgroundDrawable(new ColorDrawable(0x01000000));
    }

    private void initRecyclerView(PopupWindowFilterAdapter.ChooseItemClickListener listener) {
        popupView = LayoutInflater.from(context).inflate(com.mivaro.msopp.R.layout.layout_address_popup_window, null);
        recyclerView = popupView.findViewById(com.mivaro.msopp.R.id.rv_content);
        // The adapter receives the caller's list reference and the listener directly, so item
        // choices reach the caller without passing through this window.
        adapter = new PopupWindowFilterAdapter(context, messageTypes, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public void showAtBottom(View root) {
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }
}
