/*
 * A full-screen, dimmed popup lists service quotes in a RecyclerView, highlights the ones flagged
 * as checked and reports taps to a caller-supplied listener. Callers build it with a layout
 * choice, call `setData`, register the listener, optionally set a position to report, then show it
 * below an anchor. On Android 7.0 and later both `showAsDropDown` overrides cap the window height
 * to the screen space left below the anchor. A touch released below the list's bottom edge, or the
 * back key, dismisses it.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

public class TypeCostPopupWindow  extends PopupWindow {

    private View popupView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TypePopupAdapter adapter;

    private List<QuoteasList> quoteList;
    private OnItemOnClickLister itemClickListener;
    /**
     * Every tap hands this stored value to the listener, not the adapter position of the row. It
     * stays 0 until `setSelectedPosition` is called.
     */
    private int selectedPosition;


    /**
     * `isWrapContent` only picks which layout is inflated. The window itself is always sized
     * MATCH_PARENT both ways.
     */
    public TypeCostPopupWindow(Context context, boolean isWrapContent) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The throwaway LinearLayout lets `inflate` resolve the layout root's params without
        // attaching the view (`attachToRoot` is false).
        ViewGroup rootView = new LinearLayout(context);
        if (isWrapContent) {
            popupView = inflater.inflate(R.layout.ac_popup_type_wrap, rootView, false);
        } else {
            popupView = inflater.inflate(R.layout.ac_popup_type_pt, rootView, false);
        }
        // Focus on the content view is what lets the key listener below receive the back key.
        popupView.setFocusable(true); // 这个很重要
        popupView.setFocusableInTouchMode(true);

        recyclerView = popupView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Outside touches are off, and the window fills the screen. Dismissing on taps beside the
        // list is left to the touch listener.
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

        // popupView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View x, MotionEvent event) {
                try {
                    // The release Y, in `popupView` coordinates, is compared with the list's
                    // bottom edge. With the list bottom at 600 px, a release at y=750 dismisses
                    // and a release at y=400 does not.
                    int bottom = popupView.findViewById(R.id.rv_type).getBottom();
                    int bomtop = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bomtop > bottom) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture, such as ACTION_UP, coming to this listener.
                return true;
            }
        });

        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of the back key is consumed. Every other key returns false
                // and passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });


    }


    /**
     * Null becomes an empty list. A new adapter is built and attached on every call, replacing the
     * previous one.
     */
    public void setData(List<QuoteasList> quoteList){
        if(quoteList == null){
            quoteList = new ArrayList<>();
        }
        this.quoteList = quoteList;
        adapter = new TypePopupAdapter(quoteList);
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setItemClickListener(OnItemOnClickLister listener){
        this.itemClickListener = listener;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The cap is skipped when height is WRAP_CONTENT. The constructor's MATCH_PARENT (-1)
        // fails the `> 0` test, so the first show sets the height to the space below the anchor.
        // For example, a visible height of 1800, an anchor top of 300 and an anchor height of 100
        // give a height of 1400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT){
            // Android 7.0 及以上按锚点下方剩余高度设置弹窗高度
            if (getContentView().getContext() instanceof Activity){
                int visibleHeight =  AcUtility.getVisibleHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int maxHeight = visibleHeight - (location[1]) - anchor.getHeight();
                // A positive height already smaller than the room below the anchor is kept as is.
                // Otherwise the height is set to `maxHeight`, and that value persists for later
                // shows.
                if (getHeight() > 0 && getHeight() < maxHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(maxHeight);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The logic matches the one-argument version, with offsets and gravity passed through.
        // `yoff` is not subtracted when `maxHeight` is computed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Android 7.0 及以上按锚点下方剩余高度设置弹窗高度
            if (getContentView().getContext() instanceof Activity){
                int visibleHeight =  AcUtility.getVisibleHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int maxHeight = visibleHeight - (location[1]) - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < maxHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(maxHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }


    /**
     * The adapter is a non-static inner class, so it reads the popup's `itemClickListener` and
     * `selectedPosition` directly.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private Context context;
        private List<QuoteasList> items;

        public TypePopupAdapter(List<QuoteasList> items) {
            if(items == null){
                this.items = new ArrayList<>();
            }else {
                this.items = items;
            }

        }

        @Override
        public void onBindViewHolder(HvHolder holder, int position) {

            // The early return leaves a recycled holder showing whatever it was bound to before.
            if (items == null || items.isEmpty()) {
                return;
            }
            final QuoteasList item = items.get(position);
            if(item == null){
                return;
            }
            String serviceName = AcUtility.nullToEmpty(item.getServiceName());
            // The highlight follows each item's own checked flag, not `selectedPosition`. To move
            // it, the caller must change the flags and notify the adapter.
            boolean isChecked = item.isChecked();
            holder.nameView.setText(serviceName);
            if(isChecked){
                // `context` is set in `onCreateViewHolder`, which runs before any holder it
                // creates is bound.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.ac_color_ff6f00));
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.ac_color_e5e5e5);
            }else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.ac_color_333333));
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.white);
            }
            // A fresh listener is attached on each bind. The final `item` captures the object
            // bound at that moment, and the listener is read at tap time, so one registered after
            // display still fires.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.OnClick(TypePopupAdapter.this, selectedPosition, item);
                    }
                }
            });

        }


        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.ac_item_pop_type_pt, parent, false);
            return new HvHolder(view);
        }


        @Override
        public int getItemCount() {
            // `items` is never null here, because the constructor substitutes an empty list.
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedIcon;
            public LinearLayout terminalLayout;

            public HvHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
                terminalLayout = (LinearLayout) view.findViewById(R.id.lin_terminal_all);
            }
        }

    }




    public interface OnItemOnClickLister {
        /**
         * The adapter is passed so the receiver can update checked flags and refresh the list.
         */
        public void OnClick(TypePopupAdapter view, int position, QuoteasList item);
    }


}
