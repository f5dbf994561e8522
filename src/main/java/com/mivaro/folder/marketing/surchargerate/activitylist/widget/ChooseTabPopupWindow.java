/*
 * Shows a full-screen popup holding a four-column grid of menu entries, each drawn as selected or
 * unselected from its checked flag. The constructor inflates the layout, gives the grid a shadowed
 * background and installs three ways to close the popup: a touch released below the grid, the back
 * key, and the close button. Callers then pass the entries to setMenuItems, which builds a
 * TypePopupAdapter, and register an OnItemOnClickLister. Each item's tap reports the adapter, the
 * position and the entry to that listener. The popup does not close itself after a tap.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.widget;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块选择弹窗
 */
public class ChooseTabPopupWindow extends PopupWindow {
    /**
     * 内容视图
     */
    private View contentView;
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 功能列表
     */
    private RecyclerView moduleList;
    /**
     * 适配器
     */
    private TypePopupAdapter adapter;
    /**
     * 功能列表数据
     */
    private List<ItemMenu> menuItems;
    /**
     * 功能列表item响应事件监听器
     */
    private OnItemOnClickLister itemClickListener;

    /**
     * The layout is inflated against a new, unattached LinearLayout so its root layout params
     * resolve without the view being added to that parent.
     */
    public ChooseTabPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sr_popup_edao_module, new LinearLayout(context), false);
        contentView.setFocusable(true);
        closeButton = contentView.findViewById(R.id.img_close_popup);
        moduleList = contentView.findViewById(R.id.rv_module_list);
        // Four columns, vertical scrolling: for example, ten entries fill three rows of 4, 4 and
        // 2.
        RecyclerView.LayoutManager layoutManager =new GridLayoutManager(context,4,GridLayoutManager.VERTICAL,false);
        layoutManager.setAutoMeasureEnabled(true);
        moduleList.setLayoutManager(layoutManager);
        // White fill, square corners and a grey shadow 10 dp wide; ShadowDrawable.apply always
        // uses its default bottom-edge shadow.
        ShadowDrawable.apply(moduleList, "#FFFFFF", 0, "#C3C3C3", 10);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A colour of 0 is fully transparent, so the window adds no visible background of its own
        // behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0));
        // 触摸监听
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // 获取功能列表底部的坐标值，点击其下方区域时关闭
                    int top = contentView.findViewById(R.id.rv_module_list).getBottom();
                    int y = (int) event.getY();

                    // For example, with the grid's bottom at 600 px, lifting a finger at y = 750
                    // closes the popup, while a touch inside the grid area (y ≤ 600) does not.
                    if (event.getAction() == MotionEvent.ACTION_UP && y > top) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes every touch on the root view, whether or not it closed
                // the popup.
                return true;
            }
        });
        // 键盘监听
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean rt = false;
                // Only the key-down event of the back key is handled; every other key is left
                // unconsumed (false).
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            rt = true;
                            break;
                    }
                }
                return rt;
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
     * A null list becomes an empty one, so the grid shows no cells. Each call replaces the
     * adapter, so a new list is shown only after calling this again.
     */
    public void setMenuItems(List<ItemMenu> menuItems) {
        if(menuItems == null){
            menuItems = new ArrayList<>();
        }
        this.menuItems = menuItems;
        adapter = new TypePopupAdapter(menuItems);
        moduleList.setAdapter(adapter);
    }

    /**
     * The adapter reads this field when an item is clicked, not when it is bound, so the listener
     * can be set before or after setMenuItems.
     */
    public void setOnItemClickListener(OnItemOnClickLister itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * The close button, the back key and the touch handler all close the popup through this
     * method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 处理手机差异性
     */
    public void show(View anchor) {
        // Goes through the one-argument override below, so its height adjustment applies.
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The popup height becomes the space below the anchor: a 1920 px tall display with the
        // anchor's visible bottom at 300 px gives a height of 1620 px.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // Same height rule as the one-argument override, but it applies on API level N and every
        // later level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xOff, yOff);
    }


    /**
     * 功能列表适配器
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder>{

        /**
         * Captured in onCreateViewHolder and read in onBindViewHolder to look up colours, so
         * binding relies on a holder having been created first.
         */
        private Context context;
        private List<ItemMenu> menuList;

        /**
         * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
         */
        public TypePopupAdapter(List<ItemMenu> menuList){
            if(menuList == null){
                menuList = new ArrayList<>();
            }
            this.menuList = menuList;
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            HvHolder holder = new HvHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_pop_sr_choose, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(HvHolder holder, int position) {
            // Guards against binding when the list is empty; a null entry is likewise skipped and
            // its cell keeps whatever text and style it last had.
            if(menuList == null || menuList.isEmpty()){
                return;
            }
            ItemMenu item = menuList.get(position);
            if(item == null){
                return;
            }

            // Checked entries get the blue text and the selected background; all others get dark
            // grey text and the default background.
            boolean isSelected = item.isChecked();
            holder.nameText.setText(item.getName());
            if (isSelected) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.surchargerate_color_007eff));
                holder.nameText.setBackgroundResource(R.drawable.sr_style_radiobtn_selected_e5f2ff_6);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.surchargerate_color_333333));
                holder.nameText.setBackgroundResource(R.drawable.sr_style_radiobtn_default_f5f5f5_6);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        // The position is read when the click happens, so it is current even if
                        // items moved after binding; the entry itself was captured when the cell
                        // was bound.
                        itemClickListener.OnClick(TypePopupAdapter.this, holder.getAdapterPosition(), item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses menuList, which the constructor guarantees is non-null.
            return menuList.size();
        }

        /**
         * Holds the single name TextView found in each inflated cell.
         */
        public class HvHolder extends RecyclerView.ViewHolder{
            public TextView nameText;
            public HvHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_name);
            }
        }


    }

    /**
     * 功能列表item点击事件回调接口
     */
    public interface OnItemOnClickLister{
        /**
         * Receives the adapter that owns the tapped cell, the cell's current adapter position and
         * the entry bound to it.
         */
        void OnClick(TypePopupAdapter adapter, int position, ItemMenu itemBean);
    }

}
