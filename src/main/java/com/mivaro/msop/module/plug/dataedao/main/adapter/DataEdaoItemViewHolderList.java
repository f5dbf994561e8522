/*
 * Binds a titled table row. The model's values fill a vertical RecyclerView, names supplies three
 * column headers, and a more button appears when hasMore is set. Taps on that button go to
 * moreCallback. The entry at the bound position must be an ItemEntityListData.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoData;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityListData;
import com.mivaro.msopp.R;

import java.util.List;

public class DataEdaoItemViewHolderList extends BaseVH {

    private RecyclerView recyclerView;
    private TextView moreButton, titleView, title1View, title2View, title3View;
    private DataEdaoItemListAdapter listAdapter;
    private List<DataEdaoData> dataList;
    private MoreClickCallback moreCallback;

    public DataEdaoItemViewHolderList(View itemView, List<DataEdaoData> dataList) {
        super(itemView);
        this.dataList = dataList;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_edao_profession_shop);
        moreButton = (TextView) itemView.findViewById(R.id.moreBtn);
        titleView = (TextView) itemView.findViewById(R.id.title);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                OrientationHelper.VERTICAL, false));
        title1View = (TextView) itemView.findViewById(R.id.title1);
        title2View = (TextView) itemView.findViewById(R.id.title2);
        title3View = (TextView) itemView.findViewById(R.id.title3);
        moreButton = (TextView) itemView.findViewById(R.id.moreBtn);
        titleView = (TextView) itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(int position) {
        // Nothing is bound when the list or the entry at position is null.
        if (dataList == null||dataList.size() < position || dataList.get(position) == null)
            return;

        // Any other model type at this position throws ClassCastException.
        ItemEntityListData data = (ItemEntityListData) dataList.get(position);

        if(data == null) return;

        // A new adapter on each bind replaces the previous one along with its data.
        listAdapter = new DataEdaoItemListAdapter(data.values);
        recyclerView.setAdapter(listAdapter);

        titleView.setText(data.title);

        // names must hold at least three entries; fewer makes get throw.
        title1View.setText(data.names.get(0));
        title2View.setText(data.names.get(1));
        title3View.setText(data.names.get(2));
        moreButton.setVisibility(data.hasMore ? View.VISIBLE : View.GONE);
        // moreCallback is read at tap time, so a callback set after bind still receives clicks.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreCallback != null) moreCallback.onClick(v);
            }
        });

    }

    public void setMoreClickCallback(MoreClickCallback click) {
        this.moreCallback = click;
    }

    /**
     * Receives the tapped more button.
     */
    public interface MoreClickCallback {
        void onClick(View moreButton);
    }
}
