/*
 * Receives a confirmed choice as an integer-to-string map plus a LiveTag list, or a cancel.
 */
package com.mivaro.xiaopai.deptstore.livesetting.view;

import com.mivaro.xiaopai.deptstore.livesetting.bean.LiveTag;

import java.util.List;
import java.util.Map;

public interface LiveSettingTagDialog$TagSelectCallback {
    void onConfirm(Map<Integer, String> map, List<LiveTag> tags);

    void onCancel();
}
