/*
 * Shows a list of ItemMenu categories in a full-screen drop-down popup with a semi-transparent
 * backdrop, and highlights each entry whose isChecked flag is set. The constructor inflates the
 * layout and sets up touch and back-key handling, and both of these call dismiss(). setItems then
 * builds a fresh TypePopupAdapter over the given list, and row taps go to the listener registered
 * through setOnItemClickListener. The adapter reads selectedPosition and clickListener from the
 * enclosing window only when a row is tapped, so those setters may be called before or after
 * setItems.
 */
package com.mivaro.o2o.module.goodslist.widget;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodslist.model.ItemMenu;
import com.mivaro.o2o.utils.O2OUtility;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {
    private View contentView;
    private List<ItemMenu> menus;
    private RecyclerView recyclerView;
    private TypePopupAdapter adapter;
    private OnItemOnClickLister clickListener;

    private int selectedPosition;
    private LinearLayoutManager layoutManager;

    public TypePopupWindow(Context context) {
        super(context);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_type_o2o, null);
        // The content view must be focusable in touch mode so that the key listener below receives
        // the back key while the popup has focus.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 触摸位置在列表下方时关闭弹出框
        contentView.setOnTouchListener((v, event) -> {

            // Every touch on the backdrop is consumed, but only a release below the list's bottom
            // edge closes the window. For example, with the list ending at 600 px, a release at y
            // = 800 dismisses it and a release at y = 400 does nothing.
            try {
                int height = contentView.findViewById(R.id.rv_type).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y > height) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        });

        // Back is handled on ACTION_DOWN and consumed; any other key returns false and keeps its
        // normal handling.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                dismiss();

                return true;
            }
            return false;
        });
    }

    /**
     * Null becomes an empty list so getItemCount never sees null. Each call swaps in a new adapter
     * rather than updating the old one, and menus holds the same list instance the adapter uses.
     */
    public void setItems(List<ItemMenu> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        menus = items;
        adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private Context context;
        private List<ItemMenu> items;

        public TypePopupAdapter(List<ItemMenu> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            this.items = items;
        }

        @Override
        public void onBindViewHolder(HvHolder holder, final int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            final ItemMenu menu = items.get(position);
            if (menu == null) {
                return;
            }
            String name = O2OUtility.safeText(menu.getCategoryName());
            boolean isChecked = menu.isChecked();

            holder.nameView.setText(name);
            if (isChecked) {
                // context is assigned in onCreateViewHolder, which RecyclerView runs before
                // binding any holder it created, so it is set by the time colors are resolved
                // here.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.o2o_color_ff6f00));
                holder.checkedView.setVisibility(View.VISIBLE);
                holder.container.setBackgroundResource(R.color.o2o_color_e5e5e5);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.o2o_color_333333));
                holder.checkedView.setVisibility(View.INVISIBLE);
                holder.container.setBackgroundResource(R.color.white);
            }
            // A new listener is set on every bind and replaces the one from the holder's previous
            // row. On a tap it reports the window's stored selectedPosition, not this row's
            // position, together with this row's menu. It does nothing when no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.OnClick(TypePopupAdapter.this, outerWindow().selectedPosition, menu);
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stored here because the adapter is built without a Context and binding needs one to
            // resolve colors.
            context = parent.getContext();
            HvHolder holder = new HvHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_type_o2o, parent,
                    false));
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private TypePopupWindow outerWindow() {
            return TypePopupWindow.this;
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedView;
            public LinearLayout container;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkedView = (ImageView) itemView.findViewById(R.id.iv_checked);
                container = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }

    public void setOnItemClickListener(OnItemOnClickLister clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int position, ItemMenu item);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void showAtAnchor(View anchorView) {
        showAsDropDown(anchorView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API level 24 only, the height becomes the space between the anchor's visible bottom
        // and the bottom of the screen. For example, a screen of 1920 px with an anchor bottom of
        // 300 px gives a height of 1620 px. The new height stays in place for later shows.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Uses the same height rule as the single-argument overload. The offsets are not
        // subtracted, so yoff does not shorten the popup.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

}
