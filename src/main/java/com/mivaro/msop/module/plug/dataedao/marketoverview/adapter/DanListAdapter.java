/*
 * RecyclerView adapter for a ranked list of goods, where each row shows its 1-based rank, a
 * picture, the general goods name and a trend parsed from kpiTrd. bindHolder derives everything
 * per row: a badge for the first three ranks and, from the signed trend, a direction, an absolute
 * number, a colour and an arrow. Colours are resolved with the Context taken from the parent in
 * onCreateViewHolder.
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

public class DanListAdapter extends RecyclerView.Adapter {

    private List<DataList> dataList;
    /**
     * Captured when the first holder is created; bindHolder needs it for every colour lookup.
     */
    private Context context;


    public DanListAdapter(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Trend direction: defult when kpiTrd is missing or not an integer, flat for 0, otherwise up
     * or down by sign.
     */
    public enum Type {
        defult, flat, up, down
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dan_list, parent, false);
        return new BrandHolder(view);
    }


    @Override
    public int getItemCount() {
        // Counts the caller's own list, which must be non-null and is not copied.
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
        String generalGdsNm = data.getGeneralGdsNm();
        // The displayed rank is position plus one. Positions 0 to 2 get coloured badges with white
        // text; any later row gets a transparent badge and grey text.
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
        // An empty value or the text "null" leaves the trend hidden.
        if (TextUtils.isEmpty(kpiTrdd) || "null".equals(kpiTrdd)) {
            type = Type.defult;
        } else {
            try {
                // A positive number maps to down and a negative one to up, and the absolute value
                // is displayed, e.g. "5" gives down with 5 in green and "-1" gives up with 1 in
                // orange. Anything parseInt rejects, such as "abc", falls back to defult.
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

        // Text stays empty for defult; flat shows "0" with the grey flat drawable as its arrow.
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
        // The text view shows only when a trend was parsed; the null-trend image is hidden either
        // way.
        if (type == Type.defult) {
            holder.kpiTrdView.setVisibility(View.GONE);
            holder.kpiTrdNullView.setVisibility(View.GONE);
        } else {
            holder.kpiTrdView.setVisibility(View.VISIBLE);
            holder.kpiTrdNullView.setVisibility(View.GONE);
        }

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

        // The row label shows the general goods name, with null shown as empty text.
        holder.brandNumberView.setText(Utility.nullToEmpty(generalGdsNm));

        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // The picture loads through the app-wide loader, with the small default image as
        // placeholder.
        ImageLoadUtils.getInstance(application).loadUrl(urlPic,
                holder.picView, R.drawable.app_img_default_small);
    }

    /**
     * Holds the row's views, looked up once from layout_dan_list.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView picView;
        public TextView brandNumberView;
        public TextView kpiTrdView;
        public ImageView kpiTrdNullView;
        public ImageView kpiTrdArrowView;

        public BrandHolder(View view) {
            super(view);
            indexView = (TextView) view.findViewById(R.id.tv_index);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            brandNumberView = (TextView) view.findViewById(R.id.tv_brand_number);
            kpiTrdView = (TextView) view.findViewById(R.id.tv_kpi_trd);
            kpiTrdNullView = (ImageView) view.findViewById(R.id.iv_kpi_trd_null);
            kpiTrdArrowView = (ImageView) view.findViewById(R.id.iv_kpi_trd);

        }
    }
}
