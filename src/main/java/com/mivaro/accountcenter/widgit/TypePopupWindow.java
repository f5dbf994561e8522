/*
 * Shows a full-screen dimmed popup holding a vertical RecyclerView of QuoteasList entries, each
 * drawn as checked or unchecked from the item's own flag. setItems builds a new TypePopupAdapter
 * over the given list. A row tap passes the adapter, the index stored through setSelectedIndex and
 * the tapped item to the listener; any state change and refresh are left to the caller. A release
 * below the list or the back key dismisses the window. On API 24 and up, showing it as a dropdown
 * shrinks its height to the space under the anchor.
 */
package com.mivaro.accountcenter.widgit;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {
    public Context context;
    /**
     * The adapter's click handler reads listener and selectedIndex at tap time, so later setter
     * calls also affect rows that are already bound.
     */
    OnItemOnClickLister listener;
    int selectedIndex;
    private View contentView;
    private RecyclerView recyclerView;
    private TypePopupAdapter adapter;
    private List<QuoteasList> items;
    private LinearLayoutManager layoutManager;

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setOnItemClickListener(OnItemOnClickLister listener) {
        this.listener = listener;
    }

    /**
     * isPT picks which of two popup layouts is inflated. Both must contain the rv_type
     * RecyclerView that setItems and the touch listener rely on.
     */
    public TypePopupWindow(Context context, boolean isPT) {
        super(context);
        this.context = context;
        // 设置View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = new LinearLayout(context);
        View view;
        if (isPT) {
            view = inflater.inflate(R.layout.ac_popup_type_wrap, container, false);
        } else {
            view = inflater.inflate(R.layout.ac_popup_type_pt, container, false);
        }
        this.contentView = view;
        // The content view is made focusable so its key listener can receive the back key.
        this.contentView.setFocusable(true);
        this.contentView.setFocusableInTouchMode(true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        this.setContentView(contentView);
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // A full-size window with a translucent dark background covers everything under the list;
        // showAsDropDown may later shrink the height.
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击列表下方区域时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The event Y and the list's getBottom are both relative to the content view,
                    // so a release below the list's bottom edge dismisses. The touch is consumed
                    // in every case.
                    int height = TypePopupWindow.this.contentView.findViewById(R.id.rv_type).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down dismisses and is consumed; any other key returns false so
                // normal handling continues.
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

    public final void setItems(List<QuoteasList> items) {
        // A null list becomes an empty one, so the adapter always gets a list. Each call replaces
        // the adapter rather than updating the existing one.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    // Android 7.0 及以上，将高度限制为锚点下方的剩余空间
    @Override
    public void showAsDropDown(View anchor) {
        // Worked case: content height 1600, anchor top at 200 and anchor height 120 leave 1280
        // below. The default MATCH_PARENT height (-1) is not positive and becomes 1280, while a
        // fixed 900 is kept. WRAP_CONTENT heights, non-Activity contexts and older versions are
        // shown unchanged.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != LinearLayout.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = AcUtility.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int surplusParentHeight = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < surplusParentHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(surplusParentHeight);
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
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        // Same clamp as the one-argument overload; the offsets do not enter the remaining-space
        // sum.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != LinearLayout.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = AcUtility.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int surplusParentHeight = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < surplusParentHeight) {
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                } else {
                    setHeight(surplusParentHeight);
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xOff, yOff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnItemOnClickLister {
        /**
         * @param adapter 类型的Adapter
         * @param index   选中的是哪个
         * @param object  点击的条目
         */
        void onTypeSelected(TypePopupAdapter adapter, int index, QuoteasList object);
    }


    /**
     * Adapter over the list given to setItems. It keeps no selection of its own and redraws each
     * row from the item's checked flag whenever it is bound.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter {
        private List<QuoteasList> items;
        private Context context;

        public TypePopupAdapter(List<QuoteasList> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is stored here and reused in onBindViewHolder for colour
            // lookups, so binding depends on a holder having been created first.
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_pop_type_pt, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HvHolder viewHolder = (HvHolder) holder;
            // Empty lists and null entries leave the holder showing whatever it was bound to
            // before.
            if (items == null || items.isEmpty()) {
                return;
            }
            final QuoteasList item = items.get(position);
            if (item == null) {
                return;
            }
            String name = AcUtility.nullToEmpty(item.getServiceName());
            boolean isChecked = item.isChecked();
            viewHolder.nameView.setText(name);
            // Checked rows use the highlight text colour, show the tick and take the
            // ac_color_e5e5e5 background. Unchecked rows reset all three, which matters because
            // holders are reused. INVISIBLE keeps the tick's space so names stay aligned.
            if (isChecked) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.ac_color_ff6f00));
                viewHolder.checkedView.setVisibility(View.VISIBLE);
                viewHolder.containerView.setBackgroundResource(R.color.ac_color_e5e5e5);
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.ac_color_333333));
                viewHolder.checkedView.setVisibility(View.INVISIBLE);
                viewHolder.containerView.setBackgroundResource(R.color.white);

            }
            // A new handler is set on every bind so it captures this position's item. The index
            // passed is whatever setSelectedIndex last stored.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTypeSelected(TypePopupAdapter.this, selectedIndex, item);
                    }
                }
            });
        }

        /**
         * Holds the name text, the tick image and the row container, looked up once per inflated
         * row.
         */
        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedView;
            public LinearLayout containerView;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkedView = (ImageView) itemView.findViewById(R.id.iv_checked);
                containerView = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }
}
