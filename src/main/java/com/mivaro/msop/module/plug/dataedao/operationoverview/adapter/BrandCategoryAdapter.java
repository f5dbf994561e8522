/*
 * Lists brand, department and category combinations as single-choice rows, each labelled with the
 * three names joined by hyphens. The selected flag stored on each BrandCategoryEntity decides
 * whether a row gets a grey drawable background and a visible check icon. A click clears the flag
 * on every other entity. It then passes the view, the position and the same joined label to
 * MyOnItemClickListener, which is left to mark the clicked entity and refresh the list.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msopp.R;

import java.util.List;

public class BrandCategoryAdapter extends RecyclerView.Adapter<BrandCategoryAdapter.BrandViewHolder> {

    private List<BrandCategoryEntity> items;
    private final MyOnItemClickListener listener;

    class BrandViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private ImageView selectedIcon;
        private TextView contentText;

        public BrandViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_item);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * The list is kept by reference and may be null; getItemCount then reports 0, so no row is
     * ever bound.
     */
    public BrandCategoryAdapter(List<BrandCategoryEntity> items, MyOnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }


    /**
     * Unselects every entity except the one at position; the clicked entity keeps its current
     * flag, and no redraw is requested here.
     */
    private void clearOtherSelections(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
    }
    @Override
    public void onBindViewHolder(BrandViewHolder holder, final int position) {
        final BrandCategoryEntity brandCategoryEntity = items.get(position);
        // For brand "A", dept "B" and category "C" the label reads A-B-C. A null part appears as
        // the text null through string concatenation.
        holder.contentText.setText(brandCategoryEntity.getBrandName() + "-"
                + brandCategoryEntity.getDeptName() + "-"
                + brandCategoryEntity.getL2CategoryName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a click neither clears other selections nor reports
                // anything.
                if (listener != null) {
                    clearOtherSelections(position); // 清除其他选中
                    listener.myOnItemClick(view,
                            position,
                            brandCategoryEntity.getBrandName() + "-"
                                    + brandCategoryEntity.getDeptName() + "-"
                                    + brandCategoryEntity.getL2CategoryName());
                }
            }
        });
        if (brandCategoryEntity.isSelected()) {
            holder.container.setBackgroundResource(R.drawable.color_e5e5e5);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.color.white);
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    public interface MyOnItemClickListener {
        void myOnItemClick(View view, int position, String brandCategory);
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_category, null);
        return new BrandViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
