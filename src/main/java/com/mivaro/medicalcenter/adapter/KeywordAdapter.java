/*
 * Lists KeywordModel entries as plain text rows in a RecyclerView. The adapter keeps the caller's
 * list and reports zero rows when it is null. It inflates one keyword layout per row and passes
 * each element to VH.bind, which writes the keyword into the row's text view.
 */
package com.mivaro.medicalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.KeywordModel;

import java.util.List;

public class KeywordAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, kept by reference; null is accepted and gives an empty list.
     */
    private List<KeywordModel> keywords;

    public KeywordAdapter(List<KeywordModel> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        if (keywords == null) {
            return 0;
        }
        return keywords.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_search_key_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(keywords.get(position));
    }


    class VH extends RecyclerView.ViewHolder {
        private TextView keywordView;

        public VH(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.tv_keyword);
        }

        public final void bind(KeywordModel keywordModel) {
            // A null element returns early, so a recycled row keeps whatever text it showed
            // before.
            if (keywordModel == null) return;
            keywordView.setText(keywordModel.getKeyword());
        }
    }
}
