/*
 * Lists identity relations in a RecyclerView, showing each relation's pid next to an unbind
 * control. Tapping unbind calls OnItemClickListener with the relation and the position it had when
 * bound. The adapter never changes its list, so any removal after an unbind has to happen outside
 * it.
 */
package com.mivaro.msop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.identifyauth.IdentifyQueryInfo;
import com.mivaro.msopp.R;

import java.util.List;

public class IdentifyAuthAdapter extends RecyclerView.Adapter<IdentifyAuthAdapter.IdentifyAuthViewHolder> {

    /**
     * Held by reference as passed in; null counts as an empty list.
     */
    private List<IdentifyQueryInfo.RelationListInfo> relations;
    private OnItemClickListener listener;

    public IdentifyAuthAdapter(List<IdentifyQueryInfo.RelationListInfo> relations, OnItemClickListener listener){
        this.relations = relations;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull IdentifyAuthViewHolder holder, int position) {
        // The position is handed to the holder so the unbind callback can report it.
        holder.bind(relations.get(position),position);
    }

    @NonNull
    @Override
    public IdentifyAuthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_identify_auth, parent, false);
        return new IdentifyAuthViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return relations == null ? 0 : relations.size();
    }

    class IdentifyAuthViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView unbindView;

        public IdentifyAuthViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_auth_authed_name);
            unbindView = itemView.findViewById(R.id.tv_auth_authed_unbind);
        }

        public void bind(IdentifyQueryInfo.RelationListInfo info, int position){
            // A null entry returns early, so the row keeps its previous text and click listener.
            if(info == null) return;
            nameView.setText(info.getPid());
            unbindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the unbind tap does nothing.
                    if(listener!=null){
                        // The position is fixed at bind time, so after inserts or removals without
                        // a rebind it can differ from the row's current place.
                        listener.onItemUnBindClick(info,position);
                    }
                }
            });
        }

    }

    /**
     * Receives unbind taps with the tapped relation and its bound position.
     */
    public interface OnItemClickListener{
        void onItemUnBindClick(IdentifyQueryInfo.RelationListInfo info,int position);
    }
}
