/*
 * Binds a list of orders into RecyclerView rows, each inflated from one layout and filled by
 * GoodsOrderHolder. Every holder receives the same SparseArray of CountDownTimer objects along
 * with the current type and source. cancelAllTimers walks that array to stop each timer it holds,
 * so the owner can call it when the list is no longer shown.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.adapter.holder.GoodsOrderHolder;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.tool.OnDynamicBtnClickListener;

import java.util.List;

public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderHolder> {
    private List<OrderInfoBean> orderList;
    /**
     * Shared with every holder through bind; within this class it is only read, in
     * cancelAllTimers.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();
    private LayoutInflater inflater;
    private Context context;
    private OnDynamicBtnClickListener btnClickListener;
    private int type;
    private String source;

    public GoodsOrderAdapter(Context context, List<OrderInfoBean> orderList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orderList = orderList;
    }

    public void cancelAllTimers() {
        if (timers == null) {
            return;
        }
        // Walks the array by index and looks each timer up by its key; null entries are skipped.
        for (int i = 0, length = timers.size(); i < length; i++) {
            CountDownTimer cdt = timers.get(timers.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public GoodsOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.so_item_goods_order, parent, false);
        GoodsOrderHolder holder = new GoodsOrderHolder(view, context);
        // The listener is handed over only when a holder is created. setBtnClickListener therefore
        // has to be called before rows are first created for it to reach them.
        holder.setBtnClickListener(btnClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsOrderHolder holder, int position) {
        // Marked not recyclable, so the RecyclerView does not reuse this holder for other
        // positions.
        holder.setIsRecyclable(false);
        // Type and source are read at bind time, so changes made through their setters take effect
        // on the next bind.
        holder.bind(orderList.get(position), timers, type, source);
    }

    @Override
    public int getItemCount() {
        return orderList != null ? orderList.size() : 0;
    }

    public void setBtnClickListener(OnDynamicBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }
}
