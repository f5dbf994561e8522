/*
 * Shows a list of case-share entries in a RecyclerView, each row inflated from
 * item_case_share_view with a title, a creation time and a picture. onCreateViewHolder builds the
 * single row holder type and hands it the current click listener. onBindViewHolder passes the
 * position to the holder's bindData, which reads the entry from the shared list. Clicks on a row's
 * inner layout are reported back with the row's adapter position.
 */
package com.mivaro.msop.module.plug.dataedao.caseshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.dataedao.caseshare.model.CaseShareList;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例分享适配器
 *
 */
public class CaseShareAdapter extends RecyclerView.Adapter<CaseShareAdapter.CaseShareBaseViewHolder> {
    
    /**
     * The caller's list is kept by reference, so entries the owner adds or clears later show up
     * after it calls notifyDataSetChanged; never null once constructed.
     */
    private List<CaseShareList> items;
    
    /**
     * Copied into each ViewHolder when it is created, so holders created before
     * setItemClickListener keep the earlier value.
     */
    private MyItemClickListener itemClickListener;
    
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
    
    /**
     * Lets onBindViewHolder stay generic by delegating all view filling to the holder's bindData.
     */
    public abstract class CaseShareBaseViewHolder extends RecyclerView.ViewHolder {
        
        public CaseShareBaseViewHolder(View v) {
            super(v);
        }
        
        public abstract void bindData(int position);
    }
    
    public CaseShareAdapter(Context context, List<CaseShareList> shareLists) {
        // A null list is replaced by an empty one so that getItemCount returns 0 instead of
        // throwing.
        if (shareLists != null) {
            items = shareLists;
        } else {
            items = new ArrayList<CaseShareList>();
        }
    }
    
    @Override
    public void onBindViewHolder(CaseShareBaseViewHolder holder, int position) {
        holder.bindData(position);
    }
    
    @Override
    public CaseShareBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_share_view, parent, false);
        // viewType is ignored: every row uses the same holder and layout.
        return new ViewHolder(view, itemClickListener);
    }
    
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the row rather than staying with the
        // entry.
        return position;
    }
    
    private class ViewHolder extends CaseShareBaseViewHolder implements View.OnClickListener {
        
        private TextView titleView;
        
        private TextView createTimeView;
        
        private ImageView picView;
        
        private LinearLayout itemLayout;
        
        private MyItemClickListener itemClickListener;
        
        public ViewHolder(View view, MyItemClickListener itemClickListener) {
            super(view);
            titleView = view.findViewById(R.id.txt_case_share_item);
            createTimeView = view.findViewById(R.id.timeView);
            picView = view.findViewById(R.id.img_case_share_item);
            itemLayout = view.findViewById(R.id.btn_case_share_item);
            this.itemClickListener = itemClickListener;
            // Only the btn_case_share_item layout takes clicks, not the whole row view.
            itemLayout.setOnClickListener(this);
        }
        
        @Override
        public void bindData(int postion) {
            
            if (items == null || items.isEmpty()) return;
            CaseShareList caseShare = items.get(postion);
            
            // A null entry leaves the recycled views showing whatever they last displayed.
            if (caseShare != null) {
                String codeStr = caseShare.getContentTitle();
                String createTime = caseShare.getCreateTime();
                String contentPicUrl = caseShare.getContentPicUrl();
                
                createTimeView.setText(createTime);
                
                // The literal text "null" counts as missing, so a title of "null" shows as blank,
                // the same as an empty one.
                if (TextUtils.isEmpty(codeStr) || codeStr.equals("null")) {
                    titleView.setText("");
                } else {
                    titleView.setText(codeStr);
                }
                
                MyApplication application = MyApplication.getInstance2();
                application.getAppContext();
                
                // The drawable ic_brank_default is passed along with the picture URL for the image
                // loader to use.
                ImageLoadUtils.getInstance(application).loadUrl(contentPicUrl, picView, R.drawable.ic_brank_default);
            }
            
        }
        
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read when the click happens, so it follows the row's current
                // place; RecyclerView gives NO_POSITION (-1) when it cannot work one out.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
        
    }
    
}
