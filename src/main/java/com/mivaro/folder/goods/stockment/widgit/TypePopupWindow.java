/*
 * Shows a full-screen, focusable popup that holds a RecyclerView list of DataListBean entries and
 * drops below an anchor view. The caller builds the popup, passes a list to setData (which builds
 * a fresh TypePopupAdapter), registers an item-click listener, and shows it with showAnchored or
 * showAsDropDown. On API 24 and up, both showAsDropDown overrides shrink the popup so it ends at
 * the bottom of the visible screen, using StoreUtility.getVisibleHeight. A tap below the list or
 * the Back key dismisses it. A tapped row is reported to the listener, and each row's checked
 * styling comes from its item's isChecked flag.
 */
package com.mivaro.folder.goods.stockment.widgit;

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

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.stockment.entity.DataListBean;
import com.mivaro.folder.goods.stockment.utils.StoreUtility;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private TypePopupAdapter adapter;

    /**
     * Holds the last list passed to setData and is never null after that call; the adapter works
     * on the same list.
     */
    private List<DataListBean> dataList;
    /**
     * Receives row taps; it may stay null, and then taps are ignored.
     */
    private OnItemOnClickLister onItemClickListener;
    private int maxHeight;


    /**
     * Callback for a tapped row; it receives the adapter that bound the row, the row position and
     * the row's item.
     */
    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, int postion, DataListBean DataListBean);
    }

    /**
     * isCompound picks one of two popup layouts. Both must contain an R.id.rv_type RecyclerView,
     * because the lookup below and the touch handler use it.
     */
    public TypePopupWindow(final Context context, boolean isCompound) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (isCompound) {
            rootView = inflater.inflate(R.layout.store_popup_type_wrap,
                    new LinearLayout(context), false);
        } else {
            rootView = inflater.inflate(R.layout.store_popup_type_pt,
                    new LinearLayout(context), false);
        }
        // The root must be focusable, including in touch mode, to receive key events, and the
        // Back-key listener below depends on that.
        rootView.setFocusable(true); // 这个很重要
        rootView.setFocusableInTouchMode(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        this.setContentView(rootView);
        // Width and height start as MATCH_PARENT (-1); showAsDropDown treats that non-positive
        // height as a request to fill the space below the anchor.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // With outside touches off, dismissing on a tap is left to the touch listener on the root
        // view.
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // The list's bottom edge in root coordinates marks where the dimmed area
                    // starts. An ACTION_UP below it dismisses the popup; for example, y 900
                    // against a list ending at 600 dismisses.
                    int height = rootView.findViewById(R.id.rv_type)
                            .getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every touch that reaches the root is consumed, whether or not it dismissed the
                // popup.
                return true;
            }
        });


        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Back dismisses; the matching ACTION_UP falls through and
                // returns false.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A null list is replaced by an empty one. Each call creates a new adapter, so the whole list
     * is redrawn.
     */
    public void setData(List<DataListBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
        adapter = new TypePopupAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnItemClickListener(OnItemOnClickLister onItemOnClickLister) {
        this.onItemClickListener = onItemOnClickLister;
    }


    /**
     * Goes through the overridden showAsDropDown, so the height cap applies.
     */
    public void showAnchored(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The cap runs only on API 24+ and only when the height is not WRAP_CONTENT (-2); a popup
        // sized to its content is shown as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Limit the height to the space between the anchor and the bottom of the visible screen
            if (getContentView().getContext() instanceof Activity) {
                final int length = StoreUtility.getVisibleHeight((Activity) getContentView().getContext());
                final int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // The space from the anchor's bottom edge to the bottom of the visible screen. For
                // example, a visible height of 2214, an anchor top of 300 and an anchor height of
                // 120 give 1794.
                int availableHeight = length - location[1] - anchor.getHeight();
                // A non-positive height, such as the default MATCH_PARENT, or a height that would
                // run past the available space is replaced by the available height; a smaller
                // fixed height is kept.
                if (getHeight() <= 0 || getHeight() >= availableHeight) {
                    setHeight(availableHeight);
                    super.showAsDropDown(anchor);
                } else {
                    super.showAsDropDown(anchor);
                }
            } else {
                // Without an Activity context the visible height cannot be read, so the popup is
                // shown at its current size.
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Applies the same height cap as the single-argument overload, then passes the offsets and
        // gravity through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Limit the height to the space between the anchor and the bottom of the visible screen
            if (getContentView().getContext() instanceof Activity) {
                final int length = StoreUtility.getVisibleHeight((Activity) getContentView().getContext());
                final int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int availableHeight = length - location[1] - anchor.getHeight();
                if (getHeight() <= 0 || getHeight() >= availableHeight) {
                    setHeight(availableHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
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
     * Binds each DataListBean to a row showing its warehouse name and checked state. The context
     * is taken from the parent in onCreateViewHolder, which runs before the holders it creates are
     * bound, so onBindViewHolder can use it to look up colors.
     */
    public class TypePopupAdapter extends
            RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private Context context;
        private List<DataListBean> items;
        public TypePopupAdapter(List<DataListBean> items) {
            this.items = items == null ? new ArrayList<>() : items;
        }

        @Override
        public void onBindViewHolder(final HvHolder holder, final int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            // A null item returns early, leaving whatever the recycled row last showed.
            DataListBean item = items.get(position);
            if (item == null) {
                return;
            }

            // The name goes through emptyIfNull, so a null or "null" name shows as blank.
            String name = StoreUtility.emptyIfNull(item.getWarehouseName());
            boolean isChecked = item.isChecked();
            holder.nameView.setText(name);
            // Checked and unchecked rows differ in text color and row background. Unchecked rows
            // hide the check icon with INVISIBLE, so the icon keeps its space and row layouts stay
            // aligned.
            if (isChecked) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.store_color_ff6f00));
                holder.checkedView.setVisibility(View.VISIBLE);
                holder.terminalView.setBackgroundResource(R.color.store_color_e5e5e5);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.store_color_333333));
                holder.checkedView.setVisibility(View.INVISIBLE);
                holder.terminalView.setBackgroundResource(R.color.white);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the position and item captured at bind time; nothing
                    // happens when no listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnClick(TypePopupAdapter.this, position, item);
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(
                    R.layout.store_item_pop_type_pt, parent, false));

        }

        @Override
        public int getItemCount() {
            // items is never null, because the constructor replaces a null list with an empty one.
            return items.size();
        }

        /**
         * Holds the name text, the check icon and the row container, found by id in the row
         * layout.
         */
        public class HvHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView checkedView;
            public LinearLayout terminalView;


            public HvHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkedView = itemView.findViewById(R.id.iv_checked);
                terminalView = itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }
}
