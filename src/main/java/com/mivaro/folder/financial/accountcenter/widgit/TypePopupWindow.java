/*
 * Shows a full-screen dimmed popup that lists QuoteasList entries in a RecyclerView, using one of
 * two layouts chosen by the constructor flag. Each row shows the entry's service name and draws it
 * as checked or unchecked from item.isChecked(). A tapped row sends the adapter, the stored
 * selectedIndex and the tapped entry to the listener. setItems replaces the adapter on every call.
 * Dismissal works as in the date popup: the BACK key or a tap below the list's bottom edge. The
 * sizing is also the same, limited to the space under the anchor from API level N onward.
 */
package com.mivaro.folder.financial.accountcenter.widgit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型集合弹框
 * 合并模式和平铺
 */
public class TypePopupWindow extends PopupWindow {
    private OnItemOnClickLister listener;
    private View contentView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TypePopupAdapter adapter;
    private List<QuoteasList> items;
    /**
     * Set only through setSelectedIndex and passed back unchanged with every row tap. It is not
     * the position of the tapped row, and it is 0 until it is set.
     */
    private int selectedIndex;


    public interface OnItemOnClickLister {
        /**
         * Receives the adapter that owns the tapped row, the stored selectedIndex and the tapped
         * entry.
         */
        void OnClick(TypePopupAdapter hvcount, int poi, QuoteasList quoteasList);
    }

    /**
     * @param context 上下文
     * @param model   show 模式 true 合并,false平铺
     */
    public TypePopupWindow(Context context, boolean model) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // true inflates the wrap layout and false inflates the pt layout. Both must contain
        // rv_type, because it is looked up for either choice.
        if (model) {
            contentView = inflater.inflate(R.layout.ac_popup_type_wrap, new LinearLayout(context), false);
        } else {
            contentView = inflater.inflate(R.layout.ac_popup_type_pt, new LinearLayout(context), false);
        }

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The same view is looked up again by the touch listener to find the bottom edge for
        // tap-outside dismissal.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        setContentView(contentView);
        // 设置布局的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置布局的高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // 设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // Dismisses when a finger lifts below the list's bottom edge. For example,
                    // with that bottom at 600 px, a release at y=750 dismisses. Every touch is
                    // consumed, and any exception is caught.
                    int height = contentView
                            .findViewById(R.id.rv_type).getBottom();
                    int bottom = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bottom > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Dismisses on the BACK key's down event only. Every other key event returns
                // false.
                if ((event.getAction() == (KeyEvent.ACTION_DOWN))
                        && keyCode == (KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    /**
     * 设置集合数据
     *
     * @param categories 类型集合
     */
    public void setItems(List<QuoteasList> categories) {
        // A null list becomes an empty one, so the adapter reports 0 rows instead of failing.
        if (categories == null) {
            categories = new ArrayList<QuoteasList>();
        }
        items = categories;
        // A new adapter is created on each call and replaces the previous one, so the rows are
        // rebuilt from the given list.
        adapter = new TypePopupAdapter(items);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * 设置选择器监听
     *
     * @param listener 点击条目的回调
     */
    public void setListener(OnItemOnClickLister listener) {
        this.listener = listener;
    }

    /**
     * 设置选择
     *
     * @param selectedIndex 点击回调中传回的序号
     */
    public void setSelectedIndex(int selectedIndex) {
        // The value is stored only to be echoed in later click callbacks. It does not change how
        // any row is drawn.
        this.selectedIndex = selectedIndex;
    }

    /**
     * 显示弹窗
     */
    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API level N onward, with a non-WRAP_CONTENT height and an Activity context, the
        // height is limited to the visible height minus the anchor's top and height. For example,
        // 1920 − 300 − 120 = 1500 px. MATCH_PARENT is not positive, so it is always replaced. The
        // new height stays for later shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (this.getContentView().getContext() instanceof Activity) {
                int screenHeight = AcUtility.getVisibleHeight((Activity) this.getContentView().getContext());
                int[] arrayOfInt = new int[2];
                anchor.getLocationOnScreen(arrayOfInt);
                int anchorHeight = screenHeight - arrayOfInt[1] - anchor.getHeight();
                if (this.getHeight() > 0 && this.getHeight() < anchorHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    this.setHeight(anchorHeight);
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
        // Applies the same below-anchor height limit as the single-argument overload, with the
        // offsets and gravity passed through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (this.getContentView().getContext() instanceof Activity) {
                int screenHeight = AcUtility.getVisibleHeight((Activity) this.getContentView().getContext());
                int[] arrayOfInt = new int[2];
                anchor.getLocationOnScreen(arrayOfInt);
                int anchorHeight = screenHeight - arrayOfInt[1] - anchor.getHeight();
                if (this.getHeight() > 0 && this.getHeight() < anchorHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    this.setHeight(anchorHeight);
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
     * An inner, non-static class, so each row's click handler can read the outer listener and
     * selectedIndex at the moment of the tap.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {
        /**
         * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before
         * binding it, so onBindViewHolder can rely on this context for colours.
         */
        private Context context;
        private List<QuoteasList> items;

        public TypePopupAdapter(List<QuoteasList> items) {

            this.items = items == null ? new ArrayList<QuoteasList>() : items;
        }


        @Override
        public void onBindViewHolder(HvHolder holder, final int position) {
            if (items == null || items.isEmpty()) {
                return;
            }
            final QuoteasList item = items.get(position);
            // A null entry returns before any view is touched, so the row keeps whatever the
            // recycled holder showed before.
            if (item == null) {
                return;
            }
            final String name = AcUtility.nullToEmpty(item.getServiceName());
            final boolean checked = item.isChecked();
            holder.nameView.setText(name);
            // Checked rows get ac_color_ff6f00 text, a visible check icon and an ac_color_e5e5e5
            // background. Unchecked rows get ac_color_333333 text and a white background. Every
            // branch sets all three, so recycled holders never carry the other state's styling.
            if (checked) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.ac_color_ff6f00));
                holder.checkedView.setVisibility(View.VISIBLE);
                holder.container.setBackgroundResource(R.color.ac_color_e5e5e5);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.ac_color_333333));
                // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or
                // not a row is checked.
                holder.checkedView.setVisibility(View.INVISIBLE);
                holder.container.setBackgroundResource(R.color.white);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends the stored selectedIndex field, not this row's position. The row's
                        // entry comes through the captured item.
                        listener.OnClick(TypePopupAdapter.this, selectedIndex, item);
                    }
                }
            });

        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            // The row is inflated against the parent with attachToRoot false, because RecyclerView
            // attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.ac_item_pop_type_pt, parent, false);
            return new HvHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the name, check icon and background views of one row so that binding does no
         * lookups.
         */
        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkedView;
            public LinearLayout container;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                checkedView = (ImageView) itemView.findViewById(R.id.iv_checked);
                container = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }

    }


}
