/*
 * Provides a full-screen popup with a dimmed background that lists QuoteasList service types.
 * setTypeList wraps the list in the inner TypePopupAdapter, which styles each row by the bean's
 * own checked flag. Row taps are passed to the registered listener together with the adapter, the
 * popup's selectedIndex and the bean; the popup does not close itself or change any flag on a tap.
 * A tap released below the list or the back key dismisses it. On Android N and above, showing it
 * as a drop-down shrinks its height to the space below the anchor.
 */
package com.mivaro.accountcenter.module.costmanagement.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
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

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:类型管理弹出框
 */

public class TypeCostPopupWindow extends PopupWindow {
    public Context context;
    private View contentView;
    private RecyclerView typeRecyclerView;
    /**
     * Starts at 0 and becomes 1 after setDefaultSelection. Row taps pass it unchanged and never
     * update it. Row highlighting comes from each bean's isChecked, not from this index.
     */
    int selectedIndex; // 默认选中的位置
    private List<QuoteasList> typeList;
    private LinearLayoutManager layoutManager;
    private TypePopupAdapter typeAdapter;
    @SuppressLint("InflateParams")
    public TypeCostPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway LinearLayout parent with attachToRoot false lets the root's layout
        // attributes resolve without attaching the view anywhere.
        contentView = inflate.inflate(R.layout.ac_popup_type_wrap, new LinearLayout(context), false);
        // The content view must be focusable to receive the key events that the back-key listener
        // below handles.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        typeRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_type);
        layoutManager=new LinearLayoutManager(context);
        typeRecyclerView.setLayoutManager(layoutManager);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT is negative, so on N and above the showAsDropDown overrides replace it with
        // the measured space below the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside touches are off; dismissal on a tap in the dimmed area is handled by the content
        // view's touch listener instead.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The touch y, relative to the content view, is compared with the list's bottom edge in
        // its parent's coordinates. For example, with the list bottom at 600, a release at y 900
        // dismisses and one at 400 does not. Every event is consumed either way.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int height = contentView.findViewById(R.id.rv_type).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP && y > height) {
                        TypeCostPopupWindow.this.dismiss();
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Dismisses on the back key's press (ACTION_DOWN) and consumes it; all other keys are
        // passed on.
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    TypeCostPopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public final void setDefaultSelection() {
        selectedIndex=1;
    }

    /**
     * A null list becomes an empty one. Each call builds a new adapter, replacing any adapter
     * given to setAdapterAndLayout, but it keeps whichever layout manager was set last.
     */
    public final void setTypeList(List<QuoteasList> typeList) {
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        this.typeList = typeList;
        typeAdapter=new TypePopupAdapter(typeList);
        typeRecyclerView.setAdapter(typeAdapter);
    }

    /**
     * 给recyclerview自定义适配器及布局管理器
     */
    public final void setAdapterAndLayout(RecyclerView.Adapter adapter, GridLayoutManager glm){
        // This replaces the linear manager from the constructor; a later setTypeList swaps the
        // adapter back but keeps this grid manager.
        typeRecyclerView.setLayoutManager(glm);
        typeRecyclerView.setAdapter(adapter);
    }



