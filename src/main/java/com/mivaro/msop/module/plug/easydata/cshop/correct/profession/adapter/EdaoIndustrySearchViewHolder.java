/*
 * Turns four tappable areas into links to EdaoProfessionSearchWordActivity. Each area passes a
 * different "tabType" string, together with the date and month lists of the IndustryResult given
 * at construction. Because the data is fixed when the holder is created, binding does nothing.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionSearchWordActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;

import java.io.Serializable;

public class EdaoIndustrySearchViewHolder extends BaseVH implements View.OnClickListener{
    private IndustryResult result;
    private BaseActivity activity;
    private LinearLayout searchLayout,surgeLayout,clickLayout,dealLayout;

    public EdaoIndustrySearchViewHolder(View view, BaseActivity activity, IndustryResult result) {
        super(view);
        this.activity = activity;
        this.result=result;
        searchLayout=(LinearLayout)view.findViewById(R.id.ll_search);
        surgeLayout=(LinearLayout)view.findViewById(R.id.ll_search_surge);
        clickLayout=(LinearLayout)view.findViewById(R.id.ll_click);
        dealLayout=(LinearLayout)view.findViewById(R.id.ll_deal);
        searchLayout.setOnClickListener(this);
        surgeLayout.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        dealLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tabType values are "2" for search, "4" for search surge, "3" for click and "1" for
        // deal. A click from any other view adds no tabType.
        Bundle bundle=new Bundle();
        if(v.getId()==R.id.ll_search){
            bundle.putString("tabType","2");
        }else if(v.getId()==R.id.ll_search_surge){
            bundle.putString("tabType","4");
        }else if(v.getId()==R.id.ll_click){
            bundle.putString("tabType","3");
        }else if(v.getId()==R.id.ll_deal){
            bundle.putString("tabType","1");
        }
        // result must not be null here. The casts need the lists to be Serializable, otherwise
        // they throw ClassCastException.
        bundle.putSerializable("dateList",(Serializable)result.dateList);
        bundle.putSerializable("monthList",(Serializable)result.monthList);
        activity.openActivity(EdaoProfessionSearchWordActivity.class,bundle);
    }

    /**
     * Left empty because the content does not depend on position.
     */
    @Override
    public void bindPosition(int position) {

    }
}
