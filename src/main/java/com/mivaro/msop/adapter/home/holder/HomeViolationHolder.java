/*
 * Binds the violation-count home card. The constructor caches the container and the text view.
 * bindItem fills the app_new_home_violation_txt string with the item's getVioCountShop and
 * getVioCountComm values, recolours its digits through highlightDigits, and routes taps on the
 * container to listener.onItemViolationClick.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.item.HomeViolationItem;
import com.mivaro.msopp.R;

/**
 * 违规数量
 */
public class HomeViolationHolder extends BaseHomeHolder {
    private Context context;
    private View container;
    private TextView violationText;
    private OnHandleListener listener;

    public HomeViolationHolder(View convertView, Context context, OnHandleListener listener) {
        super(convertView);
        this.context = context;
        this.listener = listener;
        container = convertView.findViewById(R.id.container);
        violationText = (TextView) convertView.findViewById(R.id.tv_violation);
    }

   /**
     * 高亮数字
     */
    public static SpannableStringBuilder highlightDigits(String hStr) {
        SpannableStringBuilder style = new SpannableStringBuilder(hStr);
        // Scans one character at a time so each ASCII digit gets its own one-character red span.
        // For "3 shops, 12 items" the spans land on indices 0, 9 and 10, while letters, spaces and
        // non-ASCII digits stay uncoloured.
        for (int i = 0; i < hStr.length(); i++) {
            char c = hStr.charAt(i);
            if (c >= '0' && c <= '9') {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a digit from
                // picking up the red colour.
                style.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    @Override
    public void bindItem(HomeMultiItem homeItem) {
        super.bindItem(homeItem);
        // The cast requires the adapter to give this holder only HomeViolationItem instances; any
        // other item throws ClassCastException.
        HomeViolationItem item = (HomeViolationItem) homeItem;
        String strContent = context.getResources()
                .getString(R.string.app_new_home_violation_txt,
                        item.getVioCountShop(),
                        item.getVioCountComm());
        violationText.setText(highlightDigits(strContent));

        // Each bind replaces the previous click listener, and the null check lets the holder work
        // without a listener.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemViolationClick();
            }
        });
    }
}
