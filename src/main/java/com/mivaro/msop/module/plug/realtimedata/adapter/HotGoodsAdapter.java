/*
 * Lists hot-selling goods, binding each GdsList to a picture, name, sales amount, quantity sold
 * and buyer count. The amount is scaled into 万 or 亿 units before being formatted by
 * DataFormatUtils.formatTwoDecimals, while quantity and buyer count are shown as given and are
 * left blank when empty. The adapter handles no clicks and displays the list handed in by the
 * caller.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.realtimedata.result.GdsList;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热卖商品列表
 *
 *
 */
public class HotGoodsAdapter extends RecyclerView.Adapter<HotGoodsAdapter.HotGoodsHolder> {

    private Context context;
    private List<GdsList> goodsList;
    private LayoutInflater inflater;

    public HotGoodsAdapter(Context context, List<GdsList> goodsList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount returns 0.
        this.goodsList = goodsList == null ? new ArrayList<GdsList>() : goodsList;
    }

    @Override
    public HotGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotGoodsHolder(inflater.inflate(R.layout.item_hot_gds_list_new, parent, false));
    }

    @Override
    public void onBindViewHolder(HotGoodsHolder holder, int position) {
        try {
            // A null entry returns at once, leaving the holder's views as they were from their
            // previous binding.
            GdsList info = this.goodsList.get(position);
            if(EmptyUtil.isNull(info)) {
                return;
            }
            // Empty or null picture URLs and names are turned into "", so the image loader and
            // text view are never given null.
            String picUrl = EmptyUtil.isEmptyString(info.getPicUrl()) ? "" : info.getPicUrl();
            String name = EmptyUtil.isEmptyString(info.getGdsName()) ? "" : info.getGdsName();
            double amunt = info.getAmunt();//销售金额
            //totQty：销售数量、 buyerNum：成交客户数
            holder.amountView.setVisibility(View.GONE);
            ImageLoadUtils.getInstance(context).loadUrl(picUrl, holder.picView, R.drawable.app_img_default_small);
            holder.nameView.setText(name);

            // Despite its name, this holds 10000, the factor between a plain amount and 万 and
            // between 万 and 亿.
            double hundredTimes = 10000;//取万为单位

            String unit = "";
            // The comparisons are strict: 10000 stays 10000 with no unit, 50000 becomes 5 万, and
            // 123456789 becomes 12345.6789 万 and then 1.23456789 亿.
            if(amunt > hundredTimes) {
                unit = "万";
                amunt = amunt / hundredTimes;//取万为单位

                if(amunt > hundredTimes) {
                    unit = "亿";
                    amunt = amunt / hundredTimes;//取亿为单位
                }
            }

            // Built only after scaling, so the formatted number always matches its unit; amounts
            // up to 10000, negatives included, get no unit.
            String amount = "销售金额：" + DataFormatUtils.formatTwoDecimals(amunt) + unit;
            holder.amountView.setText(amount);

            // The amount view is hidden at the start of binding and shown only here, so an
            // exception thrown earlier leaves it hidden.
            holder.amountView.setVisibility(View.VISIBLE);


            // An empty totQty still shows the label, with nothing after it.
            String totQty = "销售数量：" + (TextUtils.isEmpty(info.getTotQty()) ? "" : info.getTotQty());
            holder.countView.setText(totQty);

            String buyerNum = (TextUtils.isEmpty(info.getBuyerNum()) ? "" : info.getBuyerNum());
            holder.buyerNumView.setText("成交客户数：" + buyerNum);
        } catch (Exception e) {
            // Any bind failure is only printed; the row keeps whatever was set before the
            // exception.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Views are looked up once per holder and reused each time the holder is rebound.
     */
    public class HotGoodsHolder extends RecyclerView.ViewHolder {

        private ImageView picView;//图片
        private TextView nameView;//商品名称
        private TextView amountView;//金额
        private TextView countView;//数量
        private TextView buyerNumView;//成交客户数

        public HotGoodsHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.iv_goods_pic);
            nameView = (TextView) view.findViewById(R.id.tv_goods_name);
            amountView = (TextView) view.findViewById(R.id.tv_amunt);
            countView = (TextView) view.findViewById(R.id.tv_count);
            buyerNumView = (TextView) view.findViewById(R.id.tv_buyernum);
        }
    }
}
