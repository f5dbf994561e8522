/*
 * Shows two fixed rows from the first RealTimeTop5Body it receives: a brand ranking at position 0
 * and a goods ranking at position 1. Each row wraps a vertical RecyclerView with its own nested
 * adapter, Top5BrankAdapter or Top5GdsAdapter, built from the body's matching list. When that list
 * is empty, the row leaves its no-data layout as inflated. Exceptions from binding either row are
 * caught and dropped in onBindViewHolder.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.realtimedata.model.RealTimeTop5Body;
import com.mivaro.msop.module.plug.realtimedata.result.Top5BrankList;
import com.mivaro.msop.module.plug.realtimedata.result.Top5GdsList;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class RealTimeTop5Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static interface EventOnClickListener {

    }

    private Context context;
    private LayoutInflater inflater;
    private RealTimeTop5Body top5Body = new RealTimeTop5Body();

    public RealTimeTop5Adapter(Context context, List<RealTimeTop5Body> top5Bodies) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // An empty list falls back to a new body, so the getters in the bind methods have an
        // object. When several bodies are given, only the first is used.
        if (EmptyUtil.isEmptyList(top5Bodies)) {
            this.top5Body = new RealTimeTop5Body();
        } else {
            this.top5Body = top5Bodies.get(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only produces 1 and 2. Any other type would return a null holder.
        switch (viewType) {
            case 1:
                holder = new BrankHolder(inflater.inflate(R.layout.activity_top5_brank_main, parent,
                        false));
                break;
            case 2:
                holder = new GdsHolder(inflater.inflate(R.layout.activity_top5_gds_main, parent,
                        false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof BrankHolder) {
                bindBrankHolder((BrankHolder) holder);
            } else if (holder instanceof GdsHolder) {
                bindGdsHolder((GdsHolder) holder);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1，为品牌top排名 2，为商品top排名
        if (position == 0) {
            return 1;
        }

        // Every position other than 0 is the goods row, and getItemCount limits positions to 0 and
        // 1.
        return 2;
    }

    @Override
    public int getItemCount() {
        // Both rows are always listed, even when their lists are empty.
        return 2;
    }

    public class BrankHolder extends RecyclerView.ViewHolder {
        private LinearLayout emptyLayout;
        private TextView errorText;
        private RecyclerView brankListView;

        public BrankHolder(View itemView) {
            super(itemView);

            emptyLayout = itemView.findViewById(R.id.layout_empty_auth_data);
            errorText = itemView.findViewById(R.id.tv_error);
            errorText.setText("暂无数据");

            brankListView = itemView.findViewById(R.id.rv_brank_list);
        }
    }

    public class GdsHolder extends RecyclerView.ViewHolder {
        private LinearLayout emptyLayout;
        private TextView errorText;
        private RecyclerView gdsListView;

        public GdsHolder(View itemView) {
            super(itemView);

            emptyLayout = itemView.findViewById(R.id.layout_empty_auth_data);
            errorText = itemView.findViewById(R.id.tv_error);
            errorText.setText("暂无数据");

            gdsListView = itemView.findViewById(R.id.rv_gds_list);
        }
    }

    /**
     * With no brands, this returns before hiding the no-data layout. Otherwise each bind replaces
     * the row's adapter with a new Top5BrankAdapter over the body's list.
     */
    public void bindBrankHolder(BrankHolder holder) {
        List<Top5BrankList> brankLists = top5Body.getBrankList();
        if (EmptyUtil.isEmptyList(brankLists)) {
            return;
        }

        holder.emptyLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.brankListView.setLayoutManager(layoutManager);
        Top5BrankAdapter top5BrankAdapter = new Top5BrankAdapter(context, brankLists);
        holder.brankListView.setAdapter(top5BrankAdapter);
        top5BrankAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as bindBrankHolder, using the goods list and Top5GdsAdapter.
     */
    public void bindGdsHolder(GdsHolder holder) {
        List<Top5GdsList> gdsLists = top5Body.getGdsList();
        if (EmptyUtil.isEmptyList(gdsLists)) {
            return;
        }

        holder.emptyLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.gdsListView.setLayoutManager(layoutManager);
        Top5GdsAdapter top5GdsAdapter = new Top5GdsAdapter(context, gdsLists);
        holder.gdsListView.setAdapter(top5GdsAdapter);
        top5GdsAdapter.notifyDataSetChanged();
    }
}
