/*
 * Binds each PlatformList.List entry to an item_platform row. Icon and background drawables come
 * from a style table keyed by lineId, falling back to the "default" style for unknown ids. Entries
 * with permission 0 show the disabled overlay, background and icon; any other value shows the
 * enabled background and icon. The first row gets a 6dp top margin, and every other row restores
 * the layout's original margin.
 */
package com.mivaro.xiaopai.suningpush.platform.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.ExQuickRcvAdapter;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;

import java.util.HashMap;
import java.util.Map;

public class PlatformListAdapter extends ExQuickRcvAdapter<PlatformList.List> {

    /**
     * Maps a lineId, or "default", to a style map whose keys icon, unicon, bg and unbg hold the
     * enabled icon, disabled icon, enabled background and disabled background.
     */
    private Map<String, Map<String, Integer>> lineStyles = new HashMap<>();

    /**
     * Top margin read from the first bound row's layout params; null until the first bind.
     */
    private Integer rootTopMargin = null;


    public PlatformListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_platform, layoutManager);
        init();

    }

    private void init() {
        Map<String, Integer> defaultStyle = new HashMap<>();
        defaultStyle.put("icon", R.drawable.ico_suninglogo_default);
        defaultStyle.put("unicon", R.drawable.ico_suninglogo_disabled);
        defaultStyle.put("bg", R.drawable.bg_suning_default);
        defaultStyle.put("unbg", R.drawable.bg_platform_empty);
        lineStyles.put("default", defaultStyle);


        Map<String, Integer> liveStyle = new HashMap<>();
        liveStyle.put("icon", R.drawable.ico_suninglogo_default);
        liveStyle.put("unicon", R.drawable.ico_suninglogo_disabled);
        liveStyle.put("bg", R.drawable.bg_suning_live);
        liveStyle.put("unbg", R.drawable.bg_suning_live_disable);
        lineStyles.put("40000012", liveStyle);


        Map<String, Integer> anyTimeStyle = new HashMap<>();
        anyTimeStyle.put("icon", R.drawable.ico_suninglogo_default);
        anyTimeStyle.put("unicon", R.drawable.ico_suninglogo_disabled);
        anyTimeStyle.put("bg", R.drawable.bg_any_time);
        anyTimeStyle.put("unbg", R.drawable.bg_any_time_disable);
        lineStyles.put("40000022", anyTimeStyle);


        Map<String, Integer> deptStyle = new HashMap<>();
        deptStyle.put("icon", R.drawable.ico_dept_store);
        deptStyle.put("unicon", R.drawable.ico_dept_store_disable);
        deptStyle.put("bg", R.drawable.bg_dept_store);
        deptStyle.put("unbg", R.drawable.bg_dept_store_disable);
        lineStyles.put("40000038", deptStyle);
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int position, PlatformList.List item) {
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) helper.getView(R.id.root).getLayoutParams();
        // Recycled rows may already carry the 6dp margin set for position 0. The original margin
        // is therefore recorded once, at the first bind before any change, and reused for every
        // other position.
        if (rootTopMargin == null) {
            rootTopMargin = lps.topMargin;
        }
        lps.topMargin = position == 0 ? ViewUtils.dip2px(context, 6.0F) : rootTopMargin;
        helper.getView(R.id.root).setLayoutParams(lps);
        String id = item.getLineId();
        Map<String, Integer> styles = lineStyles.get(id);
        if (styles == null) {
            styles = lineStyles.get("default");
        }
        // Fallbacks equal to the default style, used for any key a style map lacks.
        int defaultIcon = R.drawable.ico_suninglogo_default;
        int disabledIcon = R.drawable.ico_suninglogo_disabled;
        int bgDefault = R.drawable.bg_suning_default;
        int bgDisabled = R.drawable.bg_platform_empty;
        if (styles.containsKey("icon")) {
            defaultIcon = styles.get("icon");
        }
        if (styles.containsKey("unicon")) {
            disabledIcon = styles.get("unicon");
        }
        if (styles.containsKey("bg")) {
            bgDefault = styles.get("bg");
        }
        if (styles.containsKey("unbg")) {
            bgDisabled = styles.get("unbg");
        }
        // Only permission 0 counts as disabled; e.g. a value of 1 or 2 hides the overlay and shows
        // the enabled drawables.
        helper.getView(R.id.fy_uneable).setVisibility(item.getPermission() == 0 ? View.VISIBLE : View.GONE);
        if (item.getPermission() == 0) {
            helper.getImageView(R.id.img_bg).setImageResource(bgDisabled);
            helper.getImageView(R.id.img_icon).setImageResource(disabledIcon);
        } else {
            helper.getImageView(R.id.img_bg).setImageResource(bgDefault);
            helper.getImageView(R.id.img_icon).setImageResource(defaultIcon);
        }
        helper.getTextView(R.id.tv_name).setText(item.getCpName());
    }


}
