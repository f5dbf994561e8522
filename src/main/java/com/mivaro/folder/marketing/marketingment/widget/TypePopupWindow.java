/*
 * Screen-sized popup that lists QuoteasList entries as rows and reports taps to a registered
 * listener. The constructor inflates the layout, attaches a vertical list and wires touch and
 * back-key handling that close the window; setData then installs a new adapter over the given
 * list. Rows are styled from each item's own checked flag, while a tap hands over the index stored
 * through setSelectedIndex together with the tapped item. On Android N the drop-down height is
 * first cut to the space below the anchor.
 */
package com.mivaro.folder.marketing.marketingment.widget;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.effect.model.QuoteasList;
import com.mivaro.folder.marketing.marketingment.utils.PTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型选择弹出框
 * <br>
 */

public class TypePopupWindow extends PopupWindow {
    private View contentView;
    private List<QuoteasList> items;
    /**
     * Index passed to the listener on every tap; it starts at 0 and only setSelectedIndex changes
     * it, tapping does not.
     */
    private int selectedIndex;

    private RecyclerView recyclerView;
    private TypePopupAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemOnClickLister listener;

    @SuppressLint("ClickableViewAccessibility")
    public TypePopupWindow(Context context) {
        super(context);

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_type_pt, null);
        // Focus lets the content view receive key events, which the back-key listener below needs.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
        layoutManager =  new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the back key reaches the popup; closing on outside taps is left to the
        // touch listener below instead.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(colorDrawable);

        // 点击列表下方区域时关闭弹框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int expandId = R.id.rv_type;
                    // Bottom edge of the list in content-view coordinates; with the list ending at
                    // 600, a release at y 750 closes the popup and one at 400 does not.
                    int point = contentView.findViewById(expandId).getBottom();
                    int eventY = (int) event.getY();
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        if (eventY > point) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any failure is only printed, and the touch is still consumed.
                    e.printStackTrace();
                }
                // Every touch reaching the content view is consumed, whether or not it closed the
                // popup.
                return true;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's press closes the popup; its release and other keys are left
                // unhandled.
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
     * A null list becomes an empty one; a new adapter is made each call over the same list object,
     * not a copy.
     */
    public void setData(List<QuoteasList> data) {

        if (data == null) {
            data = new ArrayList<>();
        }
        this.items = data;
        adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnItemClickListener(OnItemOnClickLister listener) {
        this.listener = listener;
    }

    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter adapter,int index,QuoteasList quoteasList);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void showDropDown(View parent) {
        this.showAsDropDown(parent);
    }

    @Override
    public void showAsDropDown(View parent) {
        // On Android N only, the height becomes screen height minus the anchor's visible bottom,
        // e.g. 1920 minus 300 gives 1620; other versions keep the match-parent height.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int height = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same sizing as the one-argument overload, done before the offsets are applied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Inner, non-static adapter so rows can read the popup's listener and selectedIndex at click
     * time.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        private Context context;
        private List<QuoteasList> quotes;

        public TypePopupAdapter(List<QuoteasList> quotes) {
            if (quotes == null) {
                this.quotes = new ArrayList<>();
            } else {
                this.quotes = quotes;
            }
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Binding reads colours through this context, so it is captured when holders are
            // created.
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_type_pt, parent, false));
        }

        @Override
        public void onBindViewHolder(HvHolder holder, int position) {
            // A null item returns early, leaving a recycled row with the text and colours of its
            // previous binding.
            if (quotes == null || quotes.isEmpty()) {
                return;
            }
            final QuoteasList quote = quotes.get(position);
            if (quote == null) {
                return;
            }

            // Null or the text null shows as an empty label.
            String name = PTUtility.filterNull(quote.getQuotaName());
            boolean selected = quote.isChecked();
            holder.nameText.setText(name);

            // Checked rows use pt_color_ff6f00 text, the checked icon shown and a pt_color_e5e5e5
            // background; others use pt_color_333333, white, and an icon that is hidden but keeps
            // its space.
            if (selected) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.pt_color_ff6f00));
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.pt_color_e5e5e5);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.pt_color_333333));
                holder.checkedIcon.setVisibility(View.INVISIBLE);
                holder.terminalLayout.setBackgroundResource(R.color.white);
            }

            // A listener is set on every bind and reads listener at click time, so registering it
            // after setData still takes effect.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClick(TypePopupAdapter.this, selectedIndex,quote);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return quotes.size();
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
}
