/*
 * Shows a full-screen popup with a translucent dark background holding a vertical list of
 * DataListBean rows, each showing its warehouse name and highlighted when checked. Callers build
 * the window, hand it rows through setDataList, register an OnItemOnClickLister, then show it with
 * showAsDropDown. Tapping a row only reports the row and its adapter to that listener, so the
 * caller decides whether to change checked flags, refresh or dismiss. Lifting a finger below the
 * list or pressing back closes the window, and on Android N and later the drop-down height is cut
 * to the space left below the anchor.
 */
package com.mivaro.store.widgit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.store.R;
import com.mivaro.store.entity.DataListBean;
import com.mivaro.store.utils.StoreUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：仓库类型切换弹框
 */
public class TypePopupWindow extends PopupWindow {

    /**
     * Inflated content view; it also carries the touch and key listeners that close the window, so
     * it has to stay focusable.
     */
    private View rootView;
    public Context context;
    private RecyclerView typeRecyclerView;
    private LinearLayoutManager layoutManager;
    private TypePopupAdapter adapter;
    /**
     * Holds the same list object passed to setDataList, with null replaced by an empty list.
     */
    private List<DataListBean> dataList;
    int selectedPosition;
    /**
     * Receives row taps; while null, taps do nothing.
     */
    OnItemOnClickLister itemClickListener;

    /**
     * The adapter is passed along with the tapped row, letting the caller refresh the list after
     * changing checked flags.
     */
    public interface OnItemOnClickLister {
        void onItemClick(TypePopupAdapter adapter, DataListBean storeBean);
    }

    public final void setItemClickListener(OnItemOnClickLister listener) {
        this.itemClickListener = listener;
    }

    public TypePopupWindow(Context context) {
        super(context);
        this.context = context;
        // 加载popupWindow的布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout
        // root's LayoutParams be built without attaching the view anywhere.
        rootView = inflater.inflate(R.layout.store_popup_type_pt, new LinearLayout(context), false);
        // Focusable in touch mode so the view can hold focus and get the back key through the
        // OnKeyListener set below.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        typeRecyclerView = rootView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        typeRecyclerView.setLayoutManager(layoutManager);

        this.setContentView(rootView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT fills the screen so the translucent background dims everything; on API N
        // and later showAsDropDown replaces this height because it is not positive.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Outside touches do not close the window; since the content fills it, closing on a tap is
        // left to the touch listener below.
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // rootView添加OnTouchListener监听判断获取触屏位置如果在列表下方则销毁弹出框
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The list's bottom edge is compared with the touch y, which is relative to
                    // rootView; e.g. with the list ending at 600 px, a release at y=900 closes the
                    // window and one at y=300 does not.
                    int height = rootView.findViewById(R.id.rv_type).getBottom();
                    int y = (int) event.getY();
                    // Only the release is checked, so a drag that ends below the list also closes
                    // it.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes every touch that reaches rootView, whether or not it
                // closed the window.
                return true;
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN reacts once per press; the matching ACTION_UP falls
                // through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Each call builds a new adapter rather than updating the old one; the adapter keeps the given
     * list by reference, so later edits to it show after a notify.
     */
    public final void setDataList(List<DataListBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
        adapter = new TypePopupAdapter(dataList);
        typeRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Before N the framework call is used unchanged; from N onward the height is sized here
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // WRAP_CONTENT lets the framework measure the content, so no sizing is applied.
            if (getHeight() == WindowManager.LayoutParams.WRAP_CONTENT) {
                // unknown height
                super.showAsDropDown(anchor);
                return;
            }
            if (getContentView().getContext() instanceof Activity) {
                int height = StoreUtility.getUsableScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Space from the anchor's bottom edge to the bottom of the usable screen; e.g.
                // usable height 1920, anchor top 300 and anchor height 120 give 1920 - 300 - 120 =
                // 1500.
                int targetHeight = height - location[1] - anchor.getHeight();
                // A positive height that already fits is kept; the constructor's MATCH_PARENT is
                // -1, not positive, so a freshly built window gets resized.
                if (getHeight() > 0 && getHeight() < targetHeight) {
                    // already laid out and in app's usable space
                    super.showAsDropDown(anchor);
                    return;
                }
                // Shrinks the window to the space below the anchor so it stays inside the usable
                // screen.
                setHeight(targetHeight);
                super.showAsDropDown(anchor);
            } else {
                // Without an Activity there is no usable height to measure, so the window is shown
                // as configured.
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff,
                               int gravity) {
        // Same sizing as the one-argument overload with offsets and gravity passed through;
        // targetHeight is measured from the anchor alone, without yoff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getHeight() == WindowManager.LayoutParams.WRAP_CONTENT) {
                // unknown height
                super.showAsDropDown(anchor, xoff, yoff, gravity);
                return;
            }
            if (getContentView().getContext() instanceof Activity) {
                int height = StoreUtility.getUsableScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int targetHeight = height - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < targetHeight) {
                    // already laid out and in app's usable space
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                    return;
                }
                setHeight(targetHeight);
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Inner class so row clicks can reach the window's itemClickListener.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DataListBean> items;
        /**
         * Taken from the parent in onCreateViewHolder and used for colors in onBindViewHolder,
         * which only runs on holders already created.
         */
        private Context context;

        public TypePopupAdapter(List<DataListBean> lists) {
            // Null becomes an empty list so getItemCount can always call size.
            items = lists != null ? lists : new ArrayList<DataListBean>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(
                    R.layout.store_item_pop_type_pt, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HvHolder viewHolder = (HvHolder) holder;
            if (items == null || items.isEmpty()) {
                return;
            }
            final DataListBean bean = items.get(position);
            // Null entries are skipped and left unbound.
            if (bean == null) {
                return;
            }
            String warehouseName = StoreUtility.nullToEmpty(bean.getWarehouseName());
            boolean isChecked = bean.isChecked();
            viewHolder.nameView.setText(warehouseName);
            // Both branches set text color, tick visibility and background, since recycled holders
            // would otherwise keep an earlier row's checked look.
            if (isChecked) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.store_color_ff6f00));
                viewHolder.checkedView.setVisibility(View.VISIBLE);
                viewHolder.container.setBackgroundResource(R.color.store_color_e5e5e5);
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.store_color_333333));
                // INVISIBLE rather than GONE keeps the tick's space, so unchecked names stay
                // aligned with checked ones.
                viewHolder.checkedView.setVisibility(View.INVISIBLE);
                viewHolder.container.setBackgroundResource(R.color.white);
            }
            // A fresh listener per bind captures this row's bean; the tap itself never changes
            // isChecked.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(TypePopupAdapter.this, bean);
                    }
                }
            });
        }

        /**
         * Caches the row's name, tick and container views so binding skips repeated lookups.
         */
        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedView;
            public LinearLayout container;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                checkedView = itemView.findViewById(R.id.iv_checked);
                container = itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }

}
