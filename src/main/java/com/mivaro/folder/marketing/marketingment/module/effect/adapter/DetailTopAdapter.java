/*
 * Shows a ranked list of products in a RecyclerView, one item_top_data row per DetailTopItem.
 * onCreateViewHolder inflates the row and records the parent's Context, and each ViewHolder looks
 * up its four views once. onBindViewHolder then passes the position to the holder's bindItem,
 * which reads the item from the adapter's shared list and fills in the title, metric line, code
 * and picture. The list is held by reference, so changes to it show only after the caller notifies
 * the adapter.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.effect.model.DetailTopItem;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.ImageLoadUtils;

import java.util.List;

public class DetailTopAdapter extends RecyclerView.Adapter<DetailTopAdapter.ViewHolder> {

    /**
     * Replaced by the parent's Context in onCreateViewHolder, which always runs before any bind.
     * bindItem therefore resolves strings and loads images with the RecyclerView's Context rather
     * than the one passed to the constructor.
     */
    private Context context;
    private List<DetailTopItem> items;

    public DetailTopAdapter(Context context, List<DetailTopItem> items){
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(holder != null){
            holder.bindItem(position);
        }
    }

    @Override
    public DetailTopAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_data, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;         //商品名称
        private TextView numView;           //结果值
        private TextView codeView;          //编码
        private ImageView pictureView;      //图片

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_top_title);
            numView = (TextView)itemView.findViewById(R.id.tv_top_num);
            codeView = (TextView)itemView.findViewById(R.id.tv_top_code);
            pictureView = (ImageView)itemView.findViewById(R.id.iv_top);
        }

        /**
         * Any value the item lacks keeps its empty default. The metric line joins the metric name
         * and value with a full-width colon: name "Sales" and value "120" give "Sales：120", and an
         * empty name leaves just "：120". The code is inserted into the pt_goods_code format
         * string. The picture address goes to ImageLoadUtils with pt_default_small as the
         * placeholder.
         */
        public void bindItem(int position){
            DetailTopItem item = items.get(position);
            if(EmptyUtil.isNull(item)){
                return;
            }
            String title = "";      //商品名称
            String num = "";        //结果值
            String code = "";        //编码
            String result = "";     //指标名称
            String picture = "";
            if(!EmptyUtil.isEmptyString(item.getProductName()))
                title = item.getProductName();
            if(!EmptyUtil.isEmptyString(item.getProductCode()))
                code = item.getProductCode();
            if(!EmptyUtil.isEmptyString(item.getSortFieldName()))
                result = item.getSortFieldName();
            if(!EmptyUtil.isEmptyString(item.getSortFieldValue())){
                num = item.getSortFieldValue();
            }
            picture = item.getProductPicture();
            titleView.setText(title);
            numView.setText(result + "：" + num);
            codeView.setText(String.format(context.getResources().getString(R.string.pt_goods_code), code));
            ImageLoadUtils.getInstance(context).loadImage(picture, pictureView, R.drawable.pt_default_small);
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind is attempted.
        return items == null ? 0 : items.size();
    }
}
