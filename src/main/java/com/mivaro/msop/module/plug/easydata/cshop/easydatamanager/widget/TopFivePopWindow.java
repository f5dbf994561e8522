/*
 * Shows a small fixed-size popup with two choices. Tapping a choice colors it with the accent
 * color and the other one grey, tells the optional listener which was picked, then dismisses. The
 * same window object keeps its text colors between showings, so the last pick stays highlighted
 * the next time it opens.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

public class TopFivePopWindow extends PopupWindow {

    private TextView payAmntView;
    private TextView pNumView;
    private View popupView;

    public TopFivePopWindow(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway LinearLayout parent, with attachToRoot false, lets the root's XML layout
        // params resolve without attaching the view anywhere.
        popupView = inflater.inflate(R.layout.popup_edao_top_five, new LinearLayout(context),false);
        popupView.setFocusable(true);

        payAmntView = (TextView) popupView.findViewById(R.id.tv_pay_amnt);
        pNumView = (TextView) popupView.findViewById(R.id.tv_p_num);

        setContentView(popupView);
        // The size is fixed at 90 by 81 dp, converted to pixels for the current screen density.
        setWidth(DPIUtil.dpToPx(context,90));
        setHeight(DPIUtil.dpToPx(context,81));
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with setOutsideTouchable, lets a touch outside the
        // window dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payAmntView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAmntView.setTextColor(context.getResources().getColor(R.color.app_color_007eff));
                pNumView.setTextColor(context.getResources().getColor(R.color.color_333333));
                // The listener is optional. With none set, a tap still recolors and dismisses.
                if (clickListener != null)
                    clickListener.onPayAmnt();
                dismiss();
            }
        });
        pNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAmntView.setTextColor(context.getResources().getColor(R.color.color_333333));
                pNumView.setTextColor(context.getResources().getColor(R.color.app_color_007eff));
                if (clickListener != null)
                    clickListener.onpNum();
                dismiss();
            }
        });
    }

    public interface TopFivePopClickListener{
        void onPayAmnt();
        void onpNum();
    }

    /**
     * This can be set or replaced at any time. Each click reads the current value.
     */
    private TopFivePopClickListener clickListener;

    public void setClickListener(TopFivePopClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
