/*
 * Shows a list of quote results, one row per bean with its mapping code and mapping type name. The
 * constructor and setQuotes are the only places that assign the list, and both replace null with
 * an empty list, so getItemCount never sees null. setQuotes also triggers a full rebind.
 */
package com.mivaro.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.video.R;
import com.mivaro.video.entity.QuoteResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频引用列表适配器
 */
public class VideoQuoteAdapter extends RecyclerView.Adapter{

    private List<QuoteResultBean> quotes;

    public final void setQuotes(List<QuoteResultBean> quotes) {
        this.quotes = quotes == null ? new ArrayList<QuoteResultBean>() : quotes;
        notifyDataSetChanged();
    }

    public VideoQuoteAdapter(List<QuoteResultBean> quotes) {
        this.quotes = quotes == null ? new ArrayList<QuoteResultBean>() : quotes;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    // 返回绑定布局的ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_quote_list_item, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
        if(quotes != null){
            QuoteResultBean quoteResultBean = quotes.get(position);
            // Both texts are set on every bind straight from the bean's getters, so they overwrite
            // whatever a recycled row showed before.
            quoteViewHolder.mappingCodeView.setText(quoteResultBean.getMappingCode());
            quoteViewHolder.mappingTypeView.setText(quoteResultBean.getMappingTypeName());
        }
    }

    /**
     * Looks up the two text views by id once per inflated row, so binds reuse them without
     * searching the view tree again.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder {
        private TextView mappingCodeView;
        private TextView mappingTypeView;

        public QuoteViewHolder(View view) {
            super(view);
            mappingCodeView = (TextView) view.findViewById(R.id.tv_mappingCode);
            mappingTypeView = (TextView) view.findViewById(R.id.tv_mappingTypeName);
        }
    }
}
