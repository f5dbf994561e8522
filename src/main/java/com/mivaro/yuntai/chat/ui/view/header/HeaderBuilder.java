/*
 * Inflates a shared header layout once in the constructor and then lets callers fill it in place.
 * Text and icon actions are inflated and appended, in call order, to the ll_actions container.
 * Title, subtitle, back button, message count and divider are reached by id lookups on the same
 * root. Callers put the view from getView into their own hierarchy. Each add method returns the
 * new view so it can be adjusted further.
 */
package com.mivaro.yuntai.chat.ui.view.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;

public final class HeaderBuilder {
    /**
     * Inflating with a null parent means the root gets no layout params until a caller adds it
     * somewhere, and the lint warning about that is suppressed.
     */
    @SuppressLint("InflateParams")
    public HeaderBuilder(Context context) {
        this.context = context;
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.yt_layout_common_header, null);
        // The divider is cached because setDividerVisible uses it. Every other view is looked up
        // by id on each call.
        dividerView = headerView.findViewById(R.id.view_divider);
    }
    private ViewGroup headerView;
    private Context context;
    private View dividerView;

    /**
     * 自定义View需在layout里面指定宽度
     */
    private View addActionView(@LayoutRes int layoutRes) {
        ViewGroup llMenu = headerView.findViewById(R.id.ll_actions);
        View actionHolder = LayoutInflater.from(context).inflate(layoutRes, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llMenu.addView(actionHolder, params);
        return actionHolder;
    }

    /**
     * The left and right margins are in pixels and go straight into the LinearLayout params.
     */
    private View addMarginActionView(@LayoutRes int layoutRes, int left, int right) {
        ViewGroup llMenu = headerView.findViewById(R.id.ll_actions);
        View actionHolder = LayoutInflater.from(context).inflate(layoutRes, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = left;
        params.rightMargin = right;
        llMenu.addView(actionHolder, params);
        return actionHolder;
    }

    /**
     * Resolves the resource through ContextCompat and delegates, so margins and size follow the
     * same rules as addIconActionDrawable.
     */
    public ImageView addIconActionRes(@DrawableRes int id,
                                      int leftMargin,
                                      int rightMargin,
                                      int width,
                                      int height,
                                      View.OnClickListener listener) {
        return addIconActionDrawable(ContextCompat.getDrawable(context, id), leftMargin, rightMargin, width, height, listener);
    }

    public ImageView addIconActionDrawable(Drawable icon, int leftMargin, int right, int width, int height, View.OnClickListener listener) {
        // The cast requires the root of yt_view_header_action_icon to be an ImageView. The params
        // cast below works because addMarginActionView created LinearLayout params.
        ImageView imv = (ImageView) addMarginActionView(R.layout.yt_view_header_action_icon, leftMargin, right);
        // The layout's own size is replaced only when both sizes are non-zero. For example, width
        // 0 and height 48 keeps the XML size, while 48 by 48 sets both and centres the icon in the
        // row.
        if (width != 0 && height != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imv.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER;
            imv.setLayoutParams(layoutParams);
        }
        imv.setImageDrawable(icon);
        imv.setOnClickListener(listener);
        return imv;
    }

    public TextView addTextAction(CharSequence text, View.OnClickListener listener) {
        // No margins are applied here, so spacing must come from the text action layout itself.
        TextView actionView = (TextView) addActionView(R.layout.yt_view_header_action_text);
        actionView.setText(text);
        actionView.setOnClickListener(listener);
        return actionView;
    }

    public View getView() {
        return headerView;
    }

    public TextView getSubTitleView() {
        return headerView.findViewById(R.id.tv_sub_title);
    }

    public TextView getTitleView() {
        return (TextView) headerView.findViewById(R.id.tv_title);
    }

    /**
     * The returned container is cast to LinearLayout, so the view with id fl_title_container must
     * be one.
     */
    public LinearLayout getTitleContainer() {
        return (LinearLayout) headerView.findViewById(R.id.fl_title_container);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        headerView.findViewById(R.id.iv_back).setOnClickListener(listener);
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setBackVisibility(int visiability) {
        headerView.findViewById(R.id.iv_back).setVisibility(visiability);
    }

    public void setMsgCountVisible(boolean visible) {
        TextView textView = headerView.findViewById(R.id.txt_msg_count);
        // Passing false hides the count.
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence charSequence) {
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(charSequence);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
