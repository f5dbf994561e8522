/*
 * Shows a compact single-choice list of ItemMenu entries as a transparent, wrap-content-width
 * drop-down popup under an anchor view. A caller passes the entries to setItems, sets a listener,
 * then calls showBelow or showAsDropDown; on API 24 and up the height is first fitted to the space
 * under the anchor. The inner adapter renders each row with its checked state and a separator on
 * every row except the first. Tapping a row makes it the only checked entry, reports it and closes
 * the popup. Touches outside the popup, a release below the list, or the Back key also close it.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget;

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

public class ChooseRateOrQuotaPopupWindow extends PopupWindow {
    private View contentView;
    private RecyclerView recyclerView;
    private TypePopupAdapter adapter;
    /**
     * This is the same list instance the adapter holds, so the checked flags set on a tap end up
     * on the caller's entries.
     */
    private List<ItemMenu> items;
    /**
     * Called on a row tap. If it was never set, taps update the check mark but do not dismiss.
     */
    private OnItemOnClickListener itemClickListener;

    public ChooseRateOrQuotaPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The short layout must still contain the rv_type list, because both the touch handler and
        // the adapter setup look it up.
        contentView = inflater.inflate(R.layout.popup_type_short, new LinearLayout(context), false);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // With a background drawable set and outside touches enabled, touching outside the popup's
        // wrap-content bounds closes it.
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Consumes all touches. On ACTION_UP, a y (in content-view coordinates) greater than the
        // list's bottom dismisses: with the bottom at 480, a release at 520 closes the popup and a
        // release at 300 keeps it open.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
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
                return true;
            }
        });

        // Only the key-down of Back closes and consumes the event; all other keys, and Back's
        // key-up, return false.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Null input becomes an empty list. Every call replaces the adapter, so setting items again
     * drops the earlier list and its selection state from the view.
     */
    public void setItems(List<ItemMenu> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Goes through the overridden showAsDropDown, which recomputes the height before showing.
     */
    public void showBelow(View v) {
        showAsDropDown(v);
    }

    /**
     * When the API is 24+, the height is not WRAP_CONTENT and the context is an Activity, the
     * height becomes the screen height minus the anchor's top and its height. For example, 2340 -
     * 480 - 120 = 1740. MATCH_PARENT (-1) counts as non-positive, so the first show always
     * resizes. A non-Activity context or an older API shows the popup with the height unchanged.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Android 7.0及以上将高度设为锚点下方的剩余空间
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int windowHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int popHeight = windowHeight - location[1] - anchor.getHeight();
                if (getHeight() <= 0 || getHeight() != popHeight) {
                    setHeight(popHeight);
                    super.showAsDropDown(anchor);
                } else {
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
     * Uses the same height computation as the one-argument overload, passing xoff, yoff and
     * gravity straight through to the framework call.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Android 7.0及以上将高度设为锚点下方的剩余空间
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int windowHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int popHeight = windowHeight - location[1] - anchor.getHeight();
                if (getHeight() <= 0 || getHeight() != popHeight) {
                    setHeight(popHeight);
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
     * Called with the tapped entry once its checked flag is true.
     */
    public interface OnItemOnClickListener {
        void onClick(ItemMenu item);
    }

    /**
     * An inner class so that row taps can use the popup's listener and dismiss.
     */
    public class TypePopupAdapter extends
            RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private List<ItemMenu> items;
        private Context context;

        /**
         * Storing an empty list in place of null keeps getItemCount at 0 instead of throwing.
         */
        public TypePopupAdapter(List<ItemMenu> items) {
            this.items = items == null ? new ArrayList<ItemMenu>() : items;
        }

        /**
         * Resets every entry so that only the entry checked right after this call stays checked.
         */
        private void clearChecked() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(false);
            }
        }

        /**
         * context comes from onCreateViewHolder, which always runs before a new holder is bound,
         * so the color lookups below have a context.
         */
        @Override
        public void onBindViewHolder(HvHolder holder, int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            final int index = position;
            final ItemMenu item = items.get(position);
            if (item == null) {
                return;
            }
            // Both branches are needed because holders are recycled: a holder that showed row 0
            // may next show row 3 and must get its separator back.
            if (position != 0) {
                holder.lineIcon.setVisibility(View.VISIBLE);
            } else {
                //仅仅第一个不需要间隔
                holder.lineIcon.setVisibility(View.GONE);
            }
            String name = Utility.nullToEmpty(item.getName());
            boolean isChecked = item.isChecked();
            holder.nameText.setText(name);
            if (isChecked) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.app_color_007eff));
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                holder.checkedIcon.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // The flags are updated before notifyDataSetChanged, so the rebind draws the
                    // new check mark and clears the old one.
                    clearChecked();
                    items.get(index).setChecked(true);
                    notifyDataSetChanged();
                    // Both the callback and the dismiss depend on a listener being set.
                    if (itemClickListener != null) {
                        itemClickListener.onClick(item);
                        dismiss();
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            // Saved for resolving text colors during binding.
            context = viewGroup.getContext();
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_pop_type_short, viewGroup, false);

            return new HvHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public ImageView checkedIcon;
            public ImageView lineIcon;
            public TextView nameText;

            /**
             * Needs item_pop_type_short to contain tv_name, iv_line and iv_checked, because
             * binding uses all three without null checks.
             */
            public HvHolder(View v) {
                super(v);
                nameText = (TextView) v.findViewById(R.id.tv_name);
                lineIcon = (ImageView) v.findViewById(R.id.iv_line);
                checkedIcon = (ImageView) v.findViewById(R.id.iv_checked);
            }
        }
    }

}
