/*
 * Lists overview categories, each as a name above a five-column grid of its plugins drawn by
 * MyToolCommonAdapter with the shared callback. The outer list is the one VHTotal owns and
 * refreshes. On bind, each row takes the category's plugin references into its own list, so
 * operate codes that VHTotal sets on those models appear after the next refresh.
 */
package com.mivaro.msop.module.mytool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.mytool.api.MyToolAdapterCallback;
import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;
import com.mivaro.msop.module.mytool.model.MyToolTrunkListModel;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表总览 </br>
 *
 */
public class MyToolTotalAdapter extends RecyclerView.Adapter<MyToolTotalAdapter.Holder> {
    private List<MyToolTrunkListModel> trunks;
    private MyToolAdapterCallback callback;

    private Context context;

    public MyToolTotalAdapter(List<MyToolTrunkListModel> trunks, MyToolAdapterCallback callback) {
        this.trunks = trunks;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each bind rebuilds the row from the category at that position.
        holder.bind(trunks.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        return new Holder(
                LayoutInflater.from(context).inflate(R.layout.item_list_my_tool_total, parent, false),
                callback
        );
    }

    @Override
    public int getItemCount() {
        return trunks == null ? 0 : trunks.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView trunkNameView;
        private RecyclerView pluginRecycler;

        private MyToolCommonAdapter pluginAdapter;
        /**
         * Holds the same model objects as the category's plugin list, not copies. It is cleared
         * and refilled on each bind, so a recycled row never keeps another category's cells.
         */
        private List<MyToolDisplayModel> pluginList = new ArrayList<>();

        public Holder(@NonNull View itemView, MyToolAdapterCallback callback) {
            super(itemView);
            trunkNameView = itemView.findViewById(R.id.trunk_name);
            pluginRecycler = itemView.findViewById(R.id.rv_plugins);
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 5);
            pluginRecycler.setLayoutManager(manager);
            pluginAdapter = new MyToolCommonAdapter(pluginList, callback);
            pluginRecycler.setAdapter(pluginAdapter);
        }

        public void bind(MyToolTrunkListModel trunk) {
            if (trunk == null) return;
            trunkNameView.setText(trunk.getCategoryName());

            pluginList.clear();
            if (trunk.getPluginList() != null && !trunk.getPluginList().isEmpty()) {
                pluginList.addAll(trunk.getPluginList());
            }
            pluginAdapter.notifyDataSetChanged();

            // An empty category hides its grid but still shows its name.
            pluginRecycler.setVisibility(pluginList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
