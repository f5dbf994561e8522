/*
 * Renders template cards of one of two kinds, chosen by mTempType. Type 1 binds video templates
 * with cover, title, material count and duration; type 2 binds image templates with cover and
 * title. The type fixed at construction decides which list is kept, which layout is inflated and
 * which binding branch runs. The Context used by Glide is captured in onCreateViewHolder, which
 * RecyclerView always calls before binding a new holder. Clicks are forwarded with the holder's
 * current adapter position.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.ImageTemplateBean;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateBean;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

import java.util.List;

public class MaterialTemplateListAdapter extends RecyclerView.Adapter<MaterialTemplateListAdapter.MyViewHolder> {
    private List<VideoTemplateBean.VideoTemplateCataBean.Template> mVideoTemplateList;
    private List<ImageTemplateBean.ImageTemplateItem> mImageTemplateList;
    private int mTempType;
    private Context mContext;


    /**
     * Only the list that matches tempType is stored and the other argument is ignored; any other
     * type leaves both lists null, so the adapter shows nothing.
     */
    public MaterialTemplateListAdapter(int tempType,
                                       List<VideoTemplateBean.VideoTemplateCataBean.Template> videoTemplateList,
                                       List<ImageTemplateBean.ImageTemplateItem> imageTemplateList) {
        this.mTempType = tempType;
        if (mTempType == 1) {
            this.mVideoTemplateList = videoTemplateList;
        } else if (mTempType == 2) {
            this.mImageTemplateList = imageTemplateList;
        }
    }

    /**
     * Leaves both lists null, so getItemCount returns zero.
     */
    public MaterialTemplateListAdapter(int tempType) {
        this.mTempType = tempType;
    }

    @Override
    public int getItemCount() {
        // The count comes from the list that matches the type; a mismatched or null list gives
        // zero, and then no binding branch runs.
        if (mTempType == 1
                && mVideoTemplateList != null) {
            return mVideoTemplateList.size();
        }
        if (mTempType == 2
                && mImageTemplateList != null) {
            return mImageTemplateList.size();
        }
        return 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mMaterialPic;
        TextView mTemplateTitle;
        TextView mMaterialCount;
        TextView mMaterialDuration;
        View mItemView;

        public MyViewHolder(View view) {
            super(view);
            mItemView = view;
            mMaterialPic = view.findViewById(R.id.material_pic);
            mTemplateTitle = view.findViewById(R.id.material_template_title);
            mMaterialCount = view.findViewById(R.id.material_count_num);
            mMaterialDuration = view.findViewById(R.id.material_template_duration);
        }
    }

    public interface OnItemClickListener {
        void onItemViewClicked(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (mTempType == 1
                && mVideoTemplateList != null) {
            VideoTemplateBean.VideoTemplateCataBean.Template videoTemplateCataBean = mVideoTemplateList.get(position);
            // A new rounded-corner transform with radius 6 is built on each bind and applied to
            // the cover bitmap.
            GlideRoundTransform transformation = new GlideRoundTransform(mContext, 6);
            Glide.with(mContext).load(videoTemplateCataBean.getCover())
                    .asBitmap().transform(transformation).
                    into(holder.mMaterialPic);

            holder.mTemplateTitle.setText(videoTemplateCataBean.getTitle());
            // The null check lets the binding work with layouts that lack the count and duration
            // views.
            if (holder.mMaterialCount != null && holder.mMaterialDuration != null) {
                holder.mMaterialCount.setText((videoTemplateCataBean.getMaterialCount()) + "个素材");
                // A null total duration is shown as zero; the long is narrowed to int for
                // formatTimeStr.
                long totalDuration = videoTemplateCataBean.getTotalDuration() != null ? videoTemplateCataBean.getTotalDuration() : 0;

                holder.mMaterialDuration.setText("时长：" + CommonUtils.formatTimeStr((int) totalDuration));
            }
        } else if (mTempType == 2
                && mImageTemplateList != null) {
            ImageTemplateBean.ImageTemplateItem imageTemplateItem = mImageTemplateList.get(position);
            GlideRoundTransform transformation = new GlideRoundTransform(mContext, 6);
            Glide.with(mContext).load(imageTemplateItem.getCover())
                    .asBitmap().transform(transformation).
                    into(holder.mMaterialPic);
            holder.mTemplateTitle.setText(imageTemplateItem.getTitle());
            if (holder.mMaterialCount != null && holder.mMaterialDuration != null) {
                // Image templates carry no count or duration, so any such fields present in the
                // layout are blanked.
                holder.mMaterialCount.setText("");
                holder.mMaterialDuration.setText("");
            }
        }
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows later inserts and removals; it can be
                    // RecyclerView.NO_POSITION while the item is being removed.
                    mOnItemClickListener.onItemViewClicked(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The context is taken from the parent here; the Glide calls in onBindViewHolder depend on
        // it being set.
        mContext = parent.getContext();
        // Any type other than 2, including unknown values, inflates the video layout.
        if (mTempType != 2) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.az_item_video_template, parent, false);
        } else {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.az_item_picture_template, parent, false);
        }
        return new MyViewHolder(view);
    }
}
