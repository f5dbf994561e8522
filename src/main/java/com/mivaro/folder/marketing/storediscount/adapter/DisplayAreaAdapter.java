/*
 * Lists DisplayAreaModel rows as check boxes and allows one choice, keyed by the selectedCode and
 * selectedName pair rather than by the items' own flags. Each bind recomputes an item's checked
 * flag from that pair, so tapping a row only needs to record its code and name and redraw. The
 * caller reads the choice back through the getters, and can preset it with the setters before the
 * list is shown.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.model.DisplayAreaModel;

import java.util.List;

public class DisplayAreaAdapter extends RecyclerView.Adapter<DisplayAreaAdapter.VH> {

    private Context context;
    private List<DisplayAreaModel> items;
    /**
     * Together with selectedName this forms the current choice, and both stay null until a row is
     * tapped or the setters are called.
     */
    private String selectedCode;
    private String selectedName;

    public DisplayAreaAdapter(Context context, List<DisplayAreaModel> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedCode() {
        return selectedCode;
    }
    public String getSelectedName() {
        return selectedName;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_promote_style_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 取消选中
     */
    public void clearCheckedState() {
        // items must be non-null here; a null list throws in this loop.
        for (DisplayAreaModel item : items) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }
    /**
     * The setters do not refresh the list, so rows already on screen keep their old state until
     * the caller notifies the adapter.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    class VH extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        public VH(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.vio_condition);
        }

        public void bind(DisplayAreaModel item) {
            if (item == null) {
                return;
            }

            checkBox.setText(item.getTargetName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code and name are recorded before the redraw because the redraw derives
                    // every row's check state from them.
                    selectedCode = item.getTargetCode();
                    selectedName = item.getTargetName();
                    // The flags cleared here are recomputed in bind anyway; it is the redraw that
                    // moves the check mark.
                    clearCheckedState();
                    item.setChecked(true);
                    notifyDataSetChanged();
                }
            });

            // A row is checked only when both its name and its code match. TextUtils.equals treats
            // two nulls as equal, so with nothing selected, an item whose name and code are both
            // null shows as checked.
            if (TextUtils.equals(item.getTargetName(), selectedName) &&
                    TextUtils.equals(item.getTargetCode(), selectedCode)) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
            // The check box and text colour are set on every bind, because recycled holders would
            // otherwise keep a previous row's state.
            checkBox.setChecked(item.isChecked());
            if (item.isChecked()) {
                checkBox.setTextColor(Color.parseColor("#007EFF"));
            } else {
                checkBox.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

}
