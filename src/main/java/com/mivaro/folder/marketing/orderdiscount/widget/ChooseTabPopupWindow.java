/*
 * Shows a full-screen, transparent popup holding a four-column grid of selectable ItemMenu names,
 * usually dropped below an anchor view. The constructor wires the layout, the grid and the ways to
 * dismiss. setItems then feeds a list into a fresh TypePopupAdapter, whose item clicks go to the
 * listener given to setOnItemClickListener. The popup closes on a release below the grid, on the
 * back key or on the close image.
 */
package com.mivaro.folder.marketing.orderdiscount.widget;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseTabPopupWindow extends PopupWindow {
    /**
     * Read when an item is clicked, not when it is bound, so it may be set before or after
     * setItems; while null, clicks do nothing.
     */
    private OnItemOnClickLister itemClickListener;
    /**
     * Same list object that the current adapter holds; never null once setItems has run.
     */
    private List<ItemMenu> items;
    private TypePopupAdapter adapter;
    private RecyclerView moduleList;
    private View contentView;
    private ImageView closeButton;

    public ChooseTabPopupWindow(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The new LinearLayout serves only as a parent for resolving the root's layout params;
        // attachToRoot is false, so nothing is added to it.
        contentView = layoutInflater.inflate(R.layout.od_popup_edao_module, new LinearLayout(context), false);
        // The content view must be focusable for the key listener below to receive the back key.
        contentView.setFocusable(true);

        closeButton = contentView.findViewById(R.id.img_close_popup);
        moduleList = contentView.findViewById(R.id.rv_module_list);
        // Four columns with vertical scrolling, e.g. 10 items fill rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        gridLayoutManager.setAutoMeasureEnabled(true);
        moduleList.setLayoutManager(gridLayoutManager);

        // Gives a white background, square corners and a 10 dp grey shadow. ShadowDrawable
        // converts the 10 dp to pixels (20 px at density 2) and puts the list on a software layer.
        ShadowDrawable.setShadow(moduleList, "#FFFFFF", 0, "#C3C3C3", 10);

        setContentView(contentView);
        // With full-screen size and a fully transparent background, the area around the grid stays
        // see-through but still belongs to the popup, so touches there reach the content view's
        // touch listener.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every event is consumed by returning true, even if the lookup throws, so touches never
        // fall through to views behind the popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                View menuView = contentView.findViewById(R.id.rv_module_list);
                int bottom = menuView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release below the grid's bottom edge dismisses the popup. With a grid
                    // bottom of 600, a release at y 750 closes it and a release at y 400 does
                    // nothing.
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
          } catch (Exception e) {
                e.printStackTrace();
            }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's down event is handled; other keys return false and keep
                // propagating.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        closeButton.setOnClickListener((v) -> dismiss());

    }

    /**
     * A null list becomes an empty one, so getItemCount never sees null. Each call builds a new
     * adapter, which replaces every row in the grid.
     */
    public void setItems(List<ItemMenu> items) {
        if (items == null) {
            items = new ArrayList<>();

        }
        this.items = items;
        adapter = new TypePopupAdapter(items);
        moduleList.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemOnClickLister onItemClick) {
        itemClickListener = onItemClick;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int position, ItemMenu item);
    }

    /**
     * Kept as an inner, non-static class so that bound rows can read the popup's
     * itemClickListener.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private List<ItemMenu> items;
        /**
         * Set in onCreateViewHolder; a holder is always created before it is bound, so
         * onBindViewHolder can use it.
         */
        private Context context;

        public TypePopupAdapter(List<ItemMenu> items) {
            if (items == null) {
                items = new ArrayList<>();

            }
            this.items = items;
        }


        @Override
        public HvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.od_item_pop_sr_choose, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HvHolder holder, @SuppressLint("RecyclerView") int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            ItemMenu item = items.get(position);
            if (item == null) {
                return;
            }
            // Both branches set the text colour and the background, so a recycled view never keeps
            // the other state: checked rows are blue on the selected drawable, others dark grey on
            // the default one.
            boolean isChecked = item.isChecked();
            holder.nameView.setText(item.getName());
            if (isChecked) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.od_color_007eff));
                holder.nameView.setBackgroundResource(R.drawable.od_style_radiobtn_selected_e5f2ff_6);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.od_color_333333));
                holder.nameView.setBackgroundResource(R.drawable.od_style_radiobtn_default_f5f5f5_6);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at click time and can differ from the bound
                        // position after list changes; while an update is pending it can be
                        // RecyclerView.NO_POSITION. The item is the one captured at bind time.
                        itemClickListener.OnClick(TypePopupAdapter.this, holder.getAdapterPosition(), item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public HvHolder(View v) {
                super(v);
                nameView = (TextView) v.findViewById(R.id.tv_name);
            }
        }
    }

    public void showAtView(View vw) {
        showAsDropDown(vw);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Applies on API level N only. The height becomes the space from the anchor's visible
        // bottom to the screen bottom, e.g. 1920 − 300 = 1620 px.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Uses the same height rule as the one-argument overload, but on level N and above; the
        // offsets pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
