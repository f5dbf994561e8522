/*
 * A bottom popup for picking at most three core goods from a three-column grid. setCoreList
 * refills allEntities, the same list the PopupCoreAdapter displays. Grid taps toggle each
 * CoreEntity's checked flag, while checkedCount caps how many can be on. showAtBottom recounts the
 * checks before showing. Confirm passes the checked items to the OnItemClickCallback and closes,
 * while cancel or a touch on the outside view only closes.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.PopupCoreAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.toast.YunTaiToast;

import java.util.ArrayList;
import java.util.List;

public class FilterCorePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * popup的总体布局
     */
    private View contentView;
    private RecyclerView recyclerView;
    private PopupCoreAdapter adapter;
    private Context context;
    private TextView cancelView;
    private TextView confirmView;
    private TextView tipView;
    private YunTaiToast toast;

    /**
     * 核心商品数据项
     */
    private List<CoreEntity> allEntities = new ArrayList<>();
    /**
     * 当前选中的核心商品项
     */
    private List<CoreEntity> selectedEntities = new ArrayList<>();
    /**
     * 当前选中的商品数量
     */
    private int checkedCount = 0;

    /**
     * 数据回调
     */
    private OnItemClickCallback callback;

    /**
     * Toggles the tapped entity and redraws only that cell. Turning one on is refused once
     * checkedCount exceeds 2; for example, with three already checked, a fourth tap shows the
     * limit toast and changes nothing.
     */
    private PopupCoreAdapter.OnItemClickListener itemClickListener = new PopupCoreAdapter.OnItemClickListener() {
        @Override
        public void onClick(PopupCoreAdapter adapter, int position, List<CoreEntity> datas) {
            CoreEntity item = datas.get(position);
            if (item.isChecked()) {
                item.setChecked(false);
                checkedCount --;
                adapter.notifyItemChanged(position);
            } else {
                if (checkedCount > 2) {
                    showMaxTip();
                    return;
                }
                item.setChecked(true);
                checkedCount ++;
                adapter.notifyItemChanged(position);
            }
        }
    };

    public FilterCorePopupWindow(Context context, OnItemClickCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflator.inflate(R.layout.popup_goods_core, null);
        recyclerView = contentView.findViewById(R.id.rv_core_list);
        tipView = contentView.findViewById(R.id.tip);
        cancelView = contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = contentView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);

        // 设置列表
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each side gets 5 dp, so neighbouring cells end up 10 dp apart.
                int gapPixel = DPIUtil.dpToPx(context, 5.0F);
                outRect.top = gapPixel;
                outRect.bottom = gapPixel;
                outRect.left = gapPixel;
                outRect.right = gapPixel;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds allEntities itself, which is why setCoreList changes that list in
        // place instead of replacing it.
        adapter = new PopupCoreAdapter(allEntities);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击外部关闭窗口
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        contentView.findViewById(R.id.outside_view)
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false lets the touch continue after the window has been
                        // dismissed.
                        dismiss();
                        return false;
                    }
                });
    }

    /**
     * 点击确认
     */
    private void confirmSelection() {
        // The callback receives this field list itself, and the next confirm or reset clears it.
        selectedEntities.clear();
        int selectedCount = 0;
        for (int i = 0; i < allEntities.size(); i ++) {
            CoreEntity item = allEntities.get(i);
            if (item.isChecked()) {
                selectedCount ++;
                selectedEntities.add(allEntities.get(i));
            }
        }
        // When more than three are checked, the tip shows and the window stays open.
        if (selectedCount > 3) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            if (callback != null) {
                callback.selectCoreList(selectedEntities);
            }
            dismiss();
        }
    }

    /**
     * 重置
     * 每次弹出是重置
     */
    private void reset() {
        // The checked flags are not cleared here. checkedCount is rebuilt from them so that the
        // three-item cap matches what the grid already shows.
        tipView.setVisibility(View.INVISIBLE);
        checkedCount = 0;
        // With an empty list, this returns before selectedEntities is cleared or the grid is
        // refreshed.
        if (EmptyUtil.isEmptyList(allEntities)) {
            return;
        }
        for (int i = 0; i < allEntities.size(); i ++) {
            CoreEntity item = allEntities.get(i);
            if (item.isChecked()) {
                checkedCount += 1;
            }
        }
        selectedEntities.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            confirmSelection();
        }
    }

    /**
     * datas must not be null, because addAll reads it directly.
     */
    public void setCoreList(List<CoreEntity> datas) {
        allEntities.clear();
        allEntities.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public void showAtBottom() {
        // Calls made while the window is already showing are ignored, so reset only runs on a
        // fresh opening.
        if (!isShowing()) {
            reset();
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showMaxTip() {
        // The toast is built once and reused on every later over-limit tap.
        if (toast == null) {
            toast = YunTaiToast.makeText(context, context.getResources().getString(R.string.goods_max_tip), 0);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
