/*
 * Receives the result of a tag choice. onConfirm passes an integer-to-string map and the selected
 * tags, and onCancel passes nothing.
 */
package com.mivaro.xiaopai.sop.livesetting.view;

import com.mivaro.xiaopai.sop.livesetting.bean.LiveTag;

import java.util.List;
import java.util.Map;

/**
 * @decrption 标签选择 Callback
 */
public interface LiveSettingTagDialog$TagSelectCallback {

    void onConfirm(Map<Integer, String> tagGroupMap, List<LiveTag> allSelectedTags);

    void onCancel();
}
