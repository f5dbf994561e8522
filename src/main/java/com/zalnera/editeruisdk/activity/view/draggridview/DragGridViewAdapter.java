/*
 * Backs a drag-to-reorder grid of video segments. setData hands over the list that the grid shows
 * and edits in place, getView binds each tile and wires its delete and tap handlers, and move
 * applies drops. Each of these keeps selectPosition on the same clip or clamps it into range, then
 * refreshes the grid and tells the listener. The list is held by reference, so getData returns the
 * very list that deletes and moves changed.
 */
package com.zalnera.editeruisdk.activity.view.draggridview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.editer.VideoAddActivity;
import com.zalnera.editeruisdk.activity.view.MyBaseAdapter;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The chosen clips as tiles: thumbnail, length and a delete button; the "add" placeholder (type
 * -1) is a plain tile, which in edit mode opens the clip picker (VideoAddActivity, request 2) with
 * the clips. A tap selects a tile (marked in edit mode); delete and drag reorder change the list and
 * are reported through onDataChange.
 */
public class DragGridViewAdapter extends MyBaseAdapter {

    /**
     * Callbacks to the screen: onItemSelect after a tap selects a tile, onDataChange after a
     * delete or a move changed the list.
     */
    public interface OnDataListener {
        void onItemSelect(int position);

        void onDataChange();
    }

    private final LayoutInflater inflater;
    /**
     * Fixed at construction; only when true does the placeholder open the picker and does the
     * selected tile show as selected.
     */
    private final boolean editMode;
    private ArrayList<VideoSegmentInfo> data = new ArrayList<>();
    private OnDataListener onDataListener;
    /**
     * Kept within data's range by setData, move and delete; setSelectPosition stores whatever it
     * is given.
     */
    private int selectPosition;
    /**
     * Set by every delete and stays set until setDeleted(false) is called.
     */
    private boolean deleted;

    public DragGridViewAdapter(Context context, boolean editMode) {
        this.inflater = LayoutInflater.from(context);
        this.editMode = editMode;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    public void setData(ArrayList<VideoSegmentInfo> data) {
        this.data = data == null ? new ArrayList<VideoSegmentInfo>() : data;
        // A shorter list would leave the selection past its end: selection 4 with 3 items becomes
        // 2, and an empty list gives 0.
        if (selectPosition >= this.data.size()) {
            selectPosition = Math.max(0, this.data.size() - 1);
        }
        notifyDataSetChanged();
    }

    public ArrayList<VideoSegmentInfo> getData() {
        return data;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /** Moves the tile at from to to (DragGridView's drop); the placeholder stays put. */
    public void move(int from, int to) {
        // isPlaceholder also counts out-of-range indices, so a drop from or onto the add tile, or
        // outside the list, changes nothing.
        if (from == to || isPlaceholder(from) || isPlaceholder(to)) {
            return;
        }
        VideoSegmentInfo item = data.remove(from);
        data.add(to, item);
        // Keep the selection on the same clip: [A,B,C,D] with B selected (1) and move(0,2) gives
        // [B,C,A,D], and the selection drops to 0; move(3,0) instead gives [D,A,B,C] and lifts it
        // to 2.
        if (selectPosition == from) {
            selectPosition = to;
        } else if (from < selectPosition && to >= selectPosition) {
            selectPosition--;
        } else if (from > selectPosition && to <= selectPosition) {
            selectPosition++;
        }
        notifyDataSetChanged();
        if (onDataListener != null) onDataListener.onDataChange();
    }

    boolean isPlaceholder(int position) {
        return position < 0 || position >= data.size() || data.get(position).getType() == -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_drag_grid_item, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.drag_item_image);
        TextView time = (TextView) view.findViewById(R.id.drag_item_time);
        View delete = view.findViewById(R.id.drag_item_delete);
        VideoSegmentInfo info = data.get(position);
        boolean placeholder = info.getType() == -1;
        if (placeholder) {
            image.setImageResource(R.drawable.az_arvideo_add_product);
            time.setText("");
        } else {
            // With a null parent, loadImage displays straight into this view and doesn't read the
            // tag.
            image.setTag(info.getImgpath());
            ConstInfo.loadImage(ConstInfo.toFileUrl(info.getImgpath()), R.drawable.default_ico, new ImageSize(200, 200), image, null);
            // Clip length from the cut points in ms, floored to whole seconds: 65400 ms becomes
            // 65, shown as 01:05.
            time.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(info.getEnd_pos() - info.getStart_pos()), false));
        }
        view.setSelected(editMode && position == selectPosition);
        delete.setVisibility(placeholder ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one bound when this tile was drawn. The steps after it keep the
                // selection on the same clip (selection 3 becomes 2 after deleting 1) and clamp it
                // when it now lies past the end.
                data.remove(position);
                deleted = true;
                if (position < selectPosition) {
                    selectPosition--;
                }
                if (selectPosition >= data.size()) {
                    selectPosition = Math.max(0, data.size() - 1);
                }
                notifyDataSetChanged();
                if (onDataListener != null) onDataListener.onDataChange();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the placeholder is selected like any tile. The cast needs the
                // inflater's context to be an Activity, which then receives the result of request
                // 2.
                if (editMode && placeholder) {
                    // The clip editing reads the picker's end as request 2's "editparam".
                    Intent intent = new Intent(inflater.getContext(), VideoAddActivity.class);
                    intent.putExtra("fromVideoEdit", true);
                    intent.putExtra("editparam", new EditParam(ConstInfo.filterSegments(data, false)));
                    ((Activity) inflater.getContext()).startActivityForResult(intent, 2);
                    return;
                }
                selectPosition = position;
                notifyDataSetChanged();
                if (onDataListener != null) onDataListener.onItemSelect(position);
            }
        });
        return view;
    }
}
