/*
 * Full-screen, dimmed popup that lists QuoteasList entries in a vertical RecyclerView, with a
 * check mark and highlight on entries flagged as checked. The constructor inflates the layout and
 * wires dismissal on the back key and on taps below the list. setData must be called to supply
 * entries, and each call builds a new adapter. A row tap reaches the listener with that row's
 * entry and the index last set through setSelectedIndex. On Android 7.0 the showAsDropDown
 * overloads shrink the height to the space below the anchor before showing.
 */
package com.mivaro.promotion.widget;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.effect.model.QuoteasList;
import com.mivaro.promotion.utils.PTUtility;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow {

    /**
     * Passed unchanged to the listener on every row click; only setSelectedIndex changes it, and
     * clicks do not update it.
     */
    int selectedIndex;
    private View contentView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public Context context;
    private TypePopupAdapter adapter;

    /**
     * The list from the last setData call, or a new empty list if null was passed; the adapter
     * reads this same list object.
     */
    private List<QuoteasList> data;

    /**
     * Optional; row clicks do nothing while it is null.
     */
    OnItemOnClickLister onItemClickListener;

    public final void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
    }

    public final void setOnItemClickListener(OnItemOnClickLister onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressLint("InflateParams,ClickableViewAccessibility")
    public TypePopupWindow(final Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height settings decide its size.
        contentView = inflater.inflate(R.layout.popup_type_pt, null);

        // The content view must be focusable to receive key events, which the back-key listener
        // below depends on.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        recyclerView = contentView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // 设置SelectPicPopupWindow的View
        this.setContentView(contentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ActionBar.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        this.setOutsideTouchable(false);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Every touch is consumed. On finger lift, a y coordinate greater than the list's bottom
        // edge dismisses the popup. For example, with the list ending at 600 px, lifting at y 650
        // closes it and lifting at y 300 does not.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // The list is looked up again on each touch instead of using the recyclerView
                    // field. Any exception here is printed, and the touch still counts as handled.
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
        // Only the down event of the back key dismisses, and returning true consumes it. Other
        // keys, and the back key's up event, return false and pass on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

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
     * 设置数据
     *
     * @param data 列表数据，为null时使用空列表
     */
    public final void setData(List<QuoteasList> data) {
        // A null argument becomes a new empty list, so the adapter and its item count have a list
        // to read.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
        // A new adapter replaces the old one on every call, so the list is rebuilt from scratch
        // instead of using change notifications.
        adapter = new TypePopupAdapter(this.data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示在指定的view
     */
    @Override
    public void showAsDropDown(View anchor) {
        //android 7.0系统解决popupwindow的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24 only, the height becomes the screen height minus the anchor's visible
            // bottom in screen coordinates. For example, a 1920 px screen with the anchor ending
            // at 300 px gives 1620 px. The new height stays set for later shows of this window.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            int h = resources.getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        //android 7.0系统解决PopupWindow的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // Same height adjustment as the one-argument overload; the offsets are passed through
            // unchanged and are not counted in the height.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            int h = resources.getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // The touch and key listeners both close the popup through this override.
        super.dismiss();
    }


    /**
     * Row adapter over the QuoteasList entries; a null list becomes empty, so the item count is
     * never read from null.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter {

        private List<QuoteasList> data;
        /**
         * Taken from the parent in onCreateViewHolder and used for colour lookups while binding;
         * RecyclerView creates a holder before it binds it.
         */
        private Context context;

        public TypePopupAdapter(List<QuoteasList> data) {
            this.data = data == null ? new ArrayList<QuoteasList>() : data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new HvHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_type_pt, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HvHolder viewHolder = (HvHolder) holder;
            // Binding stops on an empty list or a null entry, so the recycled row keeps what it
            // showed before.
            if (data == null || data.isEmpty()) return;

            final QuoteasList quoteasList = data.get(position);

            if (quoteasList == null) return;

            String name = PTUtility.nullToEmpty(quoteasList.getQuotaName());

            // The highlight follows each entry's own checked flag, not selectedIndex, so the
            // caller controls it through the data.
            boolean checked = quoteasList.isChecked();

            viewHolder.tvName.setText(name);

            // Both branches set text colour, icon visibility and background, so a recycled row
            // never keeps the previous row's look. INVISIBLE keeps the icon's space, so names stay
            // aligned.
            if (checked) {
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.pt_color_ff6f00));
                viewHolder.ivChecked.setVisibility(View.VISIBLE);
                viewHolder.container.setBackgroundResource(R.color.pt_color_e5e5e5);
            } else {
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.pt_color_333333));
                viewHolder.ivChecked.setVisibility(View.INVISIBLE);
                viewHolder.container.setBackgroundResource(R.color.white);
            }

            // A new listener is set on each bind. It captures this row's entry and reports the
            // popup's selectedIndex, not the row position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(TypePopupAdapter.this, selectedIndex, quoteasList);
                    }
                }
            });
        }

        /**
         * Holds the row's name text, check icon and background container, looked up once per
         * inflated row.
         */
        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public ImageView ivChecked;
            public LinearLayout container;

            public HvHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivChecked = itemView.findViewById(R.id.iv_checked);
                container = itemView.findViewById(R.id.lin_terminal_all);
            }
        }
    }

    /**
     * Receives the adapter, the popup's current selectedIndex and the clicked entry.
     */
    public interface OnItemOnClickLister {
        void onItemClick(TypePopupAdapter adapter, int selectedIndex, QuoteasList quoteasList);
    }
}
