/*
 * Shows one plain string option in a bottom popup list: the constructor caches the text view, and
 * bindData writes the string into it in a fixed colour.
 */
package com.mivaro.msop.ui.information.settings.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.adapters.holders.BaseSimpleListPopupWindowHolder;

public class SettingBottomPopupWindowHolder extends BaseSimpleListPopupWindowHolder<String> {

    private TextView textContent;

    public SettingBottomPopupWindowHolder(View itemView) {
        super(itemView);

        textContent= (TextView) itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bindData(Context context, String data) {
        textContent.setText(data);
        // The colour is reapplied on every bind and does not depend on the item's text.
        textContent.setTextColor(context.getResources().getColor(R.color.blue_word));
    }

}
