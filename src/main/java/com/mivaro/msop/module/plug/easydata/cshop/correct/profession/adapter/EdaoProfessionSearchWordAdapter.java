/*
 * Binds search keywords into rows of serial number, keyword, target value and divider, and reports
 * taps on the keyword text to an optional KeywordClicker. The listener field is read at tap time,
 * not at bind time, so a clicker set with setKeywordClicker after rows are bound still receives
 * taps. The Context captured in onCreateViewHolder is stored but not read in this adapter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search.SearchWordsResult;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoProfessionSearchWordAdapter extends RecyclerView.Adapter<EdaoProfessionSearchWordAdapter.VH> {

    private List<SearchWordsResult> words;
    private KeywordClicker clickListener;
    private Context context;


    public EdaoProfessionSearchWordAdapter(List<SearchWordsResult> words) {
        this.words = words;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // words.get is reached only when getItemCount is above zero, so words is non-null here.
        holder.bind(position,words.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context = parent.getContext()).
                inflate(R.layout.item_edao_profession_search_word_item, parent, false);
        return new VH(view);
    }


    public void setKeywordClicker(KeywordClicker listener){
        this.clickListener=listener;
    }




    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView indexText;
        private TextView keywordText;
        private TextView quotaText;
        private View divider;

        public VH(View view) {
            super(view);

            indexText = view.findViewById(R.id.tv_search_word_index);
            keywordText = view.findViewById(R.id.tv_search_word_key);
            quotaText = view.findViewById(R.id.tv_search_word_quota);
            divider = view.findViewById(R.id.iv_line);
        }

        /**
         * A null entry returns before any view or click listener is set.
         */
        private void bind(int position, SearchWordsResult word) {
            if (word == null) {
                return;
            }

            indexText.setText(word.getSerialNumber());
            keywordText.setText(word.getKeyword());

            if (!EmptyUtil.isEmpty(word.getSearchWordTargetVal())) {
                // Values holding "%" or "-" are shown as given, for example "8.1%" or "-2". Other
                // values pass through CommonUtil.formatNumber, and an empty value shows "-".
                if (word.getSearchWordTargetVal().contains("%") || word.getSearchWordTargetVal().contains("-")) {
                    quotaText.setText(word.getSearchWordTargetVal());
                } else {
                    quotaText.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + word.getSearchWordTargetVal()), false));
                }
            } else {
                quotaText.setText("-");
            }


            // Only the keyword text is clickable, not the whole row. Each bind replaces the
            // listener, so a recycled row reports its current word.
            keywordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=clickListener){
                        clickListener.clickEvent(word);
                    }
                }
            });

            // The divider is hidden only on the last row. With 5 words, position 4 has none.
            if (position != words.size() - 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Receives the tapped keyword's full result object, not just its text.
     */
    public interface KeywordClicker {
        void clickEvent(SearchWordsResult searchWordsResult);
    }
}
