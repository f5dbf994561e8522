/*
 * Shows a list of QuoteResultBean entries, each in a video_quote_list_item row with its mapping
 * code and mapping type name. The list comes from the constructor or from setQuotes. Both turn
 * null into an empty list, so getItemCount can always call size.
 */
package com.mivaro.folder.shop.shortvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.entity.QuoteResultBean;

import java.util.ArrayList;
import java.util.List;

public class VideoQuoteAdapter extends RecyclerView.Adapter<VideoQuoteAdapter.VH> {

    private List<QuoteResultBean> quotes;

    public VideoQuoteAdapter(List<QuoteResultBean> quotes) {
        this.quotes = quotes != null ? quotes : new ArrayList<>();
    }

    /**
     * Replaces the whole list and redraws every row, without computing which rows changed.
     */
    public void setQuotes(List<QuoteResultBean> quotes) {
        this.quotes = quotes != null ? quotes : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int index) {
        if (this.quotes != null) {
            QuoteResultBean quote = this.quotes.get(index);

            holder.mappingCodeView.setText(quote.getMappingCode());
            holder.mappingTypeNameView.setText(quote.getMappingTypeName());
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int index) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_quote_list_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return this.quotes.size();
    }

    /**
     * Finds the two text views once per holder, so each bind only sets their text.
     */
    class VH extends RecyclerView.ViewHolder {

        private TextView mappingCodeView;
        private TextView mappingTypeNameView;

        public VH(View view) {
            super(view);

            mappingCodeView = (TextView) view.findViewById(R.id.tv_mappingCode);
            mappingTypeNameView = (TextView) view.findViewById(R.id.tv_mappingTypeName);
        }
    }
}
