/*
 * Binds Top10Model entries to ranked rows that show a rank number, the commodity name and a score,
 * with a divider between rows. The adapter keeps the caller's list as given, and a null list is
 * shown as zero rows.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.Top10Model;

import java.util.List;

/**
 * <p>desc:搜索曝光率适配器
 */
public class ExposureAdapter extends RecyclerView.Adapter<ExposureAdapter.VH> {
    //数据
    private List<Top10Model> models;

    /**
     * The list is not copied, so changes the caller makes only appear after a notify call on this
     * adapter.
     */
    public ExposureAdapter(List<Top10Model> models) {
        this.models = models;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int i) {
        holder.bind(i);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_list_item_search_exposure_layout, viewGroup, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * A non-static inner class, so bind can read the outer models list and its size.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView indexView; //排名
        private TextView nameView; //商品名称
        private TextView numberView; //曝光率次数
        private View dividerView; //分割线

        public VH(@NonNull View itemView) {
            super(itemView);

            indexView = itemView.findViewById(R.id.index);
            nameView = itemView.findViewById(R.id.name);
            numberView = itemView.findViewById(R.id.number);
            dividerView = itemView.findViewById(R.id.divider);
        }

        /**
         * Rank is position plus one, so the first row reads 1; the divider hides only on the last
         * row, e.g. position 9 when there are 10 models.
         */
        public void bind(int position) {
            Top10Model model = models.get(position);
            // A null entry is skipped, leaving a reused row with whatever it showed before.
            if (model == null) {
                return;
            }

            //排名
            indexView.setText(String.valueOf(position + 1));
            //商品名称
            nameView.setText(model.getCommodityName());
            //曝光率次数
            numberView.setText(model.getScore());
            //分割线
            dividerView.setVisibility(position == models.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
