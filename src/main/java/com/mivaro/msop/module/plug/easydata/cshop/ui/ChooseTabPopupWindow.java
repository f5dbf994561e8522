/*
 * Full-screen, focusable popup that shows menu items in a six-column grid and reports taps through
 * a listener. The constructor inflates the layout and installs three ways to close it: a touch
 * released below the grid, the Back key and the close icon. setMenuItems gives the grid its
 * adapter, and the listener is read at tap time, so the two can be set in either order. The
 * showAsDropDown overrides shrink the height to the space under the anchor on some Android
 * versions.
 */
package com.mivaro.msop.module.plug.easydata.cshop.ui;

import android.content.Context;
import android.graphics.Color;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseTabPopupWindow extends PopupWindow {

    private View popupView;

    private RecyclerView moduleList;
    private ImageView closeButton;
    private TypePopupAdapter typeAdapter;
    private List<ItemMenu> menuItems;
    /**
     * Read by the adapter's click handlers at tap time; while null, taps do nothing.
     */
    private OnItemOnClickLister onItemClickListener;

    public ChooseTabPopupWindow(Context context) {
        super(context);
        //设置Pop视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a throwaway LinearLayout as root with attachToRoot false lets the layout's root
        // params be resolved without adding the view to any parent.
        popupView = inflater.inflate(R.layout.popup_edao_module, new LinearLayout(context), false);
        // A focusable root is what lets the key listener below receive the Back key.
        popupView.setFocusable(true);
        // 找到布局控件
        closeButton = (ImageView) popupView.findViewById(R.id.img_close_popup);
        moduleList = (RecyclerView) popupView.findViewById(R.id.rv_module_list);

        // Six columns, and with no span lookup set each menu item takes one cell.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        moduleList.setLayoutManager(layoutManager);

        ShadowDrawable.apply(moduleList, "#FFFFFF", 0, "#C3C3C3", 10);

        setContentView(popupView);
        // The window covers the whole screen; with the transparent background the area around the
        // grid stays see-through, and the touch listener below turns releases under the grid into
        // dismissals.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true); //设置PopupWindow是否能获取焦点
        //点击外部popueWindow区域隐藏
        setOutsideTouchable(true);
        //设置PopupWindow背景为透明

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On ACTION_UP, a y past the grid's bottom dismisses the popup: with the grid's bottom at
        // 600, a release at y 750 closes it and one at 400 does not.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int height = popupView.findViewById(R.id.rv_module_list).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true consumes every touch that reaches the root, including those above
                // the grid that do not dismiss.
                return true;
            }
        });
        // Back is handled on key down only and consumed; every other key returns false so it
        // passes on.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            return true;
                    }
                }
                return false;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call builds and attaches a new adapter rather than updating the old one; null becomes
     * an empty list.
     */
    public void setMenuItems(List<ItemMenu> menuItems) {
        if (menuItems == null) {
            menuItems = new ArrayList<ItemMenu>();
        }
        this.menuItems = menuItems;
        typeAdapter = new TypePopupAdapter(menuItems);
        moduleList.setAdapter(typeAdapter);
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(OnItemOnClickLister onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 在指定视图下方显示
     */
    public void showBelow(View v) {
        // Routes through the one-argument override below, so its height adjustment applies.
        showAsDropDown(v);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API 24 exactly, the height becomes the screen height minus the anchor's visible
        // bottom, so the window fills the space beneath the anchor: heightPixels 1920 and bottom
        // 300 give 1620.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height calculation as the one-argument form, but applied on API 24 and every later
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Receives the adapter, the position captured at bind time and the tapped item.
     */
    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int position, ItemMenu holder);
    }


    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private List<ItemMenu> menuItems;
        private Context context;

        public TypePopupAdapter(List<ItemMenu> list) {
            menuItems = list == null ? new ArrayList<ItemMenu>() : list;
        }

        @Override
        public void onBindViewHolder(HvHolder holder, final int position) {
            if (menuItems == null || menuItems.isEmpty()) {
                return;
            }
            final ItemMenu item = menuItems.get(position);
            // A null entry still counts toward getItemCount but is skipped here, so a recycled
            // holder keeps the text, colour and click listener of its previous binding.
            if (item == null) {
                return;
            }
            boolean checked = item.isChecked();
            holder.nameView.setText(item.getName());
            if (checked) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.app_color_007eff));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }
            // position and item are captured when the row is bound, so a tap reports the values
            // from this holder's last binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnClick(TypePopupAdapter.this, position, item);
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // context is taken from the parent here and used by onBindViewHolder for colours,
            // which works because every holder is created before it is bound.
            this.context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_pop_edao_choose, parent, false);
            return new ChooseTabPopupWindow.TypePopupAdapter.HvHolder(view);
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public HvHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.tv_name);

            }
        }
    }
}
