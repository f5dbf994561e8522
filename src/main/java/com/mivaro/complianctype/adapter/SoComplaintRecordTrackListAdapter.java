/*
 * Shows a complaint's tracking history as a vertical timeline. Each bind writes the operation time
 * and the text from ComplaintManageUtils.getTrackContent. The record's comma-separated image
 * string is split and normalized by toAbsoluteUrls before it goes to an ImagePickerCompat. The
 * first, middle and last rows differ in marker icon and connector lines, so each row's look
 * depends on its position and the current list size.
 */
package com.mivaro.complianctype.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.complianctype.R;
import com.mivaro.complianctype.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.complianctype.utils.ComplaintManageUtils;
import com.mivaro.complianctype.widget.ImagePickerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoComplaintRecordTrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SoComplainTrackDataBody> items;

    private Context context;


    public SoComplaintRecordTrackListAdapter(List<SoComplainTrackDataBody> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    /**
     * Keeps the caller's list and redraws every row, since first-row and last-row styling depends
     * on the size.
     */
    public final void updateData(List<SoComplainTrackDataBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.so_recycle_item_complaint_record_track, parent, false);
        return new SoComplaintRecordTrackListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        final SoComplaintRecordTrackListHolder itemHolder = (SoComplaintRecordTrackListHolder) holder;
        if (items != null && !items.isEmpty()) {
            final SoComplainTrackDataBody body = items.get(position);

            itemHolder.trackTimeView.setText(body.getOperateTime());

            String content = ComplaintManageUtils.getTrackContent(body);


            itemHolder.trackContentView.setText(content);


            ArrayList<String> imgeUrls = new ArrayList<>();

            // A null or empty string leaves the list empty, which hides the picker below.
            if (!TextUtils.isEmpty(body.getImgeUrl())) {
                // split drops trailing empty strings, so "a,b," gives two entries. An inner empty
                // entry, as in "a,,b", survives the split and is removed by toAbsoluteUrls.
                String[] ss = body.getImgeUrl().split(",");
                imgeUrls = new ArrayList<>(Arrays.asList(ss));
                imgeUrls = toAbsoluteUrls(imgeUrls);
            }


            // The picker is configured on every bind: three setters, then applyConfig, then the
            // placeholder drawable.
            itemHolder.imagePicker.setItemHeight(60.0F);
            itemHolder.imagePicker.setSpanCount(4);
            itemHolder.imagePicker.setLimitPhotoNum(5);
            itemHolder.imagePicker.applyConfig();
            itemHolder.imagePicker.setPlaceHolder(R.drawable.so_default_small_pic);

            if (imgeUrls.isEmpty()) {
                itemHolder.imagePicker.setVisibility(View.GONE);
            } else {
                itemHolder.imagePicker.setVisibility(View.VISIBLE);
                // Clearing first means a rebind replaces, rather than adds to, the images this
                // holder showed before.
                itemHolder.imagePicker.clearImages();
                itemHolder.imagePicker.addImages(imgeUrls, false);
            }


            // With three items, rows 0, 1 and 2 show the lower line only, both lines, and the
            // upper line only. With one item, row 0 shows neither line.
            if (position == 0) {
                itemHolder.ovalView.setBackgroundResource(R.drawable.icon_combined_shape_green);
                itemHolder.verticalLineView.setVisibility(items.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                itemHolder.verticalLineUpView.setVisibility(View.INVISIBLE);
            } else if (position == items.size() - 1) {
                itemHolder.ovalView.setBackgroundResource(R.drawable.icon_oval_gray);
                itemHolder.verticalLineView.setVisibility(View.INVISIBLE);
                itemHolder.verticalLineUpView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.ovalView.setBackgroundResource(R.drawable.icon_oval_gray);
                itemHolder.verticalLineView.setVisibility(View.VISIBLE);
                itemHolder.verticalLineUpView.setVisibility(View.VISIBLE);
            }

        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static ArrayList<String> toAbsoluteUrls(ArrayList<String> list) {
        ArrayList<String> result = new ArrayList<>();
        for (String url : list) {
            if (url == null || "".equals(url)) {
                continue;
            } else if (!url.startsWith("http")) {
                url = "https:" + url;
            }
            result.add(url);

        }
        return result;
    }

    /**
     * Finds each child view once per row; an id missing from the layout leaves its field null, and
     * binding then throws.
     */
    public class SoComplaintRecordTrackListHolder extends RecyclerView.ViewHolder {

        private TextView trackTimeView;
        private TextView trackContentView;
        private ImagePickerCompat imagePicker;
        public ImageView ovalView;
        public View verticalLineView, verticalLineUpView;

        public SoComplaintRecordTrackListHolder(View itemView) {
            super(itemView);
            trackTimeView = (TextView) itemView.findViewById(R.id.tv_trackTime);
            trackContentView = (TextView) itemView.findViewById(R.id.tv_trackContent);
            imagePicker = (ImagePickerCompat) itemView.findViewById(R.id.mip_uploadImage);
            ovalView = (ImageView) itemView.findViewById(R.id.iv_oval);
            verticalLineView = itemView.findViewById(R.id.iv_vertical_line);
            verticalLineUpView = itemView.findViewById(R.id.iv_vertical_line_up);

        }
    }

}
