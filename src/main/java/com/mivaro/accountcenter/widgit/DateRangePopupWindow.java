/*
 * Shows a full-screen dimmed popup where the user picks a start day and an end day and confirms
 * them as a range. Tapping either date field records it as currentTarget and opens one shared
 * CustomDatePicker seeded by getDefaultDate. The picker's result handler then writes the chosen
 * day into the recorded field. Confirming checks that both fields are filled and ordered through
 * AcUtility.isNotAfter, and only then passes the pair to the listener and closes. A release below
 * the rv_type view or the back key also closes the popup.
 */
package com.mivaro.accountcenter.widgit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangePopupWindow extends PopupWindow {
    public Context context;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView confirmView;
    private OnItemOnClickLister listener;
    /**
     * The field the next picker result is written into. The click listener sets it just before
     * showing the shared picker.
     */
    private TextView currentTarget;
    private View contentView;
    private CustomDatePicker datePicker;

    /**
     * 设置时间选择的监听器
     */
    public final void setListener(OnItemOnClickLister listener) {
        this.listener = listener;
    }


    /**
     * 获取默认时间
     *
     * @param type "1" 为开始时间，其他为结束时间
     */
    public final String getDefaultDate(String type) {

        // Each field falls back to the other one and then to today. For type "1" with the start
        // field empty and the end field filled, the end text is returned.
        String startTimeStr = startTimeView.getText().toString();
        String endTimeStr = endTimeView.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(new Date(System.currentTimeMillis()));
        if ("1".equals(type)) {
            if (TextUtils.isEmpty(startTimeStr)) {
                if (TextUtils.isEmpty(endTimeStr)) {
                    return dateString;
                } else {
                    return endTimeStr;
                }
            } else {
                return startTimeStr;
            }
        } else {
            if (TextUtils.isEmpty(endTimeStr)) {
                if (TextUtils.isEmpty(startTimeStr)) {
                    return dateString;
                } else {
                    return startTimeStr;
                }
            } else {
                return endTimeStr;
            }
        }
    }

    public DateRangePopupWindow(Context context) {
        super(context);
        this.context = context;
        // 设置View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = new LinearLayout(context);
        // Inflating against a throwaway LinearLayout without attaching lets the layout root's own
        // layout attributes be read as LinearLayout params.
        View view = inflater.inflate(R.layout.ac_popup_date_range_select, container, false);
        this.contentView = view;
        // The content view must be focusable for its key listener below to receive the back key.
        this.contentView.setFocusable(true);
        this.contentView.setFocusableInTouchMode(true);
        startTimeView = (TextView) contentView.findViewById(R.id.tv_orderSearchStartTime);
        endTimeView = (TextView) contentView.findViewById(R.id.tv_orderSearchEndTime);
        confirmView = (TextView) contentView.findViewById(R.id.tv_dateSelectComfirm);
        startTimeView.setOnClickListener(new myListener());
        endTimeView.setOnClickListener(new myListener());
        confirmView.setOnClickListener(new myListener());
        datePicker = new CustomDatePicker(this.context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The result is parsed as date plus time, and only year, month and day are kept.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = format.parse(time);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months count from zero, so January reads 0 and becomes 1 here.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    // Month and day go through AcUtility.padTwoDigits, and the joined
                    // year-month-day text goes through StringUtils.toDisplayText before landing in
                    // currentTarget.
                    currentTarget.setText(StringUtils.toDisplayText(year + "" + "-" + (AcUtility.padTwoDigits(month) + "-" + AcUtility.padTwoDigits(day))));
                } catch (Exception e) {
                    // Text that fails to parse, or any other failure here, is only printed and
                    // leaves the field unchanged.
                    e.printStackTrace();
                }
            }
        }, "2000-01-01 00:00", "2099-12-31 23:59");
        datePicker.setShowTime(false);
        datePicker.initialize();

        this.setContentView(contentView);
        // With full size in both directions the translucent background covers the window area;
        // showAsDropDown may later replace the height.
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击内容区域下方时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The event Y and getBottom are both relative to the content view, so a
                    // release below that view's bottom edge dismisses.
                    int height = DateRangePopupWindow.this.contentView.findViewById(R.id.rv_type).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception ex) {
                    // A failed lookup is only printed, and true is still returned, so every touch
                    // on the content view is consumed.
                    ex.printStackTrace();
                }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // Android 7.0 及以上，将高度限制为锚点下方的剩余空间
    @Override
    public void showAsDropDown(View anchor) {
        // Worked case: content height 1800, anchor top at 300 and anchor height 100 leave 1400
        // below. A MATCH_PARENT height (-1) is not positive, so it becomes 1400, while a fixed 800
        // fits and is kept. WRAP_CONTENT heights and non-Activity contexts skip the check.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != LinearLayout.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = AcUtility.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int surplusParentHeight = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < surplusParentHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(surplusParentHeight);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        // Same clamp as the one-argument overload; the offsets do not enter the remaining-space
        // sum.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != LinearLayout.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = AcUtility.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int surplusParentHeight = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < surplusParentHeight) {
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                } else {
                    setHeight(surplusParentHeight);
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xOff, yOff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnItemOnClickLister {
        /**
         * 时间范围选择后的回调回调函数，接收选中的开始和结束时间
         *
         * @param startTime 选中的开始时间
         * @param endTime   选中的结束时间
         */
        void onDateRangeSelected(String startTime, String endTime);
    }

    /**
     * One handler serves the start field, the end field and confirm, chosen by view id. The two
     * date fields differ only in which field becomes currentTarget and which default is requested.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_orderSearchStartTime) {
                currentTarget = startTimeView;
                // Type "1" asks for the start default; any other value, here "2", gives the end
                // default.
                String startTimeStr = getDefaultDate("1");
                datePicker.show(startTimeStr);


            } else if (id == R.id.tv_orderSearchEndTime) {
                currentTarget = endTimeView;
                String endTimeStr = getDefaultDate("2");
                datePicker.show(endTimeStr);
            } else if (id == R.id.tv_dateSelectComfirm) {
                /** 选择完时间后点击确认时进行的操作 **/
                String startTimeStr = startTimeView.getText().toString();
                String endTimeStr = endTimeView.getText().toString();
                // Checks run in order: missing start, missing end, then start after end. Each
                // shows its own toast and leaves the popup open.
                if (TextUtils.isEmpty(startTimeStr)) {
                    Toast.makeText(context, R.string.ac_please_select_starttime, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(endTimeStr)) {
                    Toast.makeText(context, R.string.ac_please_select_endtime, Toast.LENGTH_SHORT).show();
                } else if (!AcUtility.isNotAfter(startTimeStr, endTimeStr)) {
                    Toast.makeText(context, R.string.ac_please_select_starttime_smaller_endtime, Toast.LENGTH_SHORT).show();
                } else {// 正常，回调给调用方
                    // setListener must have been called before confirm. The popup closes only
                    // after the callback returns.
                    listener.onDateRangeSelected(startTimeStr, endTimeStr);
                    dismiss();
                }

            }
        }
    }


}
