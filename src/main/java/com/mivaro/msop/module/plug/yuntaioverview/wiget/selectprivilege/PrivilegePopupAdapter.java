/*
 * Binds LevelCate rows for one column of a two-level picker, with `level` choosing the style. At
 * level 1 a checked row gets a white background with no indicator and other rows a light gray one;
 * at other levels a checked row shows the indicator and accent text. Taps forward level, position
 * and item to the listener. The list is held by reference, so the owner changes it in place and
 * calls notify.
 */
package com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msopp.R;

import java.util.List;

public class PrivilegePopupAdapter extends RecyclerView.Adapter<PrivilegePopupAdapter.VH> {


    private Context context;
    private MyOnItemClickListener itemClickListener;
    private List<LevelCate> levels;
    /**
     * Passed back as the first argument of myOnItemClick, letting one listener tell the columns
     * apart.
     */
    private int level;

    public PrivilegePopupAdapter(List<LevelCate> levels, int level, MyOnItemClickListener listener) {

        this.itemClickListener = listener;
        this.levels = levels;
        this.level = level;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        if (levels == null || levels.isEmpty())
            return;
        final LevelCate item = levels.get(position);
        holder.nameView.setText(item.getLeveName());
        if (item.isChecked()) {
            // Level 1 signals the checked row only by background color and leaves text color
            // untouched.
            if (level == 1) {
                holder.checkedView.setVisibility(View.GONE);
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            } else {
                holder.checkedView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            if (level == 1) {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.fafafa));
            } else {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                // Restores the color captured in the holder, undoing an accent color left by a
                // previous bind of this recycled holder.
                holder.nameView.setTextColor(holder.defaultNameColors);
            }
            holder.checkedView.setVisibility(View.GONE);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; the listener is called without a null
                // check, so the constructor must be given a non-null listener.
                itemClickListener.myOnItemClick(level, position, item);
            }
        });

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached so onBindViewHolder can resolve colors; it is set before any bind.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_privilege, parent, false);
        return new VH(v);
    }


    @Override
    public int getItemCount() {
        // levels must be non-null here, even though onBindViewHolder tolerates null.
        return levels.size();
    }


    public class VH extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView nameView;
        private ImageView checkedView;
        private ColorStateList defaultNameColors;

        public VH(View view) {
            super(view);
            container = view.findViewById(R.id.layout_address_item);
            nameView = view.findViewById(R.id.tv_address_name);
            // Captured before any bind recolors the text.
            defaultNameColors = nameView.getTextColors();
            checkedView = view.findViewById(R.id.iv_checked);
        }
    }


    public interface MyOnItemClickListener {
        void myOnItemClick(int type, int position, LevelCate cate);
    }

}
