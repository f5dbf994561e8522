/*
 * Shows a full-screen popup with a translucent dark background. The popup lists ItemMenu entries
 * and marks the checked ones with an indicator and an accent text color. setItems builds a fresh
 * TypePopupAdapter over the list, and each row's click handler reads the outer window's listener
 * and selectedPosition at tap time, so those can be set before or after the items. The popup
 * dismisses when a touch is released below the list's bottom edge or when Back is pressed. On API
 * level 24 the showAsDropDown overrides cap the height to the space below the anchor.
 */
package com.mivaro.msop.module.plug.yuntaioverview.wiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {
    private View contentView;
    /**
     * Only setSelectedPosition assigns this, and every item click passes it unchanged to the
     * listener, so the popup never tracks the tapped row here itself.
     */
    private int selectedPosition;
    private OnItemOnClickLister itemClickListener;
    private RecyclerView recyclerView;

    public TypePopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the window size comes from setWidth/setHeight below
        // rather than from the layout's root params.
        contentView = inflater.inflate(R.layout.popup_type, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        recyclerView = contentView.findViewById(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The window must be focusable for key events such as Back to reach the content view's key
        // listener.
        this.setFocusable(true);//处理soft input
        this.setOutsideTouchable(false);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Compares the release y with the list's getBottom; for example, with the list bottom at
        // 600 px, a release at y 800 dismisses and a release at y 400 does nothing.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                try {
                    int height = contentView.findViewById(R.id.rv_type).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every touch is consumed, including ACTION_DOWN, which keeps the ACTION_UP of the
                // same gesture coming to this listener and stops touches falling through to views
                // behind.
                return true;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the DOWN event of Back dismisses; the matching UP and all other keys return
                // false and are left to default handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    TypePopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A null list becomes an empty one so getItemCount never dereferences null; each call replaces
     * the previous adapter rather than updating it.
     */
    public void setItems(List<ItemMenu> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        TypePopupAdapter myAdapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnItemClickListener(OnItemOnClickLister listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void show(View view) {
        this.showAsDropDown(view);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Only on API level 24 the height becomes screen height minus the anchor's visible bottom,
        // e.g. 1920 - 300 = 1620 px; on other levels the MATCH_PARENT height stays.
        if (Build.VERSION.SDK_INT == 24) {// 7.0增加
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnItemOnClickLister {
        /**
         * selectedPosition is the window's stored value, not necessarily the index of the tapped
         * row; menu is the tapped item itself.
         */
        void OnClick(TypePopupAdapter adapter, int selectedPosition, ItemMenu menu);
    }


    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private List<ItemMenu> items;
        private Context context;

        public TypePopupAdapter(List<ItemMenu> items) {
            if(items==null)
                items=new ArrayList<>();
            this.items = items;
        }


        @Override
        public void onBindViewHolder(final HvHolder holder, final int position) {
            if (items == null || items.isEmpty())
                return;
            ItemMenu menu = items.get(position);
            if(menu==null)
                return;
           final String name =  Utility.nullToEmpty(menu.getName());
            boolean isChecked = menu.isChecked();
            holder.nameView.setText(name);
            // Both branches set visibility and text color because holders are recycled and may
            // still carry the accent color or indicator from an earlier bind.
            if (isChecked) {
                holder.checkedView.setVisibility(View.VISIBLE);
                // context is assigned in onCreateViewHolder, which RecyclerView runs before any
                // bind of that holder.
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so row text stays in the
                // same place whether checked or not.
                holder.checkedView.setVisibility(View.INVISIBLE);
                holder.nameView.setTextColor(holder.defaultNameColors);
            }
            holder.container.setBackgroundResource(R.color.white);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.OnClick(TypePopupAdapter.this, getOuterWindow().selectedPosition, menu);
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cached for the color lookups in onBindViewHolder.
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_pop_type, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedView;
            public LinearLayout container;
            private final ColorStateList defaultNameColors;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                // Read at creation, before any bind changes the color, so unchecked rows can be
                // restored to the layout's own colors.
                defaultNameColors = nameView.getTextColors();
                checkedView = itemView.findViewById(R.id.iv_checked);
                container = itemView.findViewById(R.id.lin_terminal_all);
            }
        }

        final TypePopupWindow getOuterWindow() {
            return TypePopupWindow.this;
        }
    }
}
