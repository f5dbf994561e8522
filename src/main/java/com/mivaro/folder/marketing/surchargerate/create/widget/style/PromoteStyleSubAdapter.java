/*
 * Grid adapter of checkable sub tags within one style group. At bind time, each item's checked
 * flag is recomputed from the stored selectedTagCode and selectedTagName, and checked items get a
 * blue text color. The stored code and name change only through the setters, so a flag set by a
 * click is replaced on the next bind. A click notifies the listener first, then clears all flags
 * and checks the clicked item.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.create.widget.style.bean.PromoteStyleSubItem;

import java.util.ArrayList;
import java.util.List;

public class PromoteStyleSubAdapter extends RecyclerView.Adapter<PromoteStyleSubAdapter.VioHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PromoteStyleSubItem> items = new ArrayList<>();
    private CateItemClickListen clickListener;
    private String selectedTagCode;
    private String selectedTagName;

    public PromoteStyleSubAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VioHolder holder, final int position) {
        final PromoteStyleSubItem item = items.get(position);
        holder.checkBox.setText(item.getTagName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The third argument is the clicked item's own tag code.
                    clickListener.itemClickListen(position, items.get(position), item.getTagCode());
                }
                // The listener has already run, so parent-side changes happen before these local
                // flags are reset and the clicked item is checked.
                clearChecked();
                items.get(position).setChecked(true);
                notifyDataSetChanged();
            }
        });
        // Both the name and the code must match; with a selection of code "A1" and name "Spa", an
        // item named "Spa" with code "A2" binds unchecked.
        if (item.getTagName().equals(selectedTagName) && item.getTagCode().equals(selectedTagCode)) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }
        holder.checkBox.setChecked(item.isChecked());
        if (item.isChecked()) {
            // The checked item shows blue text and the others show dark grey.
            holder.checkBox.setTextColor(Color.parseColor("#007EFF"));
        } else {
            holder.checkBox.setTextColor(Color.parseColor("#333333"));
        }
    }

    @NonNull
    @Override
    public VioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_promote_style_sub, parent, false);
        return new VioHolder(view);
    }


    public class VioHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public VioHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.vio_condition);
        }
    }

    /**
     * 清除选中状态
     */
    public void clearChecked() {
        // The adapter's list holds the same item objects as the caller's list, so clearing flags
        // here also changes those shared items.
        for (PromoteStyleSubItem item : items) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中code
     * @param selectedTagCode code
     */
    public void setSelectedTagCode(String selectedTagCode) {
        this.selectedTagCode = selectedTagCode;
    }

    /**
     * 设置选中name
     * @param selectedTagName name
     */
    public void setSelectedTagName(String selectedTagName) {
        this.selectedTagName = selectedTagName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 设置监听器
     * @param listener 结果监听
     */
    public void setCateItemClickListener(CateItemClickListen listener) {
        clickListener = listener;
    }

    /**
     * @param list 数据list
     */
    public void setDatas(List<PromoteStyleSubItem> list) {
        // The caller's list is copied by reference, and null leaves the adapter empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     *     两级联动选择结果接口
     */
    public interface CateItemClickListen {

        /**
         * 选择监听
         * @param position 位置
         * @param itemData 数据
         * @param parentTagCode 父code
         */
        void itemClickListen(int position, PromoteStyleSubItem itemData, String parentTagCode);
    }
}
