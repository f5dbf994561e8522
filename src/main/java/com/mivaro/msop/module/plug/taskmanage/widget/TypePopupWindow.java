/*
 * Shows a full-screen, dimmed popup whose RecyclerView lists ItemMenu entries, marking checked
 * ones with an icon and a grey row background. Callers build it with a Context, pass entries
 * through setItems, register an OnItemOnClickLister and then show it below an anchor view. A row
 * click goes straight to that listener with the adapter and the row's item; the popup code itself
 * neither changes isChecked nor dismisses on a pick. It closes on the back key or on a tap
 * released below the list.
 */
package com.mivaro.msop.module.plug.taskmanage.widget;

import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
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

import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {
    private View popupView;
    private RecyclerView recyclerView;
    /**
     * Read when a row is clicked rather than when it is bound, so it can be set before or after
     * setItems; while it is null, clicks do nothing.
     */
    private OnItemOnClickLister onItemClickListener;


    public TypePopupWindow(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup_task_status, null);
        // Focus on the content view lets the OnKeyListener below receive the back key.
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);

        recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_status);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        this.setContentView(popupView);
        // The window must be focusable too, or key events never reach popupView.
        this.setFocusable(true);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The window does not handle outside touches itself; because the content fills the window,
        // closing on a tap depends on the touch listener below.
        this.setOutsideTouchable(false);

        // Semi-transparent black fills the space around the list as a dimmed backdrop.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // A tap released below the list closes the popup
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // The list's bottom edge is read on every event, so it follows the list's
                    // current size. Example: with the bottom at 600 px, lifting the finger at y
                    // 800 closes the popup, while lifting at y 500 leaves it open.
                    int height = popupView.findViewById(R.id.rv_status).getBottom();
                    int y = (int) event.getY();
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every touch that reaches popupView is consumed, even when reading the list's
                // bottom throws.
                return true;
            }
        });
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down of the back key closes the popup and is consumed; every other
                // key returns false so normal handling continues.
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
    }


    /**
     * A null list becomes an empty one. Each call builds a fresh adapter that holds the given list
     * itself, so later edits to that list appear only after the adapter is notified.
     */
    public void setItems(List<ItemMenu> items) {
        if (null == items) {
            items = new ArrayList<>();
        }

        TypePopupAdapter adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);
    }


    public void setOnItemClickListener(OnItemOnClickLister onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Goes through the overridden showAsDropDown, so the API 24 height adjustment applies.
     */
    public void showAtAnchor(View view) {
        showAsDropDown(view);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API level 24 only, the MATCH_PARENT height is replaced by the pixel distance from the
        // anchor's visible bottom to the bottom of the display. For a 1920 px tall display and an
        // anchor ending at 300 px, the height becomes 1620. The new height stays set for later
        // shows.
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
        // Same API 24 height adjustment as the one-argument form; it is computed from the anchor
        // alone, before xoff and yoff are applied.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private List<ItemMenu> items;

        private Context context;

        public TypePopupAdapter(List<ItemMenu> items) {
            if (null == items) {
                this.items = new ArrayList<>();
            } else {
                this.items = items;
            }
        }


        @Override
        public void onBindViewHolder(HvHolder holder, int position) {
            if (items == null || items.isEmpty()) {
                return;
            }

            final ItemMenu item = items.get(position);
            if (item == null) {
                return;
            }

            final String name = Utility.nullToEmpty(item.getName());
            boolean isChecked = item.isChecked();

            holder.nameText.setText(name);
            // Both branches set the icon and the background because rows are recycled; setting
            // only one state would leave a reused row showing the previous item's look. INVISIBLE
            // keeps the icon's space, so names stay aligned.
            if (isChecked) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.app_color_e5e5e5);
            } else {
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.white);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        // The adapter is passed along with the bound item, so the listener can
                        // refresh rows after it changes isChecked.
                        onItemClickListener.OnClick(TypePopupAdapter.this, item);
                    }
                }
            });
        }


        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pop_task_status, parent, false);
            return new HvHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView checkedIcon;
            public LinearLayout terminalLayout;

            public HvHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
                terminalLayout = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }

    /**
     * Implemented by callers to receive row clicks and registered through setOnItemClickListener.
     */
    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter, ItemMenu item);
    }


}
