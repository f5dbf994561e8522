/*
 * Builds a popup that turns up to four ten-point score strings into star rows, passing each score
 * through PluginUtility's star conversion and one-decimal formatting. The constructor inflates the
 * layout, picks which rows or placeholders are visible, sets the window options, and dims the host
 * activity right away. The activity field is shared state: dismiss and every show overload use it
 * through setWindowAlpha. Dismiss sets the alpha back to 1, and each show sets it to 0.5 again, so
 * the popup can be shown, dismissed and shown again.
 */
package com.mivaro.msop.module.pluginmanager.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.msopp.R;
import com.mivaro.msop.module.pluginmanager.utils.PluginUtility;

import java.io.IOException;

/**
 * Shows up to four ten-point scores as stars with one-decimal text, and dims the host activity
 * while shown.
 */
public class ScorePopupWindow extends PopupWindow {

    /**
     * Kept so that dismiss and the show overrides can change the alpha of the same activity window
     * after construction.
     */
    private Activity activity;
    /**
     * Each star view gets a rating on a five-star scale and the one-decimal score text.
     */
    private ViewStar serviceStar, descriptionStar, qualityStar, attitudeStar;
    /**
     * The three "None" views take the place of the stars when the description, quality or attitude
     * value is empty; confirmButton only dismisses.
     */
    private TextView noneView, attitudeNone, qualityNone, descriptionNone, confirmButton;
    private LinearLayout contentLayout;
    private View contentView;

    /**
     * context must be an Activity, or the cast fails. Each non-empty score must be numeric, or the
     * rating conversion throws.
     */
    public ScorePopupWindow(Context context, String service, String description,
                            String quality, String attitude) throws IOException, ClassNotFoundException {
        super(context);
        activity = (Activity) context;
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a throwaway LinearLayout as parent and attachToRoot false lets the root's
        // layout parameters be resolved without attaching the view anywhere.
        contentView = factory.inflate(R.layout.plugin_layout_score_window, new LinearLayout(context), false);

        noneView = (TextView) contentView.findViewById(R.id.tv_score_none_view);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_score_content_view);
        serviceStar = (ViewStar) contentView.findViewById(R.id.vs_plugin_star);
        descriptionStar = (ViewStar) contentView.findViewById(R.id.vs_plugin_miaoshu_star);
        descriptionNone = (TextView) contentView.findViewById(R.id.vs_plugin_miaoshu_none);
        qualityStar = (ViewStar) contentView.findViewById(R.id.vs_plugin_zhiliang_star);
        qualityNone = (TextView) contentView.findViewById(R.id.vs_plugin_zhiliang_none);
        attitudeStar = (ViewStar) contentView.findViewById(R.id.vs_plugin_taidu_star);
        attitudeNone = (TextView) contentView.findViewById(R.id.vs_plugin_taidu_none);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_plugin_confirm);

        // When all four scores are empty, only the "none" view is shown.
        if (TextUtils.isEmpty(service) && TextUtils.isEmpty(description)
                && TextUtils.isEmpty(quality) && TextUtils.isEmpty(attitude)) {
            // In this branch no star view is changed, so every row keeps the visibility set in the
            // layout file.
            noneView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            // The service row has no placeholder view; an empty value only hides its stars.
            if (TextUtils.isEmpty(service)) {
                serviceStar.setVisibility(View.GONE);
            } else {
                serviceStar.setVisibility(View.VISIBLE);
                // For example, "9" rounds to 9.0, which falls in 8.5 to 9.4, so the row shows 4.5
                // stars with the text "9.0"; "12" shows 0 stars but still the text "12.0".
                serviceStar.setRating(PluginUtility.toStarRating(service));
                serviceStar.setRatingString(PluginUtility.formatScore(service));
            }

            // Unlike the service row, this row and the two after it show a placeholder text in
            // place of the hidden stars.
            if (TextUtils.isEmpty(description)) {
                descriptionStar.setVisibility(View.GONE);
                descriptionNone.setVisibility(View.VISIBLE);
            } else {
                descriptionStar.setVisibility(View.VISIBLE);
                descriptionNone.setVisibility(View.GONE);
                // For example, "3" becomes 3.0, which falls in 2.5 to 3.4, so the row shows 1.5
                // stars and the text "3.0".
                descriptionStar.setRating(PluginUtility.toStarRating(description));
                descriptionStar.setRatingString(PluginUtility.formatScore(description));
            }

            if (TextUtils.isEmpty(quality)) {
                qualityStar.setVisibility(View.GONE);
                qualityNone.setVisibility(View.VISIBLE);
            } else {
                qualityStar.setVisibility(View.VISIBLE);
                qualityNone.setVisibility(View.GONE);
                // A score of "0.5" is below 1, so it gives 0 stars while the text still reads
                // "0.5".
                qualityStar.setRating(PluginUtility.toStarRating(quality));
                qualityStar.setRatingString(PluginUtility.formatScore(quality));
            }

            if (TextUtils.isEmpty(attitude)) {
                attitudeStar.setVisibility(View.GONE);
                attitudeNone.setVisibility(View.VISIBLE);
            } else {
                attitudeStar.setVisibility(View.VISIBLE);
                attitudeNone.setVisibility(View.GONE);
                attitudeStar.setRating(PluginUtility.toStarRating(attitude));
                attitudeStar.setRatingString(PluginUtility.formatScore(attitude));
            }
        }

        // The click goes through the overridden dismiss, so the activity window's alpha is set
        // back to 1.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScorePopupWindow.this.dismiss();
            }
        });

        setContentView(contentView);
        // Full width and content height, so the popup spans the screen and is as tall as the
        // visible rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popupPhoto);
        // Semi-transparent black backdrop with ARGB alpha 0xB0.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(false);
        // The window is dimmed at construction. Each show method dims it again, because dismiss
        // restores full opacity.
        setWindowAlpha(activity, 0.5f);
    }


    @Override
    public void dismiss() {
        // Restores the activity window before dismissing so it is not left dimmed.
        setWindowAlpha(activity, 1);
        super.dismiss();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // All three drop-down overloads dim the same way, so the activity is dimmed whichever show
        // method is used.
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(activity, 0.5f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value sets it. The attributes
     * must be written back with setAttributes to take effect.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // This compares floats exactly, so a value such as 0.99f still sets the dim flag.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
