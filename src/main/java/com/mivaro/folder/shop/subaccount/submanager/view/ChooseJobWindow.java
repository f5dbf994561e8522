/*
 * Presents a full-screen popup over a half-transparent black background with a list of job entries
 * the user can pick one of. setJobs gives the list to a RecyclerView through the inner adapter,
 * which stores the single selection in each bean's isCheck flag and reports a tap to the listener
 * set with setItemClickListener. A touch below the list's bottom edge, or the back key, dismisses
 * the popup. The showAsDropDown overrides resize the popup to the space below the anchor on newer
 * platform levels before showing it.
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
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubJobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选职位的window
 */
public class ChooseJobWindow extends PopupWindow {
    private LayoutInflater mInflater;
    private View contentView;
    private TypePopupAdapter adapter;
    private List<SubJobBean> jobs;
    private RecyclerView mPopupListView;
    private OnItemOnClickLister itemClickListener;

    public ChooseJobWindow(Context context) {
        super(context);
        // 获取LayoutInflater实例
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 这里是获取自定义的布局
        contentView = mInflater.inflate(R.layout.popup_filter_job, new LinearLayout(context), false);
        // Focusable so the content view can receive the back-key events handled by the
        // OnKeyListener below.
        contentView.setFocusable(true);
        mPopupListView = contentView.findViewById(R.id.rv_job_list);
        // Auto-measure lets the list take its content's height inside the full-screen layout,
        // which the touch handler relies on to find the list's bottom edge.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        mPopupListView.setLayoutManager(layoutManager);

        setContentView(contentView);//设置显示的view
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Half-transparent black fills the whole MATCH_PARENT popup and dims what lies behind it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));//设置背景颜色
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                try {
                    // event.getY() is relative to contentView, as is the list's getBottom(), so
                    // both use the same coordinates; e.g. list bottom 600 and a release at y 750
                    // dismisses.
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
                // Returns true for every touch, so taps on the dimmed area never reach views
                // behind the popup.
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
     * A null list becomes empty, and a new adapter is made on each call; selection survives this
     * only through the isCheck flags on the beans themselves.
     */
    public void setJobs(List<SubJobBean> jobs) {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        this.jobs = jobs;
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
        // This overload resizes only on API level N exactly; the height is the screen height minus
        // the anchor's visible bottom, e.g. 1920 − 400 = 1520 px.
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
        // This overload resizes on N and every later level, using the same calculation.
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
         * Receives the adapter, the row position captured at bind time, and that row's bean after
         * selection flags are updated.
         */
        void OnClick(final TypePopupAdapter adapter, final int position, final SubJobBean job);
    }
    
    public class TypePopupAdapter extends RecyclerView.Adapter<TypePopupAdapter.HvHolder> {

        private Context context;
        private List<SubJobBean> items;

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
         * The caller's list is kept by reference, so selectItem writes isCheck straight into the
         * caller's beans.
         */
        public TypePopupAdapter(List<SubJobBean> jobs) {
            this.items = jobs == null ? new ArrayList<>() : jobs;
        }

        /**
         * Single choice: marks one bean and clears the rest, e.g. three items with index 1 tapped
         * become false, true, false; notifyDataSetChanged then rebinds every row to show it.
         */
        private void selectItem(int adapterPosition) {
            items.get(adapterPosition).isCheck = true;
            for (int i = 0; i < items.size(); i++) {
                if (i != adapterPosition) {
                    items.get(i).isCheck = false;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(HvHolder holder, final int position) {
            // Guards against binding with no data; each bound row reads its bean's flag to pick
            // the colour and icon.
            if (items == null || items.isEmpty()) {
                return;
            }

            final SubJobBean job = items.get(position);
            if (job == null) {
                return;
            }

            boolean isCheck = job.isCheck;
            holder.nameView.setText(job.roleName);
            if (isCheck) {
                // context is set in onCreateViewHolder, which runs before any holder is bound.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.sub_color_007eff));
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.sub_color_333333));
                // INVISIBLE keeps the check icon's space, so the row layout does not shift between
                // checked and unchecked.
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the listener sees the new
                    // flags.
                    selectItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.OnClick(TypePopupAdapter.this, position, job);
                    }
                }
            });
        }

        @Override
        public HvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
