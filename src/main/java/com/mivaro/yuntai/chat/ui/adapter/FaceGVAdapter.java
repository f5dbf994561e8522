/*
 * Backs a grid of expression cells, each showing the image resource and text label of one
 * GifResouseEntity from the list given to the constructor. Cells are recycled through a ViewHodler
 * stored as the view's tag, so findViewById runs only when a cell is first inflated.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.GifResouseEntity;

import java.util.ArrayList;

public class FaceGVAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GifResouseEntity> entities;

    public FaceGVAdapter(Context context, ArrayList<GifResouseEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        if (entities != null) {
            return entities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null here and a count of 0, so the grid asks for no positions.
        if (entities != null) {
            return entities.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            // Inflating with a null parent drops the root's layout_* attributes; the SuppressLint
            // annotation silences the lint warning about it.
            convertView = LayoutInflater.from(context).inflate(R.layout.yt_singleexpression, null);
            viewHodler.image = (ImageView) convertView.findViewById(R.id.image);
            viewHodler.faceName = (TextView) convertView.findViewById(R.id.face_name);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // getPhotoRes is used as a drawable resource id and getGifContent as the visible label.
        viewHodler.image.setImageResource(entities.get(position).getPhotoRes());
        viewHodler.faceName.setText(entities.get(position).getGifContent());
        return convertView;
    }

    static class ViewHodler {
        ImageView image;
        TextView faceName;
    }

}
