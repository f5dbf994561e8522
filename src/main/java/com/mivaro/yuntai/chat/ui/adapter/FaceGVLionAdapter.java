/*
 * Backs a grid of expression cells using its own item layout: each cell shows a drawable resolved
 * from an entity's resource id and that entity's label with backslashes removed. The list passed
 * to the constructor is held by reference and read on every getView call, and cells are recycled
 * through the ViewHolder stored as the view's tag.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.GifResouseEntity;

import java.util.ArrayList;

public class FaceGVLionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GifResouseEntity> entities;

    public FaceGVLionAdapter(Context context, ArrayList<GifResouseEntity> entities) {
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

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yx_lion_singleexpression, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.faceName = (TextView) convertView.findViewById(R.id.face_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // ContextCompat resolves the resource id from getPhotoRes into a Drawable across platform
        // versions, here through the application context.
        Drawable drawable = ContextCompat.getDrawable(context.getApplicationContext(), entities.get(position).getPhotoRes());

        viewHolder.image.setImageDrawable(drawable);
        // String.replace with a CharSequence is literal, not a regex, so every backslash is
        // removed: a label stored as "a\b" shows as "ab".
        String str = entities.get(position).getGifContent().replace("\\", "");
        viewHolder.faceName.setText(str);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView faceName;
    }

}
