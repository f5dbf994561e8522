/*
 * Shows each KeywordModel's keyword text in a single-text-view row, backed by the list passed to
 * the constructor.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.KeywordModel;

import java.util.List;

/**
 * <p>desc:搜索热词适配器
 */
public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.VH> {
    //数据
    private List<KeywordModel> keywords;

    /**
     * Holds the caller's list by reference, so later changes to it need a notify call to appear.
     */
    public KeywordAdapter(List<KeywordModel> models) {
        keywords = models;
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        // Looks up the model here and hands it to the holder, unlike adapters that pass only the
        // position.
        viewHolder.bind(keywords.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_list_item_search_key_layout, viewGroup, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound.
        return keywords == null ? 0 : keywords.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView keywordView;

        public VH(@NonNull View itemView) {
            super(itemView);

            keywordView = itemView.findViewById(R.id.tv_keyword);
        }

        public void bind(KeywordModel model) {
            // Null entries leave a recycled row showing its earlier keyword.
            if (model == null) {
                return;
            }

            keywordView.setText(model.getKeyword());
        }
    }
}
