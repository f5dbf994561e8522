/*
 * A generic full-width pop-up with an optional title and close button above a RecyclerView, whose
 * rows SimpleListPopupWindowAdapter builds from a HolderFactory. The items list is passed by
 * reference to the adapter, so callers change the list and then call notifyDataChanged. Only
 * showAtBottom dims the host Activity window to half alpha, and dismiss brings it back to full
 * alpha after closing.
 */
package com.mivaro.openplatform.component.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.component.R;
import com.mivaro.openplatform.component.popupwindow.adapters.SimpleListPopupWindowAdapter;
import com.mivaro.openplatform.component.popupwindow.adapters.holders.HolderFactory;

import java.util.List;

public class SimplePopupWindow<T> extends PopupWindow {

    private View contentView;

    private Context context;

    private List<T> items;

    private TextView titleView;

    private ImageView closeButton;

    private SimpleListPopupWindowAdapter<T> adapter;

    private RecyclerView recyclerView;


    /**
     * The context must be an Activity, because setWindowAlpha casts it. initViews runs before
     * setupWindow because setupWindow installs the contentView that initViews inflates.
     */
    public SimplePopupWindow(Context context, List<T> items, SimpleListPopupWindowAdapter.ChooseItemClickListener<T> clickListener, HolderFactory viewHolderFactory) {
        super(context);
        this.context = context;
        this.items = items;
        initViews(clickListener, viewHolderFactory);
        setupWindow();
    }

    /**
     * Changes only the window alpha and sets no FLAG_DIM_BEHIND, unlike BottomPopupWindow.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    private void setupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popupPhoto);
        setBackgroundDrawable(new ColorDrawable(0x01000000));
    }

    private void initViews(SimpleListPopupWindowAdapter.ChooseItemClickListener<T> clickListener, HolderFactory viewHolderFactory) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_simple_list_popup_window, null);
        titleView = contentView.findViewById(R.id.tv_title);
        closeButton = contentView.findViewById(R.id.iv_close);
        recyclerView = contentView.findViewById(R.id.rv_content);
        adapter = new SimpleListPopupWindowAdapter<T>(context, items, clickListener, viewHolderFactory);
        recyclerView.setAdapter(adapter);
        // A vertical list by default; setLayoutManager can replace it later.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The close button gets its tap handler only here, so without this call it has no tap action.
     */
    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows first and dims afterwards; the show methods inherited from PopupWindow do not dim.
     */
    public void showAtBottom(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }
}
