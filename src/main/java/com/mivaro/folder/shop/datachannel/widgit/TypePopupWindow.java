/*
 * Shows a full-screen drop-down list of QuoteasList entries over a half-transparent dark backdrop,
 * using one of two layouts chosen at construction. Callers fill it with setTypes, register an
 * OnItemOnClickLister and a selected index, and then show it with showDropDown or either
 * showAsDropDown override. The inner adapter shows each entry's service name and checked flag. It
 * forwards row clicks, with the stored selectedIndex, to the listener. A touch released below the
 * list or the back key closes the popup, and on API 24 and above the show methods shrink the
 * height to the room left below the anchor.
 */
package com.mivaro.folder.shop.datachannel.widgit;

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

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {

    private View popupView;
    private RecyclerView typeList;
    private TypePopupAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<QuoteasList> types;
    private OnItemOnClickLister itemClickListener;
    /**
     * Index passed unchanged to the listener on every row click. It is 0 until setSelectedIndex is
     * called, and nothing here ties it to the row that was tapped.
     */
    private int selectedIndex;

    public TypePopupWindow(Context context, boolean isWrap) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (isWrap) {
            popupView = mLayoutInflater.inflate(R.layout.dh_popup_type_wrap, new LinearLayout(context), false);
        } else {
            popupView = mLayoutInflater.inflate(R.layout.dh_popup_type_pt, new LinearLayout(context), false);
        }
        // The content view is made focusable so the key listener below can receive the back key.
        popupView.setFocusable(true);
        typeList = popupView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        typeList.setLayoutManager(layoutManager);
        setContentView(popupView);
        //设置popWin的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // On API 24 and above this MATCH_PARENT height is not kept as is: showAsDropDown replaces
        // it with the space under the anchor.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //弹出窗体可点击
        this.setFocusable(true);
        // With a background drawable set, outside touches are allowed to close the window.
        this.setOutsideTouchable(true);
        // 半透明黑色背景
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // The dark backdrop below the list is part of popupView, and lifting a finger there closes
        // the popup. Returning true consumes every touch on the content view, including touches
        // that do not close it.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                // The list's bottom edge from getBottom is compared with the touch's y value held
                // in resX. For a bottom of 600, lifting at 750 dismisses and lifting at 400 does
                // not.
                int resPopHeight = popupView.findViewById(R.id.rv_type).getBottom();//获取列表底部位置

                int resX = (int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && resX > resPopHeight) {
                    dismiss();
                }} catch (Exception e) {
                    // Any failure is only logged, and the touch is still reported as handled.
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Back is handled on ACTION_DOWN only. The matching ACTION_UP and every other key fall
        // through with false.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
     * A null list becomes an empty one, so getItemCount never sees null. The list is kept by
     * reference, not copied. A fresh adapter is attached on each call, so every row is rebound.
     */
    public void setTypes(List<QuoteasList> types){
        if (types == null){
            types = new ArrayList<>();
        }
        this.types = types;
        adapter = new TypePopupAdapter(this.types);
        typeList.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnItemClickListener(OnItemOnClickLister itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Shows one row per entry of the list given to setTypes. A row's look depends only on the
     * item's isChecked flag, and clicks go to the enclosing popup's listener.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private List<QuoteasList> types;
        private Context context;

        public TypePopupAdapter(List<QuoteasList> types) {
            if (types == null) {
                types = new ArrayList<>();
            }
            this.types = types;
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured here because onBindViewHolder needs it for color lookups,
            // and RecyclerView binds only holders it has already created.
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.dh_item_pop_type_pt, parent, false));
        }

        @Override
        public void onBindViewHolder(final HvHolder holder, int position) {
            if (types == null || types.isEmpty())
                return;
            final QuoteasList item = types.get(position);
            // A null item returns early, so a recycled row keeps its previous text, colors and
            // click listener.
            if (item == null) {
                return;
            }
            String name = DhUtility.nullToEmpty(item.getServiceName());
            boolean checked = item.isChecked();
            holder.nameText.setText(name);
            // Checked rows get the highlight text color, a visible check icon and a shaded
            // background. Unchecked rows use INVISIBLE rather than GONE, so the icon keeps its
            // space and the names stay aligned.
            if (checked) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.dh_color_ff6f00));
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.dh_color_e5e5e5);
            }
            else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.white);
            }
            // The click passes the listener this adapter, the popup's stored selectedIndex and the
            // bound item. It does nothing while no listener is registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.OnClick(TypePopupAdapter.this, selectedIndex, item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // types is never null, because the constructor replaces null with an empty list.
            return types.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public ImageView checkedIcon;

            public LinearLayout terminalLayout;

            public HvHolder(View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.tv_name);
                checkedIcon = (ImageView) view.findViewById(R.id.iv_checked);
                terminalLayout = view.findViewById(R.id.lin_terminal_all);
            }
        }
    }

    /**
     * Receives the row adapter, an index and the clicked item. The index is the one given to
     * setSelectedIndex, not the row's position.
     */
    public interface OnItemOnClickLister{
        void OnClick(TypePopupAdapter adapter, int position, QuoteasList item);
    }

    /**
     * Goes through the overridden showAsDropDown(View), so the height cap applies.
     */
    public void showDropDown(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * On API 24 and above, unless the height is WRAP_CONTENT (-2), the height is limited to the
     * space between the anchor's bottom and the bottom of the activity content. Example: content
     * height 1800, anchor top at 300 and anchor height 120 give h = 1380. MATCH_PARENT (-1) is not
     * > 0, so it is replaced by 1380. If the content view's context is not an Activity, the popup
     * is shown uncapped.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // After the first capped show the height is positive. With the same anchor it equals the
        // new h rather than being below it, so the else branch sets it again and 1380 stays 1380.
        // If a later anchor gives h = 1500, then 1380 < 1500 and the smaller height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            Context mContext = getContentView().getContext();
            if (mContext instanceof Activity) {
                int ch  = DhUtility.getContentHeight((Activity) mContext);
                int[] positon = new int[2];
                anchor.getLocationOnScreen(positon);
                int h = ch - positon[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < h) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(h);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Applies the same API 24 cap as the one-argument version. xoff, yoff and gravity are passed
     * through to the platform but play no part in computing h.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff,
                               int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            Context mContext = getContentView().getContext();
            if (mContext instanceof Activity) {
                int ch  = DhUtility.getContentHeight((Activity) mContext);
                int[] positon = new int[2];
                anchor.getLocationOnScreen(positon);
                int h = ch - positon[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < h) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(h);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
}
