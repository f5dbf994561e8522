/*
 * Inflates a title-bar layout into this RelativeLayout and exposes setters for its back button and
 * title. Each setter writes straight to a child found once during construction, so both lookups
 * must succeed for the setters to work.
 */
package com.mivaro.aiguang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.aiguang.R;
import com.mivaro.aiguang.utils.StringUtil;

public class NavigationView extends RelativeLayout {
    private ImageView backButton;
    private TextView titleView;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children to this layout, so the returned
        // view is this layout and the lookups below search it.
        View view = inflater.inflate(R.layout.aiguang_verfication_title, this);
        backButton = (ImageView) view.findViewById(R.id.navigation_back);
        titleView = (TextView) view.findViewById(R.id.navigation_title);
    }

    public void setBackButton(int resId, OnClickListener listener) {
        // The resource is set as the button's background rather than its image source.
        backButton.setBackgroundResource(resId);
        backButton.setOnClickListener(listener);
    }

    public void setNavigationTitle(int resId) {
        titleView.setText(resId);
    }

    public void setNavigationTitle(String str) {
        // The string passes through StringUtil.nullToEmpty before display.
        titleView.setText(StringUtil.nullToEmpty(str));
    }
}
