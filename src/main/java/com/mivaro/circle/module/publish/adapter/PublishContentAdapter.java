/*
 * Binds a list of PublishSectionEntity rows into a RecyclerView, where each row shows the
 * section's text (or a numbered floor label when the text is empty) and up to three pictures in a
 * read-only picker. Tapping the row or the picker opens PublishContentEditActivity for result with
 * request code 10001, passing the section under "entity" and the row position under "pos". The
 * context saved in onCreateViewHolder is cast to PublishActivity for those launches, so the
 * adapter only works inside that activity. The host can register an EditText through
 * setFocusedEditText, and a row tap clears its focus before the editor opens.
 */
package com.mivaro.circle.module.publish.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.publish.model.PublishSectionEntity;
import com.mivaro.circle.module.publish.ui.PublishActivity;
import com.mivaro.circle.module.publish.ui.PublishContentEditActivity;
import com.mivaro.circle.module.publish.widget.pickimage.CircleImagePicker;
import com.mivaro.circle.module.publish.widget.pickimage.CircleMoreImagePicker;
import com.mivaro.circle.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishContentAdapter extends RecyclerView.Adapter<PublishContentAdapter.BaseVH> {

    /**
     * The constructor keeps the caller's list object itself, so later changes to that list show up
     * here after a notify call.
     */
    private List<PublishSectionEntity> sections;
    private Context context;

    /**
     * Set from outside by setFocusedEditText. It may be null, and then a row tap clears no focus.
     */
    private EditText focusedEditText;

    public PublishContentAdapter(List<PublishSectionEntity> sections) {
        this.sections = sections;
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved on every holder creation. The click listeners use it both as the Intent context
        // and as the PublishActivity that receives the result.
        context = parent.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_publish_set_section, parent, false);
        // viewType is ignored, so every row uses the same section layout and holder.
        return new PublishCoverViewHolder(contentView);
    }

    public void setFocusedEditText(EditText focusedEditText) {
        this.focusedEditText = focusedEditText;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return sections == null ? 0 : sections.size();
    }

    /**
     * Base holder for all rows. bind receives only the position and reads its entity from
     * sections.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {
        private BaseVH(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    private class PublishCoverViewHolder extends BaseVH {
        private LinearLayout sectionLayout;
        private TextView floorTagView;
        private TextView sectionTextView;
        private CircleImagePicker imagePicker;

        public PublishCoverViewHolder(View itemView) {
            super(itemView);
            new ArrayList<>();
            sectionLayout = itemView.findViewById(R.id.lin_set_section);
            floorTagView = itemView.findViewById(R.id.txt_floor_tag);
            sectionTextView = itemView.findViewById(R.id.txt_publish_section);
            // The picker is configured once per holder here, not on each bind: at most 3 pictures
            // in 3 columns, with no editing and no delete icon.
            imagePicker = itemView.findViewById(R.id.image_picker);
            //设置最大可选择图片数量
            imagePicker.setMaxPhotoNumber(3);
            //设置RecycleView的列数
            imagePicker.setSpanCount(3);
            //设置图片点击是否可以删除编辑
            imagePicker.setCanEdit(false);
            imagePicker.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imagePicker.setHideDeleteIcon(true);
        }

        @Override
        public void bind(final int position) {
            // A null entry skips all binding, so a recycled holder keeps the text, pictures and
            // listeners from its previous bind.
            final PublishSectionEntity entity = sections.get(position);
            if (entity != null) {
                // Non-empty content is shown and the floor tag is hidden. Empty content shows a
                // floor label numbered from 1, so position 0 reads "楼层1" and position 2 reads
                // "楼层3".
                if (!EmptyUtil.isEmptyString(entity.getContent())) {
                    sectionTextView.setText(entity.getContent());
                    floorTagView.setVisibility(View.GONE);
                } else {
                    // Clearing the text matters because the holder is recycled. Without it, an
                    // empty section would show another section's text.
                    sectionTextView.setText("");
                    floorTagView.setText("楼层" + (position + 1));
                    floorTagView.setVisibility(View.VISIBLE);
                }
                // A null picture list shows an empty picker.
                if (entity.getPics() != null) {
                    imagePicker.setData(entity.getPics());
                } else {
                    imagePicker.setData(new ArrayList<>());
                }
                // The listeners are replaced on every bind so that they capture this row's entity
                // and position, not those of a row bound earlier.
                imagePicker.setCallBackListener(new CircleMoreImagePicker.CallBackListener() {
                    @Override
                    public void onSave(String url) {

                    }

                    @Override
                    public void onDelete(int position) {
                        // This position is the picker's picture index and shadows the row
                        // position. The picture is removed from the list returned by
                        // entity.getPics().
                        entity.getPics().remove(position);
                    }
                });
                // A picker tap opens the same editor as a row tap, but unlike the row click it
                // does not clear focusedEditText first.
                imagePicker.setOnlyClickListener(new CircleMoreImagePicker.OnlyClickListener() {
                    @Override
                    public void onlyClick() {
                        Intent intent = new Intent(context, PublishContentEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", entity);
                        intent.putExtras(bundle);
                        // position is the value captured at bind time. The result handler in
                        // PublishActivity reads it under "pos" to know which section was edited.
                        intent.putExtra("pos", position);
                        ((PublishActivity) context).startActivityForResult(intent, 10001);
                    }
                });
                sectionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Focus is cleared before leaving the screen, so the registered EditText
                        // is no longer focused when the editor opens.
                        if (focusedEditText != null) {
                            focusedEditText.clearFocus();
                        }
                        Intent intent = new Intent(context, PublishContentEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", entity);
                        intent.putExtras(bundle);
                        intent.putExtra("pos", position);
                        ((PublishActivity) context).startActivityForResult(intent, 10001);
                    }
                });
            }
        }
    }
}
