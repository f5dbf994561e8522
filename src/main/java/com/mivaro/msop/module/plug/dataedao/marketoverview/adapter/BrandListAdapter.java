/*
 * RecyclerView adapter for a ranked brand list in which each row shows its 1-based rank, the
 * brand's picture and name, and a trend parsed from the row's kpiTrd string. bindHolder does all
 * the work: it picks a rank badge for the top three and turns the signed trend into a direction,
 * an absolute number, a colour and an arrow. The Context captured in onCreateViewHolder resolves
 * those colours.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.dataedao.marketoverview.model.marketoverview.DataList;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter {

    private List<DataList> dataList;
    /**
     * Set in onCreateViewHolder and used by bindHolder to resolve colours.
     */
    private Context context;


    public BrandListAdapter(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Trend direction: defult when kpiTrd is missing or unparsable, flat for 0, otherwise up or
     * down by sign.
     */
    public enum Type {
        defult, flat, up, down
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_brand_list, parent, false);
        return new BrandHolder(view);
    }


    @Override
    public int getItemCount() {
        // dataList must be non-null; the constructor keeps the caller's list itself, so outside
        // changes appear only after the adapter is notified.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrandHolder brandHolder = (BrandHolder) holder;
        bindHolder(brandHolder, position);
    }

    private void bindHolder(BrandHolder holder, int position) {
        DataList data = dataList.get(position);
        String urlPic = data.getPicUrl();
        String kpiTrdd = data.getKpiTrd();
        String brandNm = data.getBrandNm();
        // Rank is position plus one. Ranks 1 to 3 get coloured badges with white text, and later
        // ranks get a transparent badge with grey text, e.g. position 4 shows 5 in grey.
        int index = position + 1;

        int indexBg = R.drawable.transparent;
        int textColor = R.color.white;
        switch (index) {
            case 1:
                indexBg = R.drawable.shape_radius_ff6f00;
                break;
            case 2:
                indexBg = R.drawable.shape_radius_ff9800;
                break;
            case 3:
                indexBg = R.drawable.shape_radius_ffc107;
                break;
            default:
                textColor = R.color.app_color_999999;
                break;
        }

        int kpiTrd = 0;
        Type type = Type.defult;
        // The literal string "null" counts as a missing value.
        if (TextUtils.isEmpty(kpiTrdd) || "null".equals(kpiTrdd)) {
            type = Type.defult;
        } else {
            try {
                // The sign is inverted: a positive value maps to down and a negative one to up,
                // and only the magnitude is shown. For example, "-3" gives up with text 3 and "2"
                // gives down with text 2. Non-integer text such as "1.5" makes parseInt throw and
                // falls back to defult.
                kpiTrd = Integer.parseInt(kpiTrdd);
                if (kpiTrd == 0) {
                    type = Type.flat;
                }
                if (kpiTrd > 0) {
                    type = Type.down;
                }
                if (kpiTrd < 0) {
                    type = Type.up;
                }
                kpiTrd = Math.abs(kpiTrd);
            } catch (Exception e) {
                type = Type.defult;
            }
        }

        // Flat shows "0" with the flat drawable; defult leaves the text empty and hides it.
        String trdVlaue = "";
        int arrowSrc = R.drawable.flat_gray_noting;
        if (type == Type.up) {
            trdVlaue = kpiTrd + "";
            arrowSrc = R.drawable.arrow_up_orange;
        } else if (type == Type.down) {
            trdVlaue = kpiTrd + "";
            arrowSrc = R.drawable.arrow_down_green;
        } else if (type == Type.flat) {
            trdVlaue = kpiTrd + "";
        }
        // The null-trend image is hidden in both branches; only the text view's visibility depends
        // on the type.
        if (type == Type.defult) {
            holder.kpiTrdView.setVisibility(View.GONE);
            holder.kpiTrdNullView.setVisibility(View.GONE);
        } else {
            holder.kpiTrdView.setVisibility(View.VISIBLE);
            holder.kpiTrdNullView.setVisibility(View.GONE);
        }

        // Up is shown in orange and down in green; flat stays grey.
        int colorRes = R.color.app_color_999999;
        if (type == Type.up) {
            colorRes = R.color.app_color_ff6f00;
        } else if (type == Type.down) {
            colorRes = R.color.app_color_2dc93c;
        }

        holder.kpiTrdView.setText(trdVlaue);
        holder.kpiTrdView.setTextColor(ContextCompat.getColor(context, colorRes));
        holder.kpiTrdArrowView.setBackgroundResource(arrowSrc);
        holder.kpiTrdNullView.setBackgroundResource(R.drawable.flat_gray_noting);
        holder.indexView.setText(index + "");
        holder.indexView.setBackgroundResource(indexBg);
        holder.indexView.setTextColor(ContextCompat.getColor(context, textColor));

        holder.brandNumberView.setText(Utility.nullToEmpty(brandNm));

        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // Loads the picture through the app-wide image loader with a default brand image as
        // placeholder.
        ImageLoadUtils.getInstance(application).loadUrl(urlPic,
                holder.picView, R.drawable.ic_brank_default);
    }

    /**
     * Holds the row's views, looked up once from layout_brand_list.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView picView;
        public TextView brandNumberView;
        public TextView kpiTrdView;
        public ImageView kpiTrdNullView;
        public ImageView kpiTrdArrowView;

        public BrandHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            brandNumberView = (TextView) itemView.findViewById(R.id.tv_brand_number);
            kpiTrdView = (TextView) itemView.findViewById(R.id.tv_kpi_trd);
            kpiTrdNullView = (ImageView) itemView.findViewById(R.id.iv_kpi_trd_null);
            kpiTrdArrowView = (ImageView) itemView.findViewById(R.id.iv_kpi_trd);

        }
    }
}
