/*
 * Shows a small menu of operation buttons in a vertical list, placed above or below an anchor
 * view. The caller first gives the buttons with setOperationBtns, which also measures the content,
 * and may set an item width and a click listener; showPopupAt then uses the measured height and
 * the visible screen height to choose a side. The popup closes on a tap below the list, on the
 * back key, or when an item is tapped and a listener is set. The inner adapter reads the outer
 * class's button list, width and listener directly.
 */
package com.mivaro.folder.marketing.storediscount.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.storediscount.model.OperationBtnListModel;

import java.util.ArrayList;
import java.util.List;

public class DiscountOptPopupWindow extends PopupWindow {
    /**
     * Zero or less keeps each item's layout width; a positive value forces every item text to this
     * many pixels.
     */
    private int itemWidth;
    private Context context;
    private View rootView;
    private TypePopupAdapter typeAdapter;
    private List<OperationBtnListModel> operationBtns;
    private OnItemOnClickListener itemClickListener;
    private RecyclerView typeList;
    /**
     * Stays 0 when the content view's context is not an Activity; showPopupAt's space check then
     * holds for any on-screen anchor, so the menu opens above it.
     */
    private int screenHeight = 0;

    public DiscountOptPopupWindow(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.sd_popup_opt, null, false);
        typeList = rootView.findViewById(R.id.rv_type);
        typeList.setLayoutManager(new LinearLayoutManager(context));

        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The window frame itself is transparent; the visible shape comes from the background that
        // showPopupAt puts on rootView.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // Consumes every touch on the root layout. The popup closes only when the finger lifts
        // below the list's bottom edge: for example, with the list bottom at 300 a lift at y 340
        // dismisses, while y 280 does not.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int bottom = rootView.findViewById(R.id.rv_type).getBottom();

                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > bottom) {
                            DiscountOptPopupWindow.this.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Back-key presses that reach the root view close the popup on key down.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    DiscountOptPopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The visible height is read once, here, and is not refreshed before each show.
        if (getContentView().getContext() instanceof Activity) {
            screenHeight = DPIUtil.getVisibleHeight((Activity) getContentView().getContext());
        }
    }

    /**
     * A null list becomes an empty one. measure(0, 0) measures with unspecified size, so
     * showPopupAt can read getMeasuredHeight; this must be called before showPopupAt, or the
     * measured height may be 0.
     */
    public void setOperationBtns(List<OperationBtnListModel> operationBtns) {
        if (operationBtns == null) {
            operationBtns = new ArrayList<>();
        }
        this.operationBtns = operationBtns;
        typeAdapter = new TypePopupAdapter(this.operationBtns);
        typeList.setAdapter(typeAdapter);
        getContentView().measure(0, 0);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOnItemClickListener(OnItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemOnClickListener {
        void onClick(OperationBtnListModel info);
    }

    /**
     * Chooses a side by the room between the anchor's top and the bottom of the visible area. For
     * example, with a screen height of 2000, an anchor top of 1700 and a content height of 250,
     * 300 is less than 350, so the menu opens above.
     */
    public void showPopupAt(View rel, int xoff, int yoff) {
        int[] location = new int[2];
        rel.getLocationOnScreen(location);
        int height = this.getContentView().getMeasuredHeight();
        if ((screenHeight - location[1] - 0) < (height + 100)) {
            //向上显示（即位于anchor的上方）
            rootView.setBackgroundResource(R.drawable.sd_bg_pop_down);
            // The 5dp padding goes on the side that faces the anchor, matching the arrow-side
            // drawable.
            rootView.setPadding(0, 0, 0, DPIUtil.dpToPx(context, 5));
            // The top edge is the anchor top minus the popup height, so a positive yoff moves the
            // menu further up and xoff moves it right from the anchor's left.
            DiscountOptPopupWindow.this.showAtLocation(rel, Gravity.NO_GRAVITY, location[0] + xoff, -height - yoff + location[1]);
        } else {
            //向下显示（即位于anchor的下方）
            rootView.setBackgroundResource(R.drawable.sd_bg_pop_up);
            rootView.setPadding(0, DPIUtil.dpToPx(context, 5), 0, 0);
            // Below the anchor, the offsets go straight to the standard drop-down placement.
            DiscountOptPopupWindow.this.showAsDropDown(rel, xoff, yoff);
        }
    }

    /**
     * Android 24 及以上且高度非自适应时，将高度设为anchor下方的可见高度
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Below Android 24, or while the height wraps its content as the constructor sets it, the
        // window is shown unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || getHeight() == WindowManager.LayoutParams.WRAP_CONTENT) {
            super.showAsDropDown(anchor);
            return;
        }

        if (getContentView().getContext() instanceof Activity) {
            int screenHeight = DPIUtil.getVisibleHeight((Activity) getContentView().getContext());
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            // Room from the anchor's bottom edge to the end of the visible area. For example, a
            // visible height of 2000 with an anchor at 500 that is 100 tall gives 1400.
            int windowHeight = screenHeight - anchorLocation[1] - anchor.getHeight();
            // The height is reset whenever it is not positive or differs from the room below the
            // anchor, so it always fills that space.
            if (getHeight() <= 0 || getHeight() != windowHeight) {
                setHeight(windowHeight);
                super.showAsDropDown(anchor);
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Android 24 及以上且高度非自适应时，将高度设为anchor下方的可见高度
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || getHeight() == WindowManager.LayoutParams.WRAP_CONTENT) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            return;
        }

        // Same height logic as the one-argument version. The height comes from the anchor alone;
        // xoff, yoff and gravity are only passed on.
        if (getContentView().getContext() instanceof Activity) {
            int screenHeight = DPIUtil.getVisibleHeight((Activity) getContentView().getContext());
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            int windowHeight = screenHeight - anchorLocation[1] - anchor.getHeight();
            if (getHeight() <= 0 || getHeight() != windowHeight) {
                setHeight(windowHeight);
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * A non-static inner class, so each binding reads the outer popup's current button list,
     * itemWidth and itemClickListener.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private Context context;
        private List<OperationBtnListModel> items;

        /**
         * items is used only for the item count; setOperationBtns passes the same list that
         * onBindViewHolder reads from operationBtns, so the two stay in step.
         */
        public TypePopupAdapter(List<OperationBtnListModel> list) {
            if (list == null) {
                items = new ArrayList<>();
            } else {
                this.items = list;
            }
        }


        @Override
        public void onBindViewHolder(@NonNull HvHolder viewHolder, int i) {
            final OperationBtnListModel model = operationBtns.get(i);
            viewHolder.bind(model);
            // Applied on every bind, because recycled views would otherwise keep their inflated
            // width.
            if (itemWidth > 0) {
                ViewGroup.LayoutParams lp = viewHolder.optionText.getLayoutParams();
                lp.width = itemWidth;
                viewHolder.optionText.setLayoutParams(lp);
            }
        }

        @Override
        public HvHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Keeps the parent's context for later use by the adapter.
            context = viewGroup.getContext();
            View inflate = LayoutInflater.from(context).inflate(R.layout.sd_pop_opt_item, viewGroup, false);
            return new HvHolder(inflate);
        }

        @Override
        public int getItemCount() {
            // Never null after construction, so the null check is only a guard.
            return items == null ? 0 : items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            private TextView optionText;
            private View divider;

            public HvHolder(View itemView) {
                super(itemView);
                optionText = itemView.findViewById(R.id.tv_opt_btn);
                divider = itemView.findViewById(R.id.line);
            }

            public void bind(final OperationBtnListModel model) {
                if (model == null) {
                    return;
                }
                // The first row has no divider, so lines appear only between items.
                divider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
                String operationBtnDesc = model.getOperationBtnDesc();
                optionText.setText(operationBtnDesc);
                optionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without a listener, a tap does nothing and the popup stays open.
                        if (itemClickListener != null) {
                            itemClickListener.onClick(model);
                            dismiss();
                        }
                    }
                });
            }
        }
    }
}
