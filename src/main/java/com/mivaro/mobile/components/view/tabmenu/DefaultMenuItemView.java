/*
 * Default tab item: inflates a title layout into itself, keeps its child views in a holder and
 * sends title taps to the base class click handler. Selection is shown by swapping the title's
 * background and text color. initViews must run after setMenuItem, because it reads the item's
 * name. It must also run before updateSelected, which uses the holder.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

public class DefaultMenuItemView extends MenuItemView {
    private ViewHolder holder;

    public DefaultMenuItemView(Context context) {
        super(context);
    }

    public DefaultMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initViews() {
        LinearLayout.LayoutParams contentParent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent and then added, so the layout's own root params give way to
        // wrap-content params.
        View contentView = View.inflate(getContext(), R.layout.cpt_djh_main_title_menu, null);
        addView(contentView, contentParent);
        holder = new ViewHolder();
        holder.layout = (LinearLayout) findViewById(R.id.djh_main_title_menu_layout);
        holder.titleText = (TextView) findViewById(R.id.djh_menu_one_text);
        holder.lineView = (TextView) findViewById(R.id.djh_menu_one_line);
        holder.imageView = (ImageView) findViewById(R.id.djh_menu_one_img);
        // Only the title text takes clicks; the tap reaches MenuItemView.onClick, which reports
        // this item's index.
        holder.titleText.setOnClickListener(this);
        holder.lineView.setVisibility(VISIBLE);
        holder.titleText.setText(getMenuItem().getName());
    }

    @Override
    public final void updateSelected(boolean selected) {
        // The underline shown at init is hidden on the first selection update, whichever state is
        // set.
        holder.lineView.setVisibility(INVISIBLE);
        if (selected) {
            // Selected shows the highlight background with white text; unselected shows a
            // transparent background with the normal title color.
            holder.titleText.setBackgroundResource(R.drawable.djh_bg_brand_hot_goods);
            holder.titleText.setTextColor(getResources().getColor(R.color.cpt_no_transparent_white));
        } else {
            holder.titleText.setTextColor(getResources().getColor(R.color.cpt_djh_title_normal));
            holder.titleText.setBackgroundColor(getResources().getColor(R.color.cpt_djh_color_transparent_100));
        }
    }

    class ViewHolder {
        LinearLayout layout;
        TextView titleText;
        TextView lineView;
        ImageView imageView;
    }

}
