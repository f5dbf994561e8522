/*
 * Backs a grid of pictures and videos for selection, drawing each cell as a square thumbnail with
 * a check mark when the item is in the selected list. The full list comes from setData and the
 * selected list from setSelMediaList; only setSelMediaList calls notifyDataSetChanged. Selection
 * is tested with contains, which uses equals on BaseModel. updateSelPicList reorders the selected
 * list in place, and since that list is held by reference, the caller sees the swap.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.videoselect.BaseModel;
import com.mivaro.content.editor.videoeditor.videoselect.PictureModel;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;

public class MediaSelectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<BaseModel> mMediaList;
    private ArrayList<BaseModel> mSelMediaList;

    /**
     * Side length, in pixels, of each square cell; it is applied as both the width and the height
     * of the item's layout params.
     */
    private int itemSize;

    public MediaSelectAdapter(Context context, int itemSize) {
        this.mContext = context;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return mMediaList != null ? mMediaList.size() : 0;
    }

    @Override
    public BaseModel getItem(int position) {
        if (mMediaList != null
                && !mMediaList.isEmpty()
                && position < mMediaList.size()) {
            return mMediaList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated with a null parent, so the root layout params from XML are not
            // applied; the explicit AbsListView params below set the cell size instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.az_layout_music_select_video_item, null);
            holder.mLayoutItem = (RelativeLayout) convertView.findViewById(R.id.rl_video_sel_content);
            holder.mImgChoose = (ImageView) convertView.findViewById(R.id.iv_video_choose);
            holder.mImgPic = (RoundImageView) convertView.findViewById(R.id.iv_video_cover_pic);
            holder.mTvVideoTime = (TextView) convertView.findViewById(R.id.tv_video_time);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            // A reused cell carries its holder in the view tag, which avoids repeated findViewById
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        // A radius of 0 gives square corners in this grid, while MediaSelAdapter uses 10 for the
        // same view type.
        holder.mImgPic.setRoundRadius(0f);
        BaseModel baseModel = getItem(position);
        if (baseModel instanceof PictureModel) {
            String path = ((PictureModel) baseModel).picPath;
            if (!TextUtils.isEmpty(path)) {
                Glide.with(mContext).load(path).into(holder.mImgPic);
            }
            // Pictures show no time label. Clearing it matters because a reused cell may last have
            // shown a video's time.
            holder.mTvVideoTime.setText("");
        } else if (baseModel instanceof VideoModel) {
            holder.mTvVideoTime.setText(timeChange(((VideoModel) baseModel).getDuration()));
            Glide.with(mContext).load(((VideoModel) baseModel).getVideoPath())
                   .into(holder.mImgPic);
        }

        // The check icon is set in both branches, so a recycled cell never keeps another item's
        // selection state.
        if (isPicSelected(position)) {
            holder.mImgChoose.setImageResource(R.drawable.az_gallery_select);
        } else {
            holder.mImgChoose.setImageResource(R.drawable.az_gallery_unselect);
        }
        return convertView;
    }

    /**
     * Returns true only when the item exists and an equal item is in mSelMediaList; the emptiness
     * check just skips the contains scan.
     */
    private boolean isPicSelected(int position) {

        BaseModel baseModel = getItem(position);
        if (baseModel != null) {
            if (mSelMediaList != null && !mSelMediaList.isEmpty() && mSelMediaList.contains(baseModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts milliseconds to mm:ss, dropping any partial second: 5400 gives "00:05", and 125000
     * is 125 seconds, shown as "02:05". Minutes never roll over into hours, so 3700000 shows
     * "61:40".
     */
    private String timeChange(int duration) {
        StringBuffer sb = new StringBuffer();
        int newTime = duration / 1000;
        int m = 0;
        if (newTime < 60) {
            sb.append("00:");
            if (newTime < 10) {
                sb.append("0");
            }
            sb.append(newTime);
        } else {
            m = newTime / 60;
            newTime = newTime % 60;
            if (m < 10) {
                sb.append("0");
            }
            sb.append(m);
            sb.append(":");
            if (newTime < 10) {
                sb.append("0");
            }
            sb.append(newTime);
        }
        return sb.toString();
    }

    /**
     * Does not notify the view; the grid redraws on the next setSelMediaList call or an explicit
     * refresh.
     */
    public void setData(ArrayList<BaseModel> modelList) {
        this.mMediaList = modelList;
    }

    public void setSelMediaList(ArrayList<BaseModel> selMediaList) {
        this.mSelMediaList = selMediaList;
        notifyDataSetChanged();
    }

    /**
     * Both indexes must be below the list size, otherwise nothing happens. No notify is needed,
     * because a cell's check state depends only on membership, not on order.
     */
    public void updateSelPicList(int fromPosition, int toPosition) {
        if (mSelMediaList != null
                && !mSelMediaList.isEmpty()
                && fromPosition < mSelMediaList.size()
                && toPosition < mSelMediaList.size()) {
            Collections.swap(mSelMediaList, fromPosition, toPosition);
        }
    }

    class ViewHolder {
        RoundImageView mImgPic;
        ImageView mImgChoose;
        RelativeLayout mLayoutItem;
        TextView mTvVideoTime;
    }
}