    /**
     * 关闭弹出框
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * On N and above, the height is clamped to the space between the anchor's bottom and the
     * content area's bottom when it is MATCH_PARENT (negative) or larger than that space. For
     * example, content height 1800, anchor top 300 and anchor height 100 give 1400. If the content
     * view's context is not an Activity, the height is left as it is.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The WRAP_CONTENT height is left to the platform unchanged and skips the clamping.
            if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                super.showAsDropDown(anchor);
                return;
            }
            if (getContentView().getContext() instanceof Activity) {
                int windowHeight = AcUtility.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int contentHeigh = windowHeight - location[1] - anchor.getHeight();
                // setHeight stores the value, so after one clamp a later show with more room keeps
                // the smaller height, while a show with less room shrinks it again.
                if (getHeight() <= 0 || getHeight() >= contentHeigh) {
                    setHeight(contentHeigh);
                }
                super.showAsDropDown(anchor);
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // This uses the same clamping as the one-argument overload. xoff and yoff are not
        // subtracted, so an anchor top of 300, anchor height 100, yoff 50 and content height 1800
        // still give a height of 1400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //高度为WRAP_CONTENT时直接按照系统的方法进行调用
            if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
                return;
            }
            if (getContentView().getContext() instanceof Activity) {
                int windowHeight = AcUtility.getContentHeight((Activity) getContentView().getContext());
                int[] anchorLoaction = new int[2];
                anchor.getLocationOnScreen(anchorLoaction);
                // * xoff,yoff基于anchor的左下角进行偏移
                int canUseHeight = windowHeight - anchorLoaction[1] - anchor.getHeight();
                //只在出事化的时候计算一次（如果想再次计算则需要调用setHeight方法再次赋值）。popupWindow是再次使用的。
                if (getHeight() <= 0 || getHeight() >= canUseHeight) {
                    setHeight(canUseHeight);
                }
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }


    /**
     * The listener is read at tap time, so it may be set before or after setTypeList.
     */
    public final void setOnItemClickListener(OnItemOnClickLister onItemCLickLister) {
        this.itemClickListener = onItemCLickLister;
    }

    OnItemOnClickLister itemClickListener;

    public interface OnItemOnClickLister {
        /**
         * Receives the adapter so the caller can change check flags and refresh the rows;
         * selectedIndex is the popup's field, not the tapped position.
         */
        public void onItemClick(TypePopupAdapter adapter, int selectedIndex, QuoteasList bean);
    }

    public class TypePopupAdapter extends RecyclerView.Adapter{
        private List<QuoteasList> items;
        /**
         * Captured from the parent in onCreateViewHolder, which always runs before a holder is
         * bound; it is then used for color lookups.
         */
        private Context context;

        public TypePopupAdapter(List<QuoteasList> items) {
            this.items=items==null?new ArrayList<QuoteasList>():items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HvHolder extends RecyclerView.ViewHolder{
            public TextView nameText;
            public ImageView checkIcon;
            public LinearLayout itemContainer;
            public HvHolder(View itemView) {
                super(itemView);
                nameText= (TextView) itemView.findViewById(R.id.tv_name);
                checkIcon= (ImageView) itemView.findViewById(R.id.iv_checked);
                itemContainer = (LinearLayout) itemView.findViewById(R.id.lin_terminal_all);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context=parent.getContext();
            HvHolder hvHolder=new HvHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_pop_type_pt, parent, false));
            return hvHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HvHolder hv= (HvHolder) holder;
            // Skips binding when there are no items; a null bean at a position is skipped in the
            // same way below, leaving the recycled row's old content.
            if (null == items || items.isEmpty()) {
                return;
            }
            final QuoteasList bean = items.get(position);
            if (bean == null) {
                return;
            }
            final String typeText = AcUtility.nullToEmpty(bean.getServiceName());
            boolean isChecked = bean.isChecked();
            hv.nameText.setText(typeText);
            // A checked row gets orange text, a visible check icon and a grey background.
            // Unchecked rows set all three back, because recycled holders keep the last styling.
            if (isChecked) {
                hv.nameText.setTextColor(context.getResources().getColor(R.color.ac_color_ff6f00));
                hv.checkIcon.setVisibility(View.VISIBLE);
                hv.itemContainer.setBackgroundResource(R.color.ac_color_e5e5e5);
            }else {
                hv.nameText.setTextColor(context.getResources().getColor(R.color.ac_color_333333));
                hv.checkIcon.setVisibility(View.INVISIBLE);
                hv.itemContainer.setBackgroundResource(R.color.white);
            }

            // A new listener is set on every bind and captures this row's bean, so a recycled row
            // always reports its current item.
            hv.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(TypePopupAdapter.this, selectedIndex, bean);
                    }
                }
            });
        }
    }
}
