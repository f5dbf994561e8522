/*
 * Callback that receives a chosen Date along with a View.
 */
package com.selterel.coreviews.pickerview;

import android.view.View;

import java.util.Date;

/**
 * 时间选择回调
 */

public interface TimePickerView$OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
