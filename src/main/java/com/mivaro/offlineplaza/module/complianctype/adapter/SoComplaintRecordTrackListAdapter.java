/*
 * Adapter that lays out a complaint's tracking records as a vertical timeline. Each record shows
 * its time, a description built by ComplaintManageUtils.getTrackDescription, and attached images
 * taken from a comma-separated URL string. Image URLs are split and then normalised by
 * filterImageUrls before they reach ImagePickerCompat. The dot and line connectors depend on the
 * row's position relative to the list size, so the first and last rows differ from the middle
 * ones.
 */
package com.mivaro.offlineplaza.module.complianctype.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.offlineplaza.module.complianctype.utils.ComplaintManageUtils;
import com.mivaro.offlineplaza.module.complianctype.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 投诉记录追踪列表适配器
 */
public class SoComplaintRecordTrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null after construction or updateData; read by bindItem to decide the timeline
     * connectors.
     */
    private List<SoComplainTrackDataBody> trackList;
    private Context context;

    public SoComplaintRecordTrackListAdapter(List<SoComplainTrackDataBody> trackList, Context context) {
        this.trackList = trackList == null ? new ArrayList<>() : trackList;
        this.context = context;
    }

    private void bindItem(SoComplaintRecordTrackListHolder holder, int position) {
        if (null == trackList || trackList.isEmpty()) {
            return;
        }

        // Only the operate time is set directly; the content text comes from the utility method.
        SoComplainTrackDataBody model = trackList.get(position);
        holder.trackTimeText.setText(model.getOperateTime());

        /** 操作记录实体 */
        String content = ComplaintManageUtils.getTrackDescription(model);
        holder.trackContentText.setText(content);

        /** 附件列表 */
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(model.getImgeUrl())) {
            // String.split drops trailing empty strings, and filterImageUrls removes empty ones in
            // the middle. Example: three entries with an empty middle one give two URLs.
            String[] arrayPaths = model.getImgeUrl().split(",");
            list = filterImageUrls(new ArrayList<>(Arrays.asList(arrayPaths)));
        }
        // Picker settings are applied on every bind, so the holder always starts with 4 columns, a
        // limit of 5 photos and the limit flag set.
        holder.imagePicker.setItemHeight(60f);
        holder.imagePicker.setSpanCount(4);
        holder.imagePicker.setLimitPhotoNum(5);
        holder.imagePicker.setLimitReached(true);
        holder.imagePicker.setPlaceHolder(R.drawable.so_default_small_pic);
        if (list != null && !list.isEmpty()) {
            /** 设置附件列表 */
            holder.imagePicker.setVisibility(View.VISIBLE);
            // Clearing first stops images from a previous bind being added to this row's images.
            holder.imagePicker.clear();
            holder.imagePicker.addData(list, false);
        } else {
            holder.imagePicker.setVisibility(View.GONE);
        }

        /** 设置小圆点 */
        //第一条
        if (position == 0) {
            holder.ovalIcon.setBackgroundResource(R.drawable.icon_combined_shape_green);
            //长度只有一条
            holder.verticalLine.setVisibility(trackList.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.verticalLineUp.setVisibility(View.INVISIBLE);
        } else if (position == trackList.size() - 1) {
            //最后一条
            holder.ovalIcon.setBackgroundResource(R.drawable.icon_oval_gray);
            holder.verticalLine.setVisibility(View.INVISIBLE);
            holder.verticalLineUp.setVisibility(View.VISIBLE);
        } else {
            //中间
            holder.ovalIcon.setBackgroundResource(R.drawable.icon_oval_gray);
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.verticalLineUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件的回调,定义成接口
     */
    public interface OnItemClickListener {
    }


    /**
     * 更新数据
     */
    public void updateData(List<SoComplainTrackDataBody> trackList) {
        // Replaces the list reference, so later changes to the caller's list show up here after
        // the next notify.
        this.trackList = trackList == null ? new ArrayList<>() : trackList;
        notifyDataSetChanged();
    }


    /**
     * Holds the row views; the dot and line views are public, while text and picker views are
     * private.
     */
    public class SoComplaintRecordTrackListHolder extends RecyclerView.ViewHolder {

        private TextView trackTimeText;
        private TextView trackContentText;
        private ImagePickerCompat imagePicker;
        public ImageView ovalIcon;
        public View verticalLine;
        public View verticalLineUp;

        public SoComplaintRecordTrackListHolder(View itemView) {
            super(itemView);
            trackTimeText = itemView.findViewById(R.id.tv_trackTime);
            trackContentText = itemView.findViewById(R.id.tv_trackContent);
            imagePicker = itemView.findViewById(R.id.mip_uploadImage);
            ovalIcon = itemView.findViewById(R.id.iv_oval);
            verticalLine = itemView.findViewById(R.id.iv_vertical_line);
            verticalLineUp = itemView.findViewById(R.id.iv_vertical_line_up);
        }
    }

    @Override
    public int getItemCount() {
        return trackList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for other
        // positions.
        holder.setIsRecyclable(false);
        bindItem((SoComplaintRecordTrackListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's before inflating.
        context = parent.getContext();
        return new SoComplaintRecordTrackListHolder(LayoutInflater.from(context).inflate(
                R.layout.so_recycle_item_complaint_record_track, parent, false));
    }

    /**
     * 过滤图片
     */
    public ArrayList<String> filterImageUrls(ArrayList<String> images) {
        // Keeps the input order and returns a new list, leaving the argument unchanged.
        ArrayList<String> filterImages = new ArrayList<>();
        for (String item : images) {
            if (item == null || "".equals(item)) {
                continue;
            }
            if (!item.startsWith("http")) {
                item = "https:" + item;
            }
            filterImages.add(item);
        }
        return filterImages;
    }
}
