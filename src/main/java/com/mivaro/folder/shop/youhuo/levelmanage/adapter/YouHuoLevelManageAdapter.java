/*
 * Binds an editable list of level names to RecyclerView rows, each labelled with its level number
 * and holding a text field for the name. The adapter holds the caller's list, and each holder's
 * text watcher writes edits back into the entry at the holder's current position. The caller can
 * then read the typed names from that same list.
 */
package com.mivaro.folder.shop.youhuo.levelmanage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageResult;

import java.util.List;

public class YouHuoLevelManageAdapter extends RecyclerView.Adapter<YouHuoLevelManageAdapter.YhExWaitViewHolder> {

    /**
     * The caller's list is used as is, and edits are written back into its entries.
     */
    private List<YHLevelManageResult> results;


    public YouHuoLevelManageAdapter(Context context, List<YHLevelManageResult> results) {
        this.results = results;
    }


    @Override
    public void onBindViewHolder(@NonNull YhExWaitViewHolder holder, int position) {
        YHLevelManageResult result = results.get(position);
        // A null entry leaves the row unbound and, unlike bound rows, not marked as
        // non-recyclable.
        if (result == null) {
            return;
        }
        holder.bind(result, position);
        // Bound rows are kept out of the recycled pool, so a holder and its text watcher stay tied
        // to one row instead of being rebound to another.
        holder.setIsRecyclable(false);
    }

    @NonNull
    @Override
    public YhExWaitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new YhExWaitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_levelmanage, parent, false));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever entries are added or removed.
        return position;
    }

    public class YhExWaitViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public EditText nameEdit;
        private View divider;

        public YhExWaitViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.yh_txt_lm_name);
            nameEdit = itemView.findViewById(R.id.yh_edit_level_name);
            divider = itemView.findViewById(R.id.yh_level_line);
            // What is typed is kept in the row's entry too, so a row out of view still gives it.
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The current adapter position is looked up on each change instead of being
                    // captured at bind time, and both NO_POSITION and null entries are skipped.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && results.get(pos) != null) {
                        results.get(pos).setGradeName(s.toString());
                    }
                }
            });
        }

        public void bind(YHLevelManageResult result, int pos) {
            // The label counts from 1, so the entry at position 0 shows 等级1, and the grade number
            // is kept as the label's tag.
            nameView.setText("等级" + (pos + 1));
            nameView.setTag(result.getGradeNo());
            nameEdit.setText(!TextUtils.isEmpty(result.getGradeName()) ? result.getGradeName() : "");
            // The first row takes focus, with the cursor placed at the end of its text.
            if(pos == 0){
                nameEdit.requestFocus();
                nameEdit.setSelection(nameEdit.getText().length());
            }

            // The divider is hidden only under the last row and shown again on every other bind.
            if(pos == results.size() - 1){
                divider.setVisibility(View.GONE);
            }else{
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
