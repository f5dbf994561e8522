/*
 * Turns a list of unsalable-goods warning records into RecyclerView rows. Each holder fills five
 * text views from one record and stores that record as the row's view tag. Every row click is
 * forwarded to one shared listener, set through setOnItemClickListener, which reads the record
 * back from the tag. setData replaces the rows and addData appends to them, and both redraw the
 * whole list through notifyDataSetChanged.
 */
package com.mivaro.msop.module.plug.unsalable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarn;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class UnSaleWarnAdapter extends RecyclerView.Adapter<UnSaleWarnAdapter.UnSaleWarnHolder> {
    private Context context;
    private LayoutInflater inflater;

    private View.OnClickListener itemClickListener;
    private List<UnSaleableWarn> warnList;

    /**
     * A null list is replaced by an empty ArrayList, so addData, setData and getItemCount never
     * meet null. A non-null list is kept by reference, not copied, so the caller and the adapter
     * share the same list object.
     */
    public UnSaleWarnAdapter(Context context, List<UnSaleableWarn> list) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<UnSaleableWarn>();
        }
        this.warnList = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends to the held list and then redraws every row, not only the new ones. The list
     * activity uses this for pages after the first.
     */
    public void addData(List<UnSaleableWarn> list) {
        this.warnList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public UnSaleWarnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnSaleWarnHolder(inflater.inflate(R.layout.activity_unsale_warn_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UnSaleWarnHolder holder, int position) {
        // The tag is cleared first so that a recycled holder whose position holds a null record
        // keeps no stale record. The click handler's tag check then skips that row.
        holder.itemView.setTag(null);

        // Any exception from get or setText is swallowed, which can leave the row blank or only
        // partly filled.
        try {
            UnSaleableWarn warn = this.warnList.get(position);

            if (warn != null) {
                // bind data
                holder.brandCodeView.setText(warn.brandCd);
                holder.proCodeView.setText(warn.gdsCd);
                holder.proNameView.setText(warn.gdsNm);
                holder.stockCountView.setText(warn.qtyZhixiao);
                holder.stockMoneyView.setText(warn.amtZhixiao);
                // bind tag
                holder.itemView.setTag(warn);
            }
        } catch (Exception e) {

        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int size = 0;

        if (this.warnList != null) {
            size = this.warnList.size();
        }
        return size;
    }

    /**
     * The argument is copied before clear() because the caller may pass the very list the adapter
     * holds. For example, setData(warnList) with 3 items copies 3, clears, then adds the 3 back
     * instead of ending empty.
     */
    public void setData(List<UnSaleableWarn> list) {
        List<UnSaleableWarn> rows = new ArrayList<UnSaleableWarn>(list);
        warnList.clear();
        addData(rows);
    }

    public class UnSaleWarnHolder extends RecyclerView.ViewHolder {
        private TextView brandCodeView;
        private TextView proCodeView;
        private TextView proNameView;
        private TextView stockCountView;
        private TextView stockMoneyView;

        public UnSaleWarnHolder(View itemView) {
            super(itemView);
            brandCodeView = (TextView) itemView.findViewById(R.id.txt_uw_brand_code);
            proCodeView = (TextView) itemView.findViewById(R.id.txt_uw_pro_code);
            proNameView = (TextView) itemView.findViewById(R.id.txt_uw_pro_name);
            stockCountView = (TextView) itemView.findViewById(R.id.txt_uw_stock_count);
            stockMoneyView = (TextView) itemView.findViewById(R.id.txt_uw_stock_money);

            // The click goes through dispatchClick, which reads the adapter's listener when the
            // click happens. A listener set after holders exist therefore still applies, and a
            // null listener makes the click do nothing.
            itemView.setOnClickListener(v -> dispatchClick(v));
        }

        private void dispatchClick(View v){
            if (UnSaleWarnAdapter.this.itemClickListener != null) {
                UnSaleWarnAdapter.this.itemClickListener.onClick(v);
            }
        }
    }
}
