/*
 * Shows a list of LevelCate entries as checkbox rows where at most one can be checked at a time,
 * and reports each tap to an optional CateItemClickListen. Tapping a row updates the checked flags
 * in the shared list, calls the listener, and then rebinds every row so that checkbox state and
 * text color follow the flags.
 */
package com.mivaro.msop.module.plug.easydata.cshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class EasyProfessionCateAdapter extends RecyclerView.Adapter<EasyProfessionCateAdapter.VioHolder> {
    private Context context;
    private CateItemClickListen clickListener;
    /**
     * Called after the checked flags are updated, so cate.isChecked() already tells whether the
     * tap selected or cleared the entry. The position is the one captured when the row was bound.
     */
    public static interface CateItemClickListen {
        void itemClickListen(int position, LevelCate cate);
    }

    private LayoutInflater inflater;
    private List<LevelCate> levelCates = new ArrayList<>();
    public EasyProfessionCateAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VioHolder holder, final int position) {
        final LevelCate levelCate = levelCates.get(position);
        holder.checkBox.setText(levelCate.getLeveName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tapped entry and clears all others. Tapping a checked row leaves no
                // row checked; tapping an unchecked one makes it the only checked row.
                for (LevelCate cate : levelCates) {
                    if (levelCate.equals(cate)) {
                        cate.setChecked(!cate.isChecked());
                    } else {
                        cate.setChecked(false);
                    }
                }
                if (clickListener != null) {
                    clickListener.itemClickListen(position, levelCate);
                }
                // Every row is rebound because the previously checked row, which may be
                // off-screen, changed too.
                notifyDataSetChanged();
            }
        });
        holder.checkBox.setChecked(levelCate.isChecked());
        if (levelCate.isChecked()) {
            holder.checkBox.setTextColor( Color.parseColor("#007EFF"));
        } else {
            holder.checkBox.setTextColor( Color.parseColor("#333333"));

        }
    }

    @NonNull
    @Override
    public VioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VioHolder(inflater.inflate(R.layout.drawer_edao_radio_item, parent, false));
    }

    public void setClickListener(CateItemClickListen listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return levelCates.size();
    }

    /**
     * Copies the entries into the adapter's own list, so adding or removing items in the caller's
     * list later is not seen here. A null argument just clears the list.
     */
    public void setDatas(List<LevelCate> list) {
        levelCates.clear();;
        if (list != null) {
            levelCates.addAll(list);
        }
        notifyDataSetChanged();
    }

    public class VioHolder extends RecyclerView.ViewHolder {
        public VioHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.vio_condition);
        }

        private CheckBox checkBox;
    }
}
