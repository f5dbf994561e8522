/*
 * Shows a full-screen, half-transparent popup listing QuoteasList entries in a vertical
 * RecyclerView, with each checked entry highlighted. The constructor inflates one of two layouts
 * and installs touch and back-key handlers that dismiss the window. setData must be called
 * afterwards, because no adapter is attached until then. The showAsDropDown overrides limit the
 * height on API 24 and above so the window fits below its anchor. A tap on a row goes from the
 * adapter to the OnItemOnClickLister, together with the position last given to
 * setSelectedPosition.
 */
package com.mivaro.datachannel.widgit;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.ArrayList;
import java.util.List;

public class TypePopupWindow extends PopupWindow{
    public Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TypePopupAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so the adapter sees any change made to
     * it once it is notified.
     */
    private List<QuoteasList> data;

    /**
     * Optional; when it is null, taps on items do nothing.
     */
    OnItemOnClickLister onItemClickListener;

    /**
     * Clicks never update this value. It holds whatever the caller last set, 0 by default, and is
     * passed unchanged to every click callback.
     */
    int selectedPosition;

    public final void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    public final void setOnItemClickListener(OnItemOnClickLister onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * isWrapContext chooses between the two layouts. Both must contain a RecyclerView with id
     * rv_type, which is looked up below without a null check.
     */
    public TypePopupWindow(Context context, boolean isWrapContext) {
        super(context);

        this.context = context;
        // The literal service name is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if(isWrapContext){
            // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the
            // root's layout params are resolved but the view is not attached to it.
            rootView = inflater.inflate(R.layout.dh_popup_type_wrap,new LinearLayout(context), false);
        }else{
            rootView = inflater.inflate(R.layout.dh_popup_type_pt,new LinearLayout(context), false);
        }
        // The root view must be focusable for the key listener below to receive the back key.
        rootView.setFocusable(true);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        this.setContentView(rootView);
        // The window fills the screen, so everything outside the list acts as the dimmed, tappable
        // backdrop.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Black at alpha 0x80, which is 128 of 255, about half opacity.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Returns true for every event, so no touch passes through. Only an ACTION_UP below the
        // list's bottom edge dismisses, so taps on the list itself never close it. Example: list
        // bottom 600, finger lifted at y 750, so the window is dismissed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    int top = rootView.findViewById(R.id.rv_type).getBottom();
                    int upY = (int) motionEvent.getY();
                    // 点击了弹出view外
                    if ((motionEvent.getAction() == MotionEvent.ACTION_UP) && upY > top) {
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Consumes only the back-key press-down, which dismisses the window; every other key
        // returns false and is handled as usual.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Null becomes an empty list. Each call builds a new adapter instead of notifying the old one,
     * so an adapter received earlier in a callback no longer drives the list.
     */
    public final void setData(List<QuoteasList> data){
        this.data = (data == null ? new ArrayList<QuoteasList>() : data);
        adapter = new TypePopupAdapter(this.data);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showAsDropDown(View anchor) {
        // The resize runs only on API 24+ and when the height is not WRAP_CONTENT. The constructor
        // sets MATCH_PARENT (-1), so by default it runs.
        if(Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if(getContentView().getContext() instanceof Activity) {
                // The screen height without the navigation bar needs an Activity. Any other
                // context falls through to the plain show.
                int screenHeight = DhUtility.getHeightWithoutNavBar((Activity) getContentView().getContext());
                int anchorLoc[] = new int[2];
                // 获取控件在屏幕的位置坐标
                anchor.getLocationOnScreen(anchorLoc);
                // anchor控件下方的剩余可用高度
                int availableHeight = screenHeight - anchorLoc[1] - anchor.getHeight();
                // 已设高度放得下则直接显示，否则把高度限制为可用高度
                if (getHeight() > 0 && getHeight() < availableHeight){
                    super.showAsDropDown(anchor);
                    return;
                }
                // Example: screen 1920, anchor top 300, anchor height 120, so 1500 is available.
                // MATCH_PARENT (-1) fails the > 0 test, so the height becomes 1500. The new height
                // stays set for later shows.
                setHeight(availableHeight);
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
        // Same height limit as the one-argument overload. Offsets and gravity pass through
        // unchanged, and the available height is computed from the anchor alone.
        if(Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if(getContentView().getContext() instanceof Activity) {
                int screenHeight = DhUtility.getHeightWithoutNavBar((Activity) getContentView().getContext());
                int anchorLoc[] = new int[2];
                // 获取控件在屏幕的位置坐标
                anchor.getLocationOnScreen(anchorLoc);
                // anchor控件下方的剩余可用高度
                int availableHeight = screenHeight - anchorLoc[1] - anchor.getHeight();
                // 已设高度放得下则直接显示，否则把高度限制为可用高度
                if (getHeight() > 0 && getHeight() < availableHeight){
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                    return;
                }
                setHeight(availableHeight);
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * Only delegates; the touch and back-key handlers both end here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A non-static inner class, so it reads the window's onItemClickListener and selectedPosition
     * at the moment of each click.
     */
    public class TypePopupAdapter extends RecyclerView.Adapter{

        private List<QuoteasList> items;
        /**
         * Set from the parent in onCreateViewHolder. onBindViewHolder uses it for colors, which
         * works because a holder is always created before it is bound.
         */
        private Context context;

        public TypePopupAdapter(List<QuoteasList> items){
            this.items = (items == null ? new ArrayList<QuoteasList>() : items );
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            context = viewGroup.getContext();
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.dh_item_pop_type_pt, viewGroup, false);
            return new HvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            HvHolder holder = (HvHolder)viewHolder;
            // An empty list gives getItemCount 0, so normal binding never reaches this branch. A
            // null entry returns before any view is set.
            if(items == null || items.isEmpty()){
                return;
            }
            final QuoteasList item = items.get(position);
            if(item == null){
                return;
            }
            String name = DhUtility.emptyIfNull(item.getServiceName());
            // The highlight comes from each item's own checked flag, not from selectedPosition.
            // Both branches set the text color, the check icon and the background, so a recycled
            // holder never keeps the other row's look.
            boolean isSelect = item.isChecked();
            holder.nameView.setText(name);
            if(isSelect){
                holder.nameView.setTextColor(context.getResources().getColor(R.color.dh_color_ff6f00));
                holder.checkView.setVisibility(View.VISIBLE);
                holder.container.setBackgroundResource(R.color.dh_color_e5e5e5);
            }else{
                holder.nameView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
                holder.checkView.setVisibility(View.INVISIBLE);
                holder.container.setBackgroundResource(R.color.white);
            }

            // Each bind replaces the listener, capturing this row's item. The position sent is the
            // outer selectedPosition, not this row's adapter position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(TypePopupAdapter.this, selectedPosition, item);
                    }
                }
            });
        }

        /**
         * Finds the three views once per holder; the item layout must provide tv_name, iv_checked
         * and lin_terminal_all.
         */
        public class HvHolder extends RecyclerView.ViewHolder{

            public TextView nameView;
            public ImageView checkView;
            public LinearLayout container;
            public HvHolder(View itemView) {
                super(itemView);
                nameView = (TextView)itemView.findViewById(R.id.tv_name);
                checkView = (ImageView)itemView.findViewById(R.id.iv_checked);
                container = (LinearLayout)itemView.findViewById(R.id.lin_terminal_all);
            }
        }

    }

    public interface OnItemOnClickLister{
        //参数 adapter：列表适配器，selectedPosition：当前选中的条目下标，item：被点击的条目
        public void onItemClick(TypePopupAdapter adapter, int selectedPosition, QuoteasList item);
    }

}
