/*
 * Binds a list of CorrectVisitorEntity rows into a RecyclerView, showing a rank, a product image,
 * a name and a visitor count. It uses the same row layout as the pay ranking. The context captured
 * in onCreateViewHolder is reused by each VH.bind for the oval background and the text color. A
 * null list yields zero rows.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectVisitorEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.List;

public class CorrectLiveTopVisitorAdapter
        extends RecyclerView.Adapter<CorrectLiveTopVisitorAdapter.VH> {

    private Context context;
    private List<CorrectVisitorEntity> entities;

    public CorrectLiveTopVisitorAdapter(List<CorrectVisitorEntity> entities){
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The index comes from getItemCount; a null entity makes bind return without touching the
        // row.
        holder.bind(entities.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_top_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private TextView rankText;
        private ImageView rankImage;
        private ImageView productImage;
        private TextView productNameText;
        /**
         * Points at the txt_product_price view of the shared layout, so the uv value appears where
         * the pay layout shows a price.
         */
        private TextView productUvText;

        public VH(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.txt_rank);
            rankImage = itemView.findViewById(R.id.img_rank);
            productImage = itemView.findViewById(R.id.img_product);
            productNameText = itemView.findViewById(R.id.txt_product_name);
            productUvText = itemView.findViewById(R.id.txt_product_price);
        }

        private void bind(CorrectVisitorEntity entity){
            if (entity == null) return;

            String rank = entity.getRank();

            // Empty rank parses as 0; a non-numeric rank throws NumberFormatException from
            // parseInt.
            int rankInt = Integer.parseInt(EmptyUtil.isEmpty(rank) ? "0" : rank);
            // Ranks 1 and 2 get dedicated icons; 3, 0 and negatives fall to the third icon. Ranks
            // of 4 or more show the number as text instead. Both views are shown or hidden on
            // every bind because rows are recycled.
            if (rankInt < 4){
                rankText.setVisibility(View.GONE);
                rankImage.setVisibility(View.VISIBLE);
                if (1 == rankInt){
                    rankImage.setBackgroundResource(R.drawable.ico_rank_one);
                }else if (2 == rankInt){
                    rankImage.setBackgroundResource(R.drawable.ico_rank_two);
                }else{
                    rankImage.setBackgroundResource(R.drawable.ico_rank_three);
                }
            }else{
                rankImage.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_edao_index_oval));
                rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                // For example, rank 12 shows "12" in white on the oval.
                rankText.setText(String.valueOf(rankInt));
            }

            String url = entity.getImgUrl();
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            // An empty URL is replaced by "" before loading, and ic_brank_default is handed to the
            // loader.
            ImageLoadUtils.getInstance(application).loadUrl(EmptyUtil.isEmpty(url) ? "" : url, productImage, R.drawable.ic_brank_default);
            productNameText.setText(EmptyUtil.isEmpty(entity.getGdsNm()) ? "" : entity.getGdsNm());
            // Missing name or uv become "" so stale text from a reused row is overwritten.
            productUvText.setText(EmptyUtil.isEmpty(entity.getUv()) ? "" : entity.getUv());
        }
    }
}
