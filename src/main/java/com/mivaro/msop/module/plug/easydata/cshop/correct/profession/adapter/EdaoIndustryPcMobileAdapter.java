/*
 * Lists the ranked traffic sources of one industry entry, on either the PC or the mobile channel.
 * The entry's runtime type (IndustryPCEntity or IndustryMobileEntity) decides which list is read,
 * both for the item count and for binding rows. Each holder gets the same entry that was passed to
 * the adapter. Each row shows a rank badge, the source name, the visitor share with a matching
 * progress bar, and the payment share.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryMobileEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryPCEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryRank;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

public class EdaoIndustryPcMobileAdapter extends RecyclerView.Adapter<EdaoIndustryPcMobileAdapter.HotViewHolder> {

    private IndustryTypeListItem typeItem;

    public EdaoIndustryPcMobileAdapter(IndustryTypeListItem typeItem) {
            this.typeItem=typeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        // bindPosition here is the holder's own method, which reads its row straight from
        // typeItem.
        if(holder!=null){
            holder.bindPosition(position);
        }

    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_industry_rank_pc_mobile_item,
                parent, false);
        return new HotViewHolder(view,typeItem);
    }


    @Override
    public int getItemCount() {
        // Any other subtype gives 0 rows. So does an exception while reading the list, such as a
        // null pcList or mobileList.
        try{
            if(typeItem instanceof IndustryPCEntity){
                return ((IndustryPCEntity) typeItem).pcList.size();
            }else if(typeItem instanceof  IndustryMobileEntity){
                return ((IndustryMobileEntity) typeItem).mobileList.size();
            }
        }catch (Exception e){
            return  0;
        }
        return  0;
    }

    public class HotViewHolder extends BaseVH{
        private TextProgressBar progressBar;
        private TextView rankText, resourceText, visitorText, priceText;
        private ImageView rankIcon;
        private IndustryTypeListItem typeItem;
        private Context context;


        public HotViewHolder(View view,IndustryTypeListItem typeItem) {
            super(view);
            this.typeItem=typeItem;
            rankText = (TextView) view.findViewById(R.id.txt_rank);
            rankIcon = (ImageView) view.findViewById(R.id.img_rank);
            resourceText = (TextView) view.findViewById(R.id.txt_resource);
            visitorText = (TextView) view.findViewById(R.id.txt_visitor);
            priceText = (TextView) view.findViewById(R.id.txt_product_price);
            ImageView iv_trd = view.findViewById(R.id.iv_trd);
            progressBar=(TextProgressBar) view.findViewById(R.id.progress_item_list);
            context = view.getContext();
        }


        @Override
        public void bindPosition(int position) {
            // A null entry, an empty list or an unknown subtype returns early and leaves the row's
            // views as they were.
            if( typeItem == null ){
                return;
            }
            IndustryRank mIndustryRank;
            if(typeItem instanceof IndustryPCEntity){
                if( EmptyUtil.isEmptyList(((IndustryPCEntity) typeItem).pcList)){
                    return;
                }
                mIndustryRank=((IndustryPCEntity) typeItem).pcList.get(position);
            }else if(typeItem instanceof  IndustryMobileEntity){
                if( EmptyUtil.isEmptyList(((IndustryMobileEntity) typeItem).mobileList)){
                    return;
                }
                mIndustryRank=((IndustryMobileEntity) typeItem).mobileList.get(position);
            }else {
                return;
            }
            String trafficNm=mIndustryRank.trafficNm;
            String uvNumRate=mIndustryRank.uvNumRate;
            String payAmntRate=mIndustryRank.payAmntRate;


            //设置排名
            if(position < 5){
                if( 0 == position ||1 == position || 2 == position){
                    rankText.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    if(0== position){
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_one);
                    }else  if(1== position){
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_two);
                    }else {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_three);
                    }

                }else if( 3 == position || 4 == position){
                    rankIcon.setVisibility(View.GONE);
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_edao_index_oval));
                    rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                    rankText.setText(String.valueOf(position+1));
                }
            }else {
                rankIcon.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
                rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                rankText.setText(String.valueOf(position+1));
            }

            //设置流量来源
            resourceText.setText(EmptyUtil.isEmpty(trafficNm) ? "" : trafficNm);
            visitorText.setText(!EmptyUtil.isEmpty(uvNumRate) ? uvNumRate : "");
            // A missing or empty uvNumRate gives 0. Otherwise it must be a number followed by exactly
            // one suffix character, or parseDouble throws. For example "12.34%" gives 12.34 * 100 =
            // 1234.
            Double ratio = 0d;
            if(!EmptyUtil.isEmpty(uvNumRate)){
                String prog=uvNumRate.substring(0,uvNumRate.length()-1);
                ratio = Double.parseDouble(prog) * 100;
            }
            // A maximum of 10000 matches the ×100 scaling of the percentage, so "100%" (10000)
            // fills the bar. intValue drops any fraction beyond two decimal places.
            progressBar.setMax(10000);
            progressBar.setProgress(ratio.intValue());
            priceText.setText(payAmntRate);


        }
    }

}
