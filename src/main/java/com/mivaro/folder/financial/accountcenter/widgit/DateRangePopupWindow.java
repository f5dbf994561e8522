/*
 * Shows a full-screen dimmed popup for picking a start date and an end date, and hands both back
 * through OnItemOnClickLister once confirmed. Both date texts share one CustomDatePicker. A tap on
 * either text records that text as targetView, works out the picker's opening date with
 * resolveDate, and opens the picker. The picker's ResultHandler then writes the chosen value, cut
 * down to year, month and day by fillDateText, into whichever view targetView holds. Confirm
 * checks both fields and their order before it calls the listener and dismisses. setListener is
 * expected before the user can confirm, because the confirm branch calls the listener directly.
 */
package com.mivaro.folder.financial.accountcenter.widgit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 起始时间选择弹框
 * 起始和结束时间
 */
public class DateRangePopupWindow extends PopupWindow {
    /**
     * Used to build the date picker and to show the validation toasts.
     */
    public Context context;
    private OnItemOnClickLister listener;
    private CustomDatePicker datePicker;
    private View contentView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView confirmView;
    /**
     * The date text that the next picker result is written into. myListener sets it just before
     * each datePicker.show, so one shared picker can serve both fields. It stays null until the
     * first tap.
     */
    private TextView targetView;


    /**
     * Receives the start and end texts exactly as shown, in the yyyy-MM-dd form that fillDateText
     * writes.
     */
    public interface OnItemOnClickLister {
        void OnSubmitClick(final String startime, final String endTime);
    }

    /**
     * @param context 上下文
     */
    public DateRangePopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the root proper
        // layout params without attaching it anywhere.
        contentView = inflater.inflate(R.layout.ac_popup_date_range_select,
                new LinearLayout(context), false);
        // The content view must be able to take focus, or the key listener below never receives
        // BACK.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        startTimeView = (TextView) contentView.findViewById(R.id.tv_orderSearchStartTime);
        endTimeView = (TextView) contentView.findViewById(R.id.tv_orderSearchEndTime);
        confirmView = (TextView) contentView.findViewById(R.id.tv_dateSelectComfirm);

