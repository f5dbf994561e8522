/*
 * Shows goods relation records in a RecyclerView, one row per bean, and passes each row's edit and
 * delete taps to a listener as that row's position. The caller supplies data through setDatas,
 * which keeps the given list itself and redraws every row. Until setDatas is called the item count
 * is zero. onCreateViewHolder inflates the row and the holder looks up its TextViews once, so
 * onBindViewHolder only fills in text and attaches click handlers.
 */
package com.mivaro.folder.shop.goodsconnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.model.GoodsRelationManagerBean;

import java.util.List;

public class GoodsRelationManagerAdapter extends RecyclerView.Adapter<GoodsRelationManagerAdapter.GoodsRelationManagerHolder> {

    /**
     * Refers to the caller's list rather than a copy, and stays null until setDatas is called.
     */
    private List<GoodsRelationManagerBean> beans;
    private Context context;
    /**
     * May be null; each click handler checks it before calling, so taps then do nothing.
     */
    private goodsRelationManagerListener listener;


    public GoodsRelationManagerAdapter(Context context,goodsRelationManagerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fills a reused row from the bean at this position and replaces both click handlers, so the
     * row reports the position it was last bound to.
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsRelationManagerHolder holder, final int position) {
        GoodsRelationManagerBean bean = beans.get(position);
        holder.categoryView.setText(bean.categoryName);
        holder.relationNameView.setText(bean.clusterName);
        holder.brandView.setText(bean.brandName);
        // Joins the four attribute descriptions in order with commas, skipping null or empty ones
        // so no leading or doubled commas appear; for example "red", empty, "XL", empty gives
        // "red,XL", and all empty gives "".
        String attstr = "";
        if (!TextUtils.isEmpty(bean.attrDesc1)){
            attstr += bean.attrDesc1;
        }
        if (!TextUtils.isEmpty(bean.attrDesc2)){
            attstr += (attstr.isEmpty() ? "" : ",") + bean.attrDesc2;
        }
        if (!TextUtils.isEmpty(bean.attrDesc3)){
            attstr += (attstr.isEmpty() ? "" : ",") + bean.attrDesc3;
        }
        if (!TextUtils.isEmpty(bean.attrDesc4)){
            attstr += (attstr.isEmpty() ? "" : ",") + bean.attrDesc4;
        }
        holder.attView.setText(attstr);
        holder.relationNumView.setText(bean.relationCmNum);

        // Passes the bind-time position; the listener decides what that position means in its own
        // data.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.deleteGoodsRelationManager(position);
                }
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.editGoodsRelationManager(position);
                }
            }
        });
    }

    /**
     * Uses parent for layout params but does not attach, because RecyclerView adds the row view
     * itself.
     */
    @NonNull
    @Override
    public GoodsRelationManagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsRelationManagerHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_goods_relation_manager,parent,false));
    }

    /**
     * Returns zero while no list is set, so the view can be shown before data arrives.
     */
    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Replaces the whole data set and redraws all rows; no per-item change events are sent.
     */
    public void setDatas(List<GoodsRelationManagerBean> beans){
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's subviews so the lookups run once per created row, not on every bind.
     */
    public class GoodsRelationManagerHolder extends RecyclerView.ViewHolder{

        private TextView categoryView;
        private TextView relationNameView;
        private TextView brandView;
        private TextView attView;
        private TextView relationNumView;
        private TextView editButton;
        private TextView deleteButton;

        public GoodsRelationManagerHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.tv_goods_category);
            relationNameView = itemView.findViewById(R.id.tv_relation_name);
            brandView = itemView.findViewById(R.id.tv_goods_brand);
            attView = itemView.findViewById(R.id.tv_goods_att);
            relationNumView = itemView.findViewById(R.id.tv_goods_relation_num);
            editButton = itemView.findViewById(R.id.btn_goods_relation_edit);
            deleteButton = itemView.findViewById(R.id.btn_goods_relation_delete);
        }
    }


    /**
     * Callback for row actions; both methods receive the position of the tapped row.
     */
    public interface goodsRelationManagerListener{
        /**
         * 编辑
         * @param position
         */
        void editGoodsRelationManager(int position);

        /**
         * 删除
         * @param position
         */
        void deleteGoodsRelationManager(int position);
    }
}
