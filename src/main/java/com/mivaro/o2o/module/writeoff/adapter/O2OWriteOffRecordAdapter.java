/*
 * Lists write-off records: each row shows a record's code, mapped status text, product name and
 * image, price, quantity and time of use. Null fields are shown as empty strings. A tap on a row
 * passes its position and record to the listener given at construction. The record list comes from
 * the caller, and the row count follows its size.
 */
package com.mivaro.o2o.module.writeoff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.writeoff.model.writeoffrecord.CodeRecordListResult;
import com.mivaro.o2o.module.writeoff.utis.Utils;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 核销记录适配器
 */
public class O2OWriteOffRecordAdapter extends RecyclerView.Adapter<O2OWriteOffRecordAdapter.O2OWriteOffRecordHolder> {

    private Context context;
    private OnItemClickListener clickListener;
    /**
     * The caller's list is kept as is, so changes made to it show up after a notify call.
     */
    private List<CodeRecordListResult> records;

    public O2OWriteOffRecordAdapter(Context context,OnItemClickListener itemClickListener,List<CodeRecordListResult> results) {
        this.context=context;
        this.clickListener = itemClickListener;
        this.records=results;
    }

    //自定义接口,用于回调条目点击事件
    public interface OnItemClickListener {
        /**
         * Receives the adapter position at bind time and the record shown there.
         */
        void itemClickListener(int position,CodeRecordListResult result);
    }

    /**
     * An empty or null list leaves the holder unbound; otherwise the record at position fills
     * every view.
     */
    private void bindRecord(O2OWriteOffRecordHolder holder, final int position) {
        if(records==null|| records.isEmpty()){return;}
        final CodeRecordListResult result=records.get(position);
        String code = StringUtils.emptyIfNull(result.getCode());
        String status = StringUtils.emptyIfNull(result.getStatus());
        String commdityName = StringUtils.emptyIfNull(result.getCommdityName());
        String commdityUrl = StringUtils.emptyIfNull(result.getCommdityUrl());
        String price = StringUtils.emptyIfNull(result.getPrice());
        String num = StringUtils.emptyIfNull(result.getNum());
        String usedTime = StringUtils.emptyIfNull(result.getUsedTime());

        holder.codeText.setText(String.format(context.getString(R.string.o2o_write_off_code),code));
        // The raw status string is turned into display text by Utils.getStatusText.
        holder.stateText.setText(Utils.getStatusText(context,status));
        holder.nameText.setText(commdityName);
        ImageLoadUtils.getInstance(context).loadUrlImage(commdityUrl, holder.iconImage, R.drawable.ic_default_small_o2o);
        holder.priceText.setText(String.format(context.getString(R.string.o2o_write_off_money),price));
        // The quantity is shown as raw text, without a format string.
        holder.numText.setText(num);
        holder.timeText.setText(String.format(context.getString(R.string.o2o_write_off_time),usedTime));
        //条目点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null) {
                    clickListener.itemClickListener(position,result);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(O2OWriteOffRecordHolder holder, int position) {
        bindRecord(holder, position);
    }

    @Override
    public O2OWriteOffRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new O2OWriteOffRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_o2o_write_off_record,parent,false));
    }

    @Override
    public int getItemCount() {
        // One row per record.
        return records.size();
    }


    /**
     * Looks up each row view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class O2OWriteOffRecordHolder extends RecyclerView.ViewHolder {
        public TextView codeText;
        public TextView stateText;
        public ImageView iconImage;
        public TextView nameText;
        public TextView priceText;
        public TextView numText;
        public TextView timeText;

        public O2OWriteOffRecordHolder(View view) {
            super(view);
            codeText = (TextView) view.findViewById(R.id.tv_write_off_code);
            stateText = (TextView) view.findViewById(R.id.tv_write_off_state);
            iconImage = (ImageView) view.findViewById(R.id.iv_icon);
            nameText = (TextView) view.findViewById(R.id.iv_name);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            numText = (TextView) view.findViewById(R.id.tv_num);
            timeText = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
