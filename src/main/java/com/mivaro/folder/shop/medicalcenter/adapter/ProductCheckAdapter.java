/*
 * Binds CommodityModel entries to rows with a formatted code, picture, name, a problem-count line
 * and a score, and forwards a row tap to an optional listener. The parent's context is saved when
 * holders are created and is then used by bind for resources and image loading.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.CommodityModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

/**
 * <p>desc:商品查询适配器
 */
public class ProductCheckAdapter extends RecyclerView.Adapter<ProductCheckAdapter.VH> {
    //数据集合
    private List<CommodityModel> commodities;

    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * it, so bind finds this set.
     */
    private Context context;
    /**
     * May be null; taps are ignored in that case.
     */
    private OnItemClickListener itemClickListener;



    /**
     * Keeps the caller's list by reference; changes made to it later need a notify call.
     */
    public ProductCheckAdapter(List<CommodityModel> list, OnItemClickListener listener) {
        commodities = list;
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // Passes the model itself, so a null entry is handled inside bind.
        vh.bind(commodities.get(i));
    }



    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.medical_list_item_product_check_layout, viewGroup, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return commodities == null ? 0 : commodities.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        private TextView codeView; //商品编码
        private ImageView picView;  //药品图片
        private TextView nameView;  //药品名称
        private TextView problemView;   //问题
        private TextView scoreView; //得分
        private ConstraintLayout container; //容器

        public VH(@NonNull View itemView) {
            super(itemView);

            codeView = itemView.findViewById(R.id.tv_product_code);
            picView = itemView.findViewById(R.id.iv_product_pic);
            nameView = itemView.findViewById(R.id.tv_product_name);
            problemView = itemView.findViewById(R.id.tv_problem);
            scoreView = itemView.findViewById(R.id.tv_product_score);

            container = itemView.findViewById(R.id.container);
        }

        /**
         * Returns early for a null model, leaving a reused row with its earlier content and click
         * handler.
         */
        public void bind(CommodityModel model) {  //绑定数据到布局项
            if (model == null) {
                return;
            }

            //商品编码
            String realCode = YTUtility.formatCode(model.getCommodityCode());
            // The raw code goes through YTUtility.formatCode before being placed into the string
            // resource.
            codeView.setText(context.getResources().getString(R.string.medical_list_item_product_code, realCode));
            //药品图片
            ImageLoadUtils.loadImageWithPlaceholder(context, picView, model.getPicUrl(), R.drawable.ic_default_small_o2o);
            //药品名称
            nameView.setText(model.getCommodityName());

            //问题
            String optimizeNumStr = MedicalUtil.emptyToZero(model.getOptimizeNum());
            // Both counts pass through MedicalUtil.emptyToZero and fill the problem string in this
            // order: optimize count first, base count second.
            String baseNumStr = MedicalUtil.emptyToZero(model.getBaseNum());

            String problemStr = context.getResources().getString(R.string.medical_list_item_problem, optimizeNumStr, baseNumStr);
            // The full problem text and the medical_color_ff6f00 colour go to
            // MedicalUtil.highlightDigits, and its result is what the row shows.
            problemView.setText(MedicalUtil.highlightDigits(problemStr, context.getResources().getColor(R.color.medical_color_ff6f00)));
            //得分
            scoreView.setText(context.getResources().getString(R.string.medical_list_item_score, model.getScore()));

            //点击容器回调监听
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at tap time, so a null listener just makes taps do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onClick(model);
                    }
                }
            });
        }
    }

    /**
     * Receives the model of the tapped row, not its position.
     */
    public interface OnItemClickListener {
        void onClick (CommodityModel model);
    }
}
