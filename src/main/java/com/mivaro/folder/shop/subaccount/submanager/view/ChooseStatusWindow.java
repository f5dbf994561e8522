/*
 * Presents a full-screen, dimmed popup listing staff status entries for a single-choice filter,
 * reusing the job filter layouts and view ids. setStatuses hands the entries to a RecyclerView
 * through the inner adapter, which records the choice through each bean's setChecked and passes
 * the tapped entry to the listener from setItemClickListener. Tapping below the list or pressing
 * back closes the popup. The showAsDropDown overrides shrink the popup to the area below the
 * anchor on newer platform levels before showing.
 */
package com.mivaro.folder.shop.subaccount.submanager.view;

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

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选状态的window
 */
public class ChooseStatusWindow extends PopupWindow {
    private LayoutInflater mInflater;
    private View contentView;
    private TypePopupAdapter adapter;
    private List<SubStaffStatusBean> statuses;
    private RecyclerView mPopupListView;
    private OnItemOnClickLister itemClickListener;

    public ChooseStatusWindow(Context context) {
        super(context);
        // 获取LayoutInflater实例
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 这里是获取自定义的布局
        contentView = mInflater.inflate(R.layout.popup_filter_job, new LinearLayout(context), false);
        // Needs focus for the OnKeyListener further down to receive the back key.
        contentView.setFocusable(true);
        // The status list lives in the view with id rv_job_list inside the shared popup_filter_job
        // layout.
        mPopupListView = contentView.findViewById(R.id.rv_job_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        mPopupListView.setLayoutManager(layoutManager);

        setContentView(contentView);//设置显示的view
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0x80000000 is ARGB black at about half alpha, covering the whole popup.
        setBackgroundDrawable(new ColorDrawable(0x80000000));//设置背景颜色
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                try {
                    // Both the event's y and the list's bottom are in contentView coordinates; a
                    // release below that edge, e.g. y 900 against bottom 500, dismisses, while one
                    // on the list does not.
                    View listView = contentView.findViewById(R.id.rv_job_list);
                    int height = listView.getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every touch is consumed here, so nothing under the popup reacts to it.
                return true;
            }
        });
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
     * Null becomes an empty list; the parameter name aside, these are status beans, and each call
     * replaces the adapter while checked state stays on the beans.
     */
    public void setStatuses(List<SubStaffStatusBean> jobs) {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        this.statuses = jobs;
        adapter = new TypePopupAdapter(jobs);
        mPopupListView.setAdapter(adapter);
    }

    public void setItemClickListener(OnItemOnClickLister listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Resizing happens here only on API level N itself: screen height minus the anchor's
        // visible bottom, e.g. 2000 − 300 = 1700 px.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Applies the same sizing on N and all later levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnItemOnClickLister {
        /**
         * Called after the selection change with the adapter, the position bound to the tapped
         * row, and its status bean.
         */
        void OnClick(final TypePopupAdapter adapter, final int position, final SubStaffStatusBean job);
    }

    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private Context context;
        private List<SubStaffStatusBean> items;

        public class HvHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView checkView;

            public HvHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_job_name);
                checkView = itemView.findViewById(R.id.ic_job_choosed);
            }
        }

        /**
         * Stores the given list without copying, so setChecked changes made by selectItem show up
         * in the caller's beans.
         */
        public TypePopupAdapter(List<SubStaffStatusBean> jobs) {
            this.items = jobs == null ? new ArrayList<>() : jobs;
        }

        /**
         * Keeps at most one checked entry: the tapped one is set and every other is cleared, then
         * all rows rebind; e.g. with four entries and index 3 tapped, only the last stays checked.
         */
        private void selectItem(int adapterPosition) {
            items.get(adapterPosition).setChecked(true);
            for (int i = 0; i < items.size(); i++) {
                if (i != adapterPosition) {
                    items.get(i).setChecked(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(HvHolder holder, final int position) {
            // No binding work without data; otherwise the bean's checked state decides text colour
            // and icon visibility.
            if (items == null || items.isEmpty()) {
                return;
            }

            final SubStaffStatusBean job = items.get(position);
            if (job == null) {
                return;
            }

            boolean isCheck = job.isChecked();
            holder.nameView.setText(job.getStatusName());
            if (isCheck) {
                // Uses the context captured in onCreateViewHolder, which always runs before a
                // holder is bound.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.sub_color_007eff));
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.sub_color_333333));
                // INVISIBLE rather than GONE, so the icon's space is kept for every row.
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flags change first, so the listener observes the updated selection.
                    selectItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.OnClick(TypePopupAdapter.this, position, job);
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Remembered for colour lookups in onBindViewHolder.
            context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            return new HvHolder(inflater.inflate(R.layout.item_sub_filter_choose, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
