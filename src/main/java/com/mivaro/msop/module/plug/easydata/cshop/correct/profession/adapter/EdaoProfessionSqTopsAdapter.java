/*
 * Binds the hot-goods rows shown inside the search-query top card. Each row shows a plain rank
 * number, a product image loaded through ImageLoadUtils with a default drawable, the goods name
 * and a formatted search index. The rank icon is always hidden here, so every position, including
 * the first three, shows a number. The divider is hidden under the last row.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisTopEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoProfessionSqTopsAdapter extends RecyclerView.Adapter<EdaoProfessionSqTopsAdapter.VH>{

    /**
     * Supplied by EdaoProfessionSearchQueryAdapter's top card, which creates this adapter only for
     * a non-empty list.
     */
    private List<AnalysisTopEntity> entities;
    private Context context;
    public EdaoProfessionSqTopsAdapter(List<AnalysisTopEntity> entities){
        this.entities = entities;
    }
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position,entities.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_edao_pro_search_top_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return entities==null?0:entities.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private TextView rankText;
        private ImageView rankIcon;
        private ImageView productImage;
        private TextView productName;
        private TextView priceText;

        private View divider;

        public VH(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.txt_rank);
            rankIcon = itemView.findViewById(R.id.img_rank);
            productImage = itemView.findViewById(R.id.img_product);
            productName = itemView.findViewById(R.id.txt_product_name);
            priceText = itemView.findViewById(R.id.txt_product_price);
            divider = itemView.findViewById(R.id.iv_line);
        }

        private void bind(int position, AnalysisTopEntity item){

            if (item==null){
                return;
            }

            // The rank is the position plus one, so the first row shows "1".
            rankText.setText(String.valueOf(position+1));
            rankIcon.setVisibility(View.GONE);
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            ImageLoadUtils.getInstance(application)
                    .loadUrl(EmptyUtil.isEmpty(item.getGdsPicUrl())?"":item.getGdsPicUrl(), productImage, R.drawable.ic_brank_default);

            productName.setText(item.getGdsNm());
            // The index is joined to "" before nullToEmpty and formatNumber, turning a numeric
            // value into the string those helpers expect.
            priceText.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + item.getSearchIdx()), false));

            // The divider is hidden only on the final row. For 20 goods, position 19 has none.
            if (position!=entities.size()-1){
                divider.setVisibility(View.VISIBLE);
            }else {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
