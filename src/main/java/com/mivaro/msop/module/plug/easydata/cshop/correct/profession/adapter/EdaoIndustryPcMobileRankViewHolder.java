/*
 * Shows one section holding a top-ranked traffic-source list. The section's data is the item at
 * the bound position in the shared items list. Its nested RecyclerView gets a new
 * EdaoIndustryPcMobileAdapter for that item. The title shows whether the list is for PC or mobile.
 * The "more" button is always hidden.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryMobileEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryPCEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * @desc:行业PC端-移动端流量来源viewHolder
 */
public class EdaoIndustryPcMobileRankViewHolder extends BaseVH {
    private  RecyclerView recyclerView;
    private  EdaoIndustryPcMobileAdapter adapter;
    private List<IndustryTypeListItem> items;
    private TextView moreButton;
    private TextView titleView;

    public EdaoIndustryPcMobileRankViewHolder(View view, List<IndustryTypeListItem> items) {
        super(view);
        this.items=items;
        recyclerView = view.findViewById(R.id.rv_edao_profession_shop);
        moreButton = view.findViewById(R.id.moreBtn);
        titleView = view.findViewById(R.id.title);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A vertical LinearLayoutManager, so the ranked rows stack in order.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),LinearLayoutManager.VERTICAL,false));
        TextView titleView2=view.findViewById(R.id.title2);
        moreButton = view.findViewById(R.id.moreBtn);
        titleView = view.findViewById(R.id.title);
        moreButton.setVisibility(View.GONE);
    }


    @Override
    public void bindPosition(int position) {

        // Returns early, with nothing changed, if the list is missing, if the position is out of
        // range, or if the entry is null.
        if(items==null||items.size()<=position||items.get(position)==null){
            return;
        }

        // A new adapter is created on each bind. So a recycled holder always shows the rows of the
        // item it is now bound to.
        adapter=new EdaoIndustryPcMobileAdapter(items.get(position));
        recyclerView.setAdapter(adapter);
        IndustryTypeListItem itemType=items.get(position);
        if(itemType instanceof IndustryPCEntity){
            titleView.setText("行业流量来源TOP10-PC端");
        }else if(itemType instanceof IndustryMobileEntity){
            titleView.setText("行业流量来源TOP10-移动端");
        }

    }
}
