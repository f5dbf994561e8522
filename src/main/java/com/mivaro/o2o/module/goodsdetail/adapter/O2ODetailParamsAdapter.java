/*
 * RecyclerView adapter that lists goods-detail parameters, each row showing a parameter name and
 * its value followed by its unit. Holders are inflated from one row layout and filled by
 * ViewHolder.bind. setDataList swaps the whole list reference and redraws.
 */
package com.mivaro.o2o.module.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodsdetail.result.GoodsDetailParamsJsonResult;
import com.mivaro.o2o.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情内参数adapter
 *
 */

public class O2ODetailParamsAdapter extends RecyclerView.Adapter<O2ODetailParamsAdapter.ViewHolder> {
    private List<GoodsDetailParamsJsonResult.DynamicParams> dataList;
    private Context                                         context;

    /**
     * The list passed in is held by reference, and a null list yields zero rows through
     * getItemCount.
     */
    public O2ODetailParamsAdapter(List<GoodsDetailParamsJsonResult.DynamicParams> list) {
        dataList = new ArrayList<>();
        dataList = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(dataList.get(i));
    }

    /**
     * 创建ViewHolder对象
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();//父布局的上下文信息
        ViewHolder mViewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);//加载器
        View           view     = inflater.inflate(R.layout.item_o2o_goods_detail_param, viewGroup, false);
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    /**
     * 创建总数
     *
     * @return 返回list的大小，即总数
     */
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * 自定义的Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView  service_title;
        private TextView  service_describe;

        public ViewHolder(View view) {
            super(view);
            service_title = (TextView) view.findViewById(R.id.o2o_detail_param_tag);
            service_describe = (TextView) view.findViewById(R.id.o2o_detail_param_txt);
        }

        /**
         * Value and unit each fall back to an empty string when EmptyUtil reports them empty, then
         * are joined with no space. Value "5" with unit "kg" shows "5kg", and a value with no unit
         * shows the value alone.
         */
        public void bind(GoodsDetailParamsJsonResult.DynamicParams dynamicParams) {
            service_title.setText(dynamicParams.getParName());
            String stringValue = "";
            String unitValue = "";
            if (!EmptyUtil.isEmptyString(dynamicParams.getParValue())) {
                stringValue = dynamicParams.getParValue();
            }
            if (!EmptyUtil.isEmptyString(dynamicParams.getParUnit())) {
                unitValue = dynamicParams.getParUnit();
            }
            service_describe.setText(stringValue+unitValue);

        }
    }

    public void setDataList(List<GoodsDetailParamsJsonResult.DynamicParams> arrayList) {
        this.dataList = arrayList;
        // Every row is redrawn, since the new list may differ at any position.
        notifyDataSetChanged();
    }
}