        startTimeView.setOnClickListener(new myListener());
        endTimeView.setOnClickListener(new myListener());
        confirmView.setOnClickListener(new myListener());
        // Must run before any tap, since every click branch uses datePicker without a null check.
        initDatePicker();
        setContentView(contentView);
        // 设置布局的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置布局的高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events. Outside touches are switched off so that only
        // the touch listener below decides when a tap dismisses.
        setFocusable(true);
        setOutsideTouchable(false);
        // 设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // Dismisses when a finger lifts below the bottom edge of the rv_type view. For
                    // example, with that bottom at 600 px, a release at y=750 dismisses and a
                    // release at y=400 does not. Any exception, such as the lookup finding no
                    // view, is caught. The touch is consumed in every case.
                    int height = contentView
                            .findViewById(R.id.rv_type).getBottom();
                    int bottom = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bottom > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the BACK key's down event and returns true, so the matching up
                // event falls through to the else branch and returns false.
                if ((event.getAction() == (KeyEvent.ACTION_DOWN))
                        && keyCode == (KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    /**
     * 日期填充
     *
     * @param target  目标textview
     * @param content 日期
     */
    private void fillDateText(TextView target, String content) {
        // Parses the picker's "yyyy-MM-dd HH:mm" result and rebuilds it as year-month-day, which
        // drops the time. If parsing fails, the exception is printed and the target text keeps its
        // old value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(content);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int year = ca.get(Calendar.YEAR);//获取年份
            // Calendar.MONTH counts from 0, so adding 1 gives the usual 1–12 month number before
            // it is formatted.
            int month = ca.get(Calendar.MONTH) + 1;//获取月份
            int day = ca.get(Calendar.DATE);//获取日
            final String text = String.valueOf(year) + "-" + AcUtility.formatTwoDigits(month) + "-"
                    + AcUtility.formatTwoDigits(day);
            target.setText(StringUtils.nullToEmpty(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface TimeType {
    }

    /**
     * 处理时间类型，设置开始或者结束时间
     *
     * @param type 类型，"1" 为开始时间，其他为结束时间
     * @return 选择器的初始日期
     */
    public String resolveDate(String type) {
        // Chooses the picker's opening date for one field. The field's own text is used first,
        // then the other field's text, then today. For example, with the start empty and the end
        // already filled, opening the start picker begins at the end date. Any type other than "1"
        // is treated as the end field.
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        //当前日期
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if ("1".equals(type)) {
            if (TextUtils.isEmpty(startTime)) {
                if (TextUtils.isEmpty(endTime)) {
                    startTime = currentTime;
                } else {
                    startTime = endTime;
                }
            }
            return startTime;
        } else {
            if (TextUtils.isEmpty(endTime)) {
                if (TextUtils.isEmpty(startTime)) {
                    endTime = currentTime;
                } else {
                    endTime = startTime;
                }
            }
            return endTime;
        }
    }


    /**
     * 日期选择器
     */
    public void initDatePicker() {
        CustomDatePicker.ResultHandler resultHandler = new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // targetView was set by myListener before the picker opened, so the result lands
                // in the field that was tapped.
                fillDateText(targetView, time);
            }
        };
        // The two bounds use the same "yyyy-MM-dd HH:mm" pattern that fillDateText parses, so
        // every result the handler receives can be parsed there.
        datePicker = new CustomDatePicker(context, resultHandler, "2000-01-01 00:00", "2099-12-31 23:59");
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(true);


    }

    /**
     * 设置选择器监听
     *
     * @param listener 确认选择的回调
     */
    public void setListener(OnItemOnClickLister listener) {
        this.listener = listener;
    }


    /**
     * 显示弹窗
     */
    public void showAt(View anchor) {
        // Routes through the overridden showAsDropDown below so that the height adjustment
        // applies.
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API level N onward, with a height other than WRAP_CONTENT and an Activity context,
        // the popup is limited to the space below the anchor. That space is the visible height
        // minus the anchor's top minus its height: 1920 − 300 − 120 = 1500 px. A positive height
        // smaller than that is kept. Anything else, including MATCH_PARENT, which is not positive,
        // is replaced with the space. The new height persists into later shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (this.getContentView().getContext() instanceof Activity) {
                int screenHeight = AcUtility.getVisibleHeight((Activity) this.getContentView().getContext());
                int[] arrayOfInt = new int[2];
                anchor.getLocationOnScreen(arrayOfInt);
                int anchorHeight = screenHeight - arrayOfInt[1] - anchor.getHeight();
                if (this.getHeight() > 0 && this.getHeight() < anchorHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    this.setHeight(anchorHeight);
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
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Applies the same below-anchor height limit as the single-argument overload, while
        // passing the offsets and gravity through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (this.getContentView().getContext() instanceof Activity) {
                int screenHeight = AcUtility.getVisibleHeight((Activity) this.getContentView().getContext());
                int[] arrayOfInt = new int[2];
                anchor.getLocationOnScreen(arrayOfInt);
                int anchorHeight = screenHeight - arrayOfInt[1] - anchor.getHeight();
                if (this.getHeight() > 0 && this.getHeight() < anchorHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    this.setHeight(anchorHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * 控制监听
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Branches on the clicked view's id, because one listener class serves all three
            // views.
            int id = v.getId();
            if (id == R.id.tv_orderSearchStartTime) {
                // targetView has to be set before show; otherwise the picker result would go into
                // the previously tapped field.
                targetView = startTimeView;
                String startTime = resolveDate("1");
                datePicker.show(startTime);
            } else if (id == R.id.tv_orderSearchEndTime) {
                targetView = endTimeView;
                String endTime = resolveDate("2");
                datePicker.show(endTime);
            } else if (id == R.id.tv_dateSelectComfirm) {

                String timeStart = startTimeView.getText().toString();
                String timeEnd = endTimeView.getText().toString();

                // The checks run in order: start missing, end missing, then start after end. Each
                // failure shows a toast and returns, which leaves the popup open for correction.
                if (TextUtils.isEmpty(timeStart)) {

                    Toast.makeText(context, R.string.ac_please_select_starttime, Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else if (TextUtils.isEmpty(timeEnd)) {
                    Toast.makeText(context, R.string.ac_please_select_endtime, Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else if (!AcUtility.isDateNotAfter(timeStart, timeEnd)) {
                    Toast.makeText(context, R.string.ac_please_select_starttime_smaller_endtime,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener is called before dismiss, so it receives the values while the popup
                // is still showing.
                listener.OnSubmitClick(timeStart, timeEnd);
                dismiss();
            }
        }
    }
}
