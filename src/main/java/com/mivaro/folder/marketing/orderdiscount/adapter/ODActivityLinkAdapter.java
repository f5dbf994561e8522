/*
 * Lists an activity's promotion links as rows of channel name, link text and a copy control.
 * Tapping copy hands that row's link string to the LinkCopyClickListener, if one has been set; the
 * adapter itself does nothing else with the link.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityLinkModel;

import java.util.List;

public class ODActivityLinkAdapter extends RecyclerView.Adapter<ODActivityLinkAdapter.ODActivityLinkHolder> {
    private List<ODActivityLinkModel> links;
    private Context context;
    private LinkCopyClickListener copyListener;

    /**
     * Keeps the caller's list by reference and the context used to inflate rows; a null list shows
     * no rows.
     */
    public ODActivityLinkAdapter(Context context, List<ODActivityLinkModel> list) {
        this.context = context;
        this.links = list;
    }


    @NonNull
    @Override
    public ODActivityLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ODActivityLinkHolder(LayoutInflater.from(context).inflate(R.layout.od_item_activity_link, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ODActivityLinkHolder holder, int position) {
        // Each bind replaces the copy listener, so a recycled row always copies the link it now
        // shows.
        ODActivityLinkModel info = links.get(position);
        holder.channelView.setText(info.activityChannel);
        holder.linkView.setText(info.activityLink);
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyListener != null) {
                    copyListener.onCopyClick(info.activityLink);
                }
            }
        });

    }

    public void setCopyListener(LinkCopyClickListener copyListener) {
        this.copyListener = copyListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return links == null ? 0 : links.size();
    }

    public class ODActivityLinkHolder extends RecyclerView.ViewHolder {
        private TextView channelView;
        private TextView copyView;
        private TextView linkView;

        public ODActivityLinkHolder(View itemView) {
            super(itemView);
            channelView = itemView.findViewById(R.id.tv_channel_name);
            copyView = itemView.findViewById(R.id.tv_activity_link_copy);
            linkView = itemView.findViewById(R.id.tv_activity_link);
        }
    }

    /**
     * Receives the raw link text of the tapped row.
     */
    public interface LinkCopyClickListener{
        void onCopyClick(String link);
    }
}
