/*
 * RecyclerView adapter that lists express companies by name and reports taps. Each bound row shows
 * the company name, with null turned into an empty string. A click passes the holder and that
 * row's ExpressCompanyBody to the OnSelectItemListener given at construction. The list object is
 * held as given, so any change the caller makes to it is what later binds read.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;

import java.util.ArrayList;
import java.util.List;

public class LogisticCompanyAdapter extends RecyclerView.Adapter<LogisticCompanyAdapter.LogisticCompanyHolder>{
    private Context context;
    private OnSelectItemListener listener;
    private List<ExpressCompanyBody> expressCompanyList;

    public LogisticCompanyAdapter(OnSelectItemListener listener, List<ExpressCompanyBody> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        expressCompanyList = list == null? new ArrayList<ExpressCompanyBody>():list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final LogisticCompanyHolder holder, int position) {
        final ExpressCompanyBody body = expressCompanyList.get(position);
        // A null entry clears both the text and the click listener, because a recycled holder
        // would otherwise keep the previous row's name and still fire that row's selection.
        if(body == null){
            holder.nameText.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.nameText.setText(CEUtility.nullToEmpty(body.getExpressCompanyName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if(listener != null){
                    listener.onSelectItem(holder, body);
                }
            }
        });
    }

    @Override
    public LogisticCompanyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new LogisticCompanyHolder(LayoutInflater.from(context).inflate(R.layout.cesm_item_logistics_company, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return expressCompanyList.size();
    }

    public class LogisticCompanyHolder extends RecyclerView.ViewHolder{
        public TextView nameText;

        public LogisticCompanyHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_logistics_company);
        }
    }

    public interface OnSelectItemListener{
        void onSelectItem(RecyclerView.ViewHolder viewHolder, ExpressCompanyBody body);
    }
}
