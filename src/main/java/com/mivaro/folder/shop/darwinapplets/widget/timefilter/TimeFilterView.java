/*
 * Shows one time label with a chevron on each side and a popup for picking a time type, and
 * reports each change as a type id and a key through changeTimeCallBack. The state is kept in
 * entities, selectedEntity and currentIndex. An entity with a justKey is shown as one fixed value
 * with both chevrons hidden. Otherwise its key list is stepped through by the chevrons, starting
 * at index 0. setEntities has to run before any click, because onClick and the popup read
 * selectedEntity and entities, and the callback has to be set before setEntities if the first key
 * is to be reported.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.AuthTimeEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 时间视图
 */
public class TimeFilterView extends RelativeLayout implements View.OnClickListener {
    private TextView timeText;
    private ImageView chevronLeft;
    private ImageView chevronRight;
    private List<AuthTimeEntity> entities;
    private TimePopupWindow popupWindow;
    private changeTimeCallBack callBack;

    /**
     * Index into selectedEntity.getKey() of the value shown. It only has meaning for entities
     * without a justKey.
     */
    public int currentIndex;
    public AuthTimeEntity selectedEntity;

    public TimeFilterView(Context context) {
        super(context);
        initViews();
    }

    public TimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * If several entities are flagged, the last one wins. With no arguments, entities.get(0)
     * throws.
     */
    public void setEntities(AuthTimeEntity... data) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        // 清空已有数据，避免重复添加
        entities.clear();
        // Cleared so that a selection from an earlier call cannot outlive the new data.
        selectedEntity = null;
        for (int i = 0; i < data.length; i++) {
            if (data[i].isSelected()) {
                selectedEntity = data[i];
            }
            entities.add(data[i]);
        }
        // 没有选中项时，默认选中第一个
        if (selectedEntity == null) {
            // The flag is written back to the entity so that the popup rows highlight it.
            selectedEntity = entities.get(0);
            selectedEntity.setSelected(true);
            resolveTimeKey(true);
        } else if (!TextUtils.isEmpty(selectedEntity.getJustKey())) {
            showEntity(selectedEntity);
        } else {
            // A flagged entity with no justKey starts from its first key, just like the default
            // case.
            resolveTimeKey(true);
        }
        if (callBack != null) {
            String key;
            if (!TextUtils.isEmpty(selectedEntity.getJustKey())) {
                key = selectedEntity.getJustKey();
            } else {
                // Index 0 matches the key that resolveTimeKey(true) has just shown.
                key = selectedEntity.getKey().get(0).getKey();
            }
            callBack.onChangTime(selectedEntity.getTypeId(), key);
        }
    }

    /**
     * Called by every constructor, so the child views exist before any other method uses them.
     */
    public void initViews() {
        inflate(getContext(), R.layout.darwin_widget_time_filter, this);
        timeText = findViewById(R.id.tv_filter_time);
        chevronLeft = findViewById(R.id.iv_chevron_left);
        chevronRight = findViewById(R.id.iv_chevron_right);
        timeText.setOnClickListener(this);
        chevronLeft.setOnClickListener(this);
        chevronRight.setOnClickListener(this);
    }

    /**
     * Alpha 0 hides the chevrons completely, where the ends of a key list only dim them to half.
     * Returns the justKey so that callers can report it.
     */
    public String showEntity(AuthTimeEntity entity) {
        timeText.setText(entity.getJustValue());
        chevronRight.setEnabled(false);
        chevronRight.setAlpha(0.0f);
        chevronLeft.setEnabled(false);
        chevronLeft.setAlpha(0.0f);
        return entity.getJustKey();
    }

    @Override
    public void onClick(View v) {
        // A tap on the label opens or closes the popup; see showPopup.
        if (R.id.tv_filter_time == v.getId()) {
            showPopup();
        } else if (R.id.iv_chevron_left == v.getId() || R.id.iv_chevron_right == v.getId()) {
            String typeId = selectedEntity.getTypeId();
            // typeId is read first. Left moves one step to a higher index, right one step to a
            // lower one.
            String key = shiftTime(R.id.iv_chevron_left == v.getId() ? 1 : -1);
            if (callBack != null)
                callBack.onChangTime(typeId, key);
        }
    }

    public void setmChangeTimeCallBack(changeTimeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Moves by shift, updates the label and sets the chevrons for the new position, then returns
     * the new key. Example with three keys: at index 0, left goes to 1 and both chevrons are
     * enabled; left again goes to 2, which equals size - 1, so left is dimmed and disabled. The
     * chevron at an end is disabled, so taps stop there.
     */
    private String shiftTime(int shift) {
        List<KeyValueEntity> keyData = selectedEntity.getKey();
        timeText.setText(keyData.get(currentIndex + shift).getValue());
        String newKey = keyData.get(currentIndex + shift).getKey();
        currentIndex += shift;
        // Index 0 is tested first, so at the first key only right is dimmed.
        if (currentIndex == 0) {
            chevronRight.setEnabled(false);
            chevronRight.setAlpha(.5f);
            chevronLeft.setEnabled(true);
            chevronLeft.setAlpha(1);
        } else if (keyData.size() == currentIndex + 1) {
            chevronRight.setEnabled(true);
            chevronRight.setAlpha(1);
            chevronLeft.setEnabled(false);
            chevronLeft.setAlpha(.5f);
        } else {
            chevronRight.setEnabled(true);
            chevronRight.setAlpha(1);
            chevronLeft.setEnabled(true);
            chevronLeft.setAlpha(1);
        }
        return newKey;
    }

    /**
     * With isReset, the view returns to the first key, index 0, and the right chevron is dimmed,
     * the left one too when there is no second key. Without it, the key at currentIndex is returned
     * and the view is left as is.
     */
    private String resolveTimeKey(boolean isReset) {
        String key;
        List<KeyValueEntity> tempEntity = selectedEntity.getKey();
        if (isReset) {
            timeText.setText(tempEntity.get(0).getValue());
            key = tempEntity.get(0).getKey();
            currentIndex = 0;
            chevronRight.setEnabled(false);
            chevronRight.setAlpha(.5f);
            chevronLeft.setEnabled(tempEntity.size() > 1);
            chevronLeft.setAlpha(tempEntity.size() > 1 ? 1 : .5f);
        } else {
            key = tempEntity.get(currentIndex).getKey();
        }
        return key;
    }

    /**
     * Passed to the popup. pos indexes the popup's copy of the list, which holds the same entities
     * in the same order. The adapter has already moved the selected flags on these shared objects.
     */
    EdaoTimeFilterAdapter.MyOnItemClickListener itemClickListener = new EdaoTimeFilterAdapter.MyOnItemClickListener() {
        @Override
        public void myOnItemClick(View v, int pos, String label) {
            // The popup is closed before the label and chevrons change underneath it.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            selectedEntity = entities.get(pos);
            String typeId = selectedEntity.getTypeId();
            String key;
            if (!TextUtils.isEmpty(selectedEntity.getJustKey())) {
                key = TimeFilterView.this.showEntity(selectedEntity);
            } else {
                // A newly picked list-type entity always starts again at its first key.
                key = resolveTimeKey(true);
            }
            if (callBack != null) {
                callBack.onChangTime(typeId, key);
            }
        }
    };

    /**
     * The popup is created on the first tap and filled from entities only then. Each later tap
     * toggles it.
     */
    private void showPopup() {
        if (popupWindow == null) {
            popupWindow = new TimePopupWindow(getContext(), itemClickListener);
            popupWindow.setEntities(entities);
            popupWindow.showAsDropDown(timeText);
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(timeText);
            }
        }
    }

    /**
     * Receives the type id of selectedEntity and the key now shown.
     */
    public interface changeTimeCallBack {
        void onChangTime(String type, String time);
    }
}
