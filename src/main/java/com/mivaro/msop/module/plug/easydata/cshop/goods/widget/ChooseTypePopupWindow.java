/*
 * Shows a full-width dimension picker as a drop-down under an anchor view. setItems fills a
 * one-column RecyclerView of ItemMenu rows. Tapping a row makes it the only checked item and hands
 * it to the OnItemOnClickListener. The window closes on a tap below the list, on the back key, or
 * after a row tap when a listener is set. On API 24 and later, both showAsDropDown overrides
 * resize the window so it runs from the anchor's bottom edge to the bottom of the screen.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.widget;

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

import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 云台维度popupwindow
 */
public class ChooseTypePopupWindow extends PopupWindow {

    private View popupView;
    private List<ItemMenu> items;

    private RecyclerView recyclerView;
    private TypePopupAdapter adapter;

    private OnItemOnClickListener listener;

    public ChooseTypePopupWindow(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup_type, new LinearLayout(context), false);
        // The content view must take focus in touch mode, or the back-key listener below would
        // never receive key events.
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        setContentView(popupView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Every touch returns true, so nothing passes through to the rows underneath. Any
        // exception while reading the list's bounds is printed and the touch is still consumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    View  pictureView = popupView.findViewById(R.id.rv_type);
                    int bottom = pictureView.getBottom();

                    int y = (int) motionEvent.getY();
                    // Only a finger lift whose y lies below the list's bottom edge closes the
                    // window. For example, a lift at y 900 under a list ending at 600 dismisses,
                    // while one at 400 inside the list does not.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && y > bottom) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is acted on at ACTION_DOWN only; every other key returns false so normal
                // handling continues.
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
     * A null list becomes an empty one. The list is kept by reference and shared with a new
     * adapter on every call, and row taps change the checked flags on these same ItemMenu objects.
     */
    public void setItems(List<ItemMenu> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;

        adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void showDropDownAt(View pv) {
        showAsDropDown(pv);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The resize runs only on API 24 and later, only when the height is not WRAP_CONTENT, and
        // only when the view's context is an Activity, which getScreenHeight needs. Otherwise the
        // window shows at its current height.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // The window gets the space left under the anchor. For example, a 1920 px screen
                // with an anchor whose top is at 300 and whose height is 100 gives 1920 - 300 -
                // 100 = 1520.
                int height = contentHeight - location[1] - anchor.getHeight();
                // When the stored height already matches, setHeight is skipped and the window
                // shows as it is.
                if (getHeight() > 0 && getHeight() == height) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(height);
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
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int height = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() == height) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(height);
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
     * Binds each ItemMenu to a name, a text colour and a check icon, and keeps exactly one item
     * checked after any tap.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private List<ItemMenu> items;
        private Context context;

        public TypePopupAdapter(List<ItemMenu> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            this.items = items;
        }

        /**
         * Clears every flag so that the tap handler can then set a single one.
         */
        private void uncheckAll() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(false);
            }
        }

        @Override
        public void onBindViewHolder(final HvHolder holder, final int position) {
            // An empty or null list, or a null entry, leaves the row as it was last bound.
            if (items == null || items.isEmpty()) {
                return;
            }

            ItemMenu item = items.get(position);
            if (item == null) {
                return;
            }

            String text = Utility.nullToEmpty(item.getName());
            boolean checked = item.isChecked();

            holder.nameText.setText(text);
            holder.container.setBackgroundResource(R.color.white);
            if (checked) {
                // context is assigned in onCreateViewHolder, which always runs before a holder is
                // bound.
                holder.nameText.setTextColor(context.getResources().getColor(R.color.app_color_ff6f00));
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.app_color_666666));
                holder.checkedIcon.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order matters: clear all flags, check the tapped one, then redraw every
                    // row so the old check icon disappears. The listener receives the item
                    // captured at bind time. dismiss is inside the null check, so without a
                    // listener the window stays open.
                    uncheckAll();
                    items.get(position).setChecked(true);
                    notifyDataSetChanged();
                    if (listener != null) {
                       listener.onClick(item);
                        dismiss();
                    }
                }
            });
        }

        @Override
        public ChooseTypePopupWindow.TypePopupAdapter.HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_type, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the name text, check icon and container looked up once per row view.
         */
        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView checkedIcon;
            public LinearLayout container;

            public HvHolder(View itemView) {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
                container = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }

        }
    }

    /**
     * Receives the ItemMenu that was just made the only checked entry.
     */
    public interface OnItemOnClickListener {
        void onClick(ItemMenu item);
    }
}
