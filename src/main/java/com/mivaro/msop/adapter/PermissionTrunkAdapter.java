/*
 * Lists permission modules, each row showing a module name above a nested RecyclerView of the data
 * names that module covers. Every ViewHolder owns one name list and a BrandsAdapter built on that
 * same list. bind refills the list in place and tells the nested adapter to redraw.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.mine.MyAuthorityListModel;
import com.mivaro.msop.entity.mine.MyAuthorityTrunkListModel;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 功能列表的模块的适配器
 */
public class PermissionTrunkAdapter extends RecyclerView.Adapter<PermissionTrunkAdapter.VH> {
    private List<MyAuthorityTrunkListModel> models;
    private Context context;

    public PermissionTrunkAdapter(List<MyAuthorityTrunkListModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public PermissionTrunkAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored before the holder is built because the VH constructor uses it for the nested
        // LinearLayoutManager.
        context = parent.getContext();
        return new VH(LayoutInflater.from(context).inflate(R.layout.app_item_trunk_list_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionTrunkAdapter.VH holder, int position) {
        holder.bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        // A null model list shows no rows.
        return models == null ? 0 : models.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameView;// 标题
        private RecyclerView trunkList;// 列表
        /**
         * Shared by reference with brandsAdapter, so it has to be cleared and refilled in place,
         * never replaced.
         */
        private List<String> names = new ArrayList<>();
        private BrandsAdapter brandsAdapter;

        public VH(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_trunk_name);
            trunkList = convertView.findViewById(R.id.rv_trunk_list);
            trunkList.setLayoutManager(new LinearLayoutManager(context));
            brandsAdapter = new BrandsAdapter(names);
            trunkList.setAdapter(brandsAdapter);
        }

        public void bind(MyAuthorityTrunkListModel model) {
            // A null model leaves the row showing whatever it was last bound to.
            if (model == null)
                return;
            nameView.setText(model.getDataListName());

            // Cleared first so a recycled row keeps no names from its earlier module; null entries
            // are skipped, and a null or empty data list leaves the nested list empty.
            names.clear();
            if (model.getDataList() != null && !model.getDataList().isEmpty()) {
                for (MyAuthorityListModel tmp : model.getDataList()) {
                    if (tmp == null)
                        continue;
                    names.add(tmp.getDataName());
                }
            }
            brandsAdapter.notifyDataSetChanged();
        }
    }
}
