/*
 * Filter bar with three selectors (brand/department/category, time period and an auth-based data
 * option) that turns each selection into a ConditionQueryEntity and hands it to a FliterCallBack.
 * setData must run first. It stores the callback, builds the period list from resource arrays and
 * the result's date, week and month lists, and selects the first brand category, which picks its
 * first auth entry and emits the first query. Taps on the three labels toggle lazily created
 * popups and close the other two. Popup item clicks and the chevrons that step through the current
 * period's keys update the shared selection fields and emit a fresh query.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.AuthFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.BrandCategoryAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.TimeFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.ConditionQueryEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.widget.popupwindow.AuthFilterPopupWindow;
import com.mivaro.msop.widget.popupwindow.BrandCategoryPopupWindow;
import com.mivaro.msop.widget.popupwindow.TimeFilterPopupWindow;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterCommonView extends LinearLayout implements View.OnClickListener {


    private TextView categoryView;
    private TextView timeFilterView;
    private ImageView leftChevron;
    private ImageView rightChevron;
    private LinearLayout chevronLayout;
    private TextView dataFilterView;
    private BrandCategoryPopupWindow brandCategoryPopup;
    private TimeFilterPopupWindow timeFilterPopup;
    private AuthFilterPopupWindow authFilterPopup;
    /**
     * Starts empty and is replaced in setData; positions clicked in the brand popup are used as
     * indexes into this list.
     */
    private List<BrandCategoryEntity> brandCategoryList = new ArrayList<>();
    /**
     * One entry per period type from the resource arrays; null until setData runs.
     */
    private List<AuthTimeEntity> timeEntityList;

    /**
     * Current brand category; every query reads its brand, department and L2 category codes, so
     * setData must have set it before any query is built.
     */
    public BrandCategoryEntity brandCategory;
    /**
     * Current auth option of brandCategory, or null when the category has none, in which case the
     * query carries a null auth key and value.
     */
    private AuthEntity authEntity;
    private AuthTimeEntity timeEntity;
    /**
     * Position in timeEntity's key list of the period currently shown; reset to 0 whenever a query
     * is built with isFirst true.
     */
    private int timeIndex;

    private FliterCallBack callback;
    /**
     * Last query sent to the callback; null until the first one is built.
     */
    public ConditionQueryEntity queryEntity;

    private BrandCategoryAdapter.MyOnItemClickListener brandCategoryItemListener =
            new BrandCategoryAdapter.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View view, int position, String name) {
                    // Empty names are ignored. Otherwise the entry at the clicked position becomes
                    // the selection with isFirst false, so the current timeIndex is kept rather
                    // than reset.
                    if (TextUtils.isEmpty(name)) return;
                    BrandCategoryEntity brandCategoryEntity = brandCategoryList.get(position);
                    selectBrandCategory(brandCategoryEntity, false);
                    brandCategoryPopup.refresh();
                    brandCategoryPopup.dismiss();
                }
            };

    /**
     * Choosing a period type passes isFirst true, so the label and timeIndex restart at the new
     * type's first key. Without a callback only timeEntity changes and the label keeps its old
     * text.
     */
    TimeFilterAdapter.MyOnItemClickListener timeItemListener = new TimeFilterAdapter.MyOnItemClickListener() {
        @Override
        public void myOnItemClick(View view, int position, String time) {
            if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            }
            timeEntity = timeEntityList.get(position);
            if (callback != null) {
                notifyQueryChanged(true);
            }
        }
    };

    private AuthFilterAdapter.OnItemClickLister authItemListener = new AuthFilterAdapter.OnItemClickLister() {
        @Override
        public void onClickLister(AuthEntity entiy, int position) {
            // The entity argument is ignored: the entry is re-read by position from the current
            // category's auth list. The query keeps the current time key because isFirst is false.
            authEntity = brandCategory.getCateAuthList().get(position);
            authEntity.setSelected(true);
            authFilterPopup.refresh();
            authFilterPopup.dismiss();
            refreshTitle();
            if (callback != null) {
                notifyQueryChanged(false);
            }
        }
    };


    public FilterCommonView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Builds the query from the shared selection and sends it; every caller checks callback for
     * null first. resolveTimeKey runs while the constructor arguments are evaluated, so building a
     * query also updates the time label and chevrons.
     */
    private void notifyQueryChanged(boolean isFirst) {
        queryEntity = new ConditionQueryEntity(
                brandCategory.getBrandCode(),
                brandCategory.getDeptCode(),
                brandCategory.getL2CategoryCode(),
                authEntity == null ? null : authEntity.getKey(),
                timeEntity.getType(),
                resolveTimeKey(isFirst));
        queryEntity.setAuthValue(authEntity != null ? authEntity.getValue() : null);
        callback.callBackParam(queryEntity);
    }

    /**
     * Same query shape as notifyQueryChanged, but the time key comes from stepping timeIndex. With
     * no callback nothing moves, not even the label.
     */
    private void shiftTimeIndex(int fromDirection) {
        if (callback != null) {
            queryEntity = new ConditionQueryEntity(
                    brandCategory.getBrandCode(),
                    brandCategory.getDeptCode(),
                    brandCategory.getL2CategoryCode(),
                    authEntity == null ? null : authEntity.getKey(),
                    timeEntity.getType(),
                    moveTimeIndex(fromDirection));
            queryEntity.setAuthValue(authEntity != null ? authEntity.getValue() : null);
            callback.callBackParam(queryEntity);
        }
    }

    /**
     * Index 0 is the first key, and +1 (left chevron) moves toward the end. Text and key are read
     * before timeIndex changes, so an out-of-range step throws without altering the index. Example
     * with 3 keys: from 0, +1 gives 1 with both chevrons enabled; +1 again gives 2, the last, so
     * left is disabled; -1 twice returns to 0 and disables right.
     */
    private String moveTimeIndex(int fromDirection) {
        List<KeyValueEntity> keyList = timeEntity.getKey();
        timeFilterView.setText(keyList.get(timeIndex + fromDirection).getValue());
        String key = keyList.get(timeIndex + fromDirection).getKey();
        timeIndex += fromDirection;
        if (timeIndex == 0) {
            // A disabled chevron receives no clicks, and this is what keeps later steps inside the
            // key list.
            rightChevron.setEnabled(false);
            rightChevron.setAlpha(0.5f);
            leftChevron.setEnabled(true);
            leftChevron.setAlpha(1.0f);
        } else if (timeIndex == keyList.size() - 1) {
            rightChevron.setEnabled(true);
            rightChevron.setAlpha(1.0f);
            leftChevron.setEnabled(false);
            leftChevron.setAlpha(0.5f);
        } else {
            rightChevron.setEnabled(true);
            rightChevron.setAlpha(1.0f);
            leftChevron.setEnabled(true);
            leftChevron.setAlpha(1.0f);
        }
        return key;
    }


    /**
     * Returns the key for the current period. It returns null when the type has no key list (the
     * label shows the type's own text and the chevrons are hidden), key 0 when isFirst is true,
     * and otherwise the key at the kept timeIndex.
     */
    private String resolveTimeKey(boolean isFirst) {
        String key = null;
        List<KeyValueEntity> keyList = timeEntity.getKey();
        if (keyList == null || keyList.isEmpty()) {
            timeFilterView.setText(timeEntity.getValue());
            key = null;
            chevronLayout.setVisibility(GONE);
        } else {
            if (isFirst) {
                timeFilterView.setText(keyList.get(0).getValue());
                key = keyList.get(0).getKey();
                chevronLayout.setVisibility(VISIBLE);
                timeIndex = 0;
                // Starting at index 0 disables right. Left is enabled only if a second key exists,
                // so a one-key list leaves both chevrons disabled.
                rightChevron.setEnabled(false);
                rightChevron.setAlpha(0.5f);
                leftChevron.setEnabled(keyList.size() > 1);
                leftChevron.setAlpha(keyList.size() > 1 ? 1.0f : 0.5f);
            } else {
                // Reuses the timeIndex from the last reset or chevron step, so a brand or auth
                // change keeps the period the user was viewing.
                key = keyList.get(timeIndex).getKey();
            }
        }
        return key;
    }

    /**
     * Shared by all three constructors: inflates the layout into this view and routes all five
     * clickable views to onClick.
     */
    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.activity_edao_category, this);
        categoryView = (TextView) findViewById(R.id.tv_category);
        timeFilterView = (TextView) findViewById(R.id.tv_filter_time);
        chevronLayout =  (LinearLayout) findViewById(R.id.layout_chevron);
        leftChevron = (ImageView) findViewById(R.id.iv_chevron_left);
        rightChevron = (ImageView) findViewById(R.id.iv_chevron_right);
        dataFilterView = (TextView) findViewById(R.id.tv_filter_data);
        categoryView.setOnClickListener(this);
        timeFilterView.setOnClickListener(this);
        leftChevron.setOnClickListener(this);
        rightChevron.setOnClickListener(this);
        dataFilterView.setOnClickListener(this);
    }


    /**
     * The order matters: the callback and the time filters must exist before selectBrandCategory
     * emits the first query with isFirst true. The auth list must be non-empty, since get(0)
     * throws on an empty list.
     */
    public void setData(BrandCategoryResult result, FliterCallBack callback) {
        this.callback = callback;
        initTimeFilters(result.getDateList(), result.getWeekList(), result.getMonthList());

        brandCategoryList = result.getAuthList();
        //默认选中第一项
        selectBrandCategory(brandCategoryList.get(0), true);
    }

    /**
     * times and type are parallel arrays read by the same index, so type needs at least as many
     * entries as times. DAY, WEEK and MONTH get the matching key list; no key list is set for any
     * other type.
     */
    private void initTimeFilters(List<KeyValueEntity> dateList, List<KeyValueEntity> weekList, List<KeyValueEntity> monthList) {
        timeEntityList = new ArrayList<>();
        String[] times = getResources().getStringArray(R.array.new_time_filter);
        String[] type = getResources().getStringArray(R.array.new_time_filter_type);
        for (int i = 0; i < times.length; i++) {
            AuthTimeEntity entity = new AuthTimeEntity();
            entity.setValue(times[i]);
            entity.setType(type[i]);
            if ("DAY".equals(type[i])) {
                entity.setKey(dateList);
            } else if ("WEEK".equals(type[i])) {
                entity.setKey(weekList);
            } else if ("MONTH".equals(type[i])) {
                entity.setKey(monthList);
            }
            timeEntityList.add(entity);
        }

        // The first period type starts selected, so the first query uses it.
        timeEntity = timeEntityList.get(0);
        timeEntity.setSelected(true);
    }


    /**
     * Defaults the auth choice to the category's first entry, or to null if it has none. It then
     * syncs the auth popup (if already created), the title and, when a callback exists, the query.
     */
    private void selectBrandCategory(BrandCategoryEntity brandCategoryEntity, boolean isFirst) {
        brandCategory = brandCategoryEntity;
        brandCategory.setSelected(true);

        if (brandCategory.getCateAuthList() != null && brandCategory.getCateAuthList().size() > 0) {
            authEntity = brandCategory.getCateAuthList().get(0);
            authEntity.setSelected(true);
        } else {
            authEntity = null;
        }

        // The auth popup is created lazily. Once it exists it needs its list swapped here; before
        // that, showAuthPopup reads the current list when it creates the popup.
        if (authFilterPopup != null) {
            authFilterPopup.setData(brandCategory.getCateAuthList());
            authFilterPopup.refresh();
        }

        refreshTitle();

        if (callback != null) {
            notifyQueryChanged(isFirst);
        }
    }

    private void refreshTitle() {
        // Joins the brand, department and L2 category names with hyphens; the data label falls
        // back to a fixed placeholder when there is no auth option.
        categoryView.setText(brandCategory.getBrandName() + "-" + brandCategory.getDeptName() + "-" + brandCategory.getL2CategoryName());
        if (authEntity == null) {
            dataFilterView.setText("暂无");
        } else {
            dataFilterView.setText(authEntity.getValue());
        }
    }

    /**
     * Closes the other two popups, then either creates the auth popup under the data label on
     * first use or toggles it.
     */
    private void showAuthPopup() {
        if (brandCategoryPopup != null) {
            brandCategoryPopup.dismiss();
        }
        if (timeFilterPopup != null) {
            timeFilterPopup.dismiss();
        }
        if (authFilterPopup == null) {
            authFilterPopup = new AuthFilterPopupWindow(getContext(), authItemListener);
            authFilterPopup.setData(brandCategory.getCateAuthList());
            authFilterPopup.showAsDropDown(dataFilterView);
        } else {
            if (authFilterPopup.isShowing()) {
                authFilterPopup.dismiss();
            } else {
                authFilterPopup.showAsDropDown(dataFilterView);
            }
        }
    }

    private void showBrandPopup() {
        if (authFilterPopup != null) {
            authFilterPopup.dismiss();
        }
        if (timeFilterPopup != null) {
            timeFilterPopup.dismiss();
        }

        // The brand list is handed to the popup only when it is created; later taps just toggle
        // it.
        if (brandCategoryPopup == null) {
            brandCategoryPopup = new BrandCategoryPopupWindow(getContext(), brandCategoryItemListener);
            brandCategoryPopup.setData(brandCategoryList);
            brandCategoryPopup.showAsDropDown(categoryView);
        } else {
            if (brandCategoryPopup.isShowing()) {
                brandCategoryPopup.dismiss();
            } else {
                brandCategoryPopup.showAsDropDown(categoryView);
            }
        }
    }

    private void showTimePopup() {
        if (brandCategoryPopup != null && brandCategoryPopup.isShowing()) {
            brandCategoryPopup.dismiss();
        }
        if (authFilterPopup != null) {
            authFilterPopup.dismiss();
        }

        // The time popup gets timeEntityList once, at creation, so setData must have run before
        // the first tap on the time label.
        if (timeFilterPopup == null) {
            timeFilterPopup = new TimeFilterPopupWindow(getContext(), timeItemListener);
            timeFilterPopup.setData(timeEntityList);
            timeFilterPopup.showAsDropDown(timeFilterView);
        } else {
            if (timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            } else {
                timeFilterPopup.showAsDropDown(timeFilterView);
            }
        }
    }

    /**
     * Returns the last query built; null before the first one.
     */
    public ConditionQueryEntity getmQueryEntity(){
        return queryEntity;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_category) {
            showBrandPopup();

        } else if (i == R.id.tv_filter_time) {  //时间选择
            showTimePopup();


        } else if (i == R.id.iv_chevron_left) {  //左箭头
            // The left chevron steps +1 and the right steps -1 through the key list, matching the
            // enabling rules in moveTimeIndex.
            shiftTimeIndex(1);
        } else if (i == R.id.iv_chevron_right) {  //右箭头
            shiftTimeIndex(-1);
        } else if (i == R.id.tv_filter_data) {
            showAuthPopup();
        }
    }

    /**
     * Receives each newly built query after a selection change or a chevron step.
     */
    public interface FliterCallBack {
        void callBackParam(ConditionQueryEntity conditionQueryEntity);
    }


    public FilterCommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
