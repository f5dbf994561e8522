package com.mivaro.openplatform.tools.datetimepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框：年、月、日（showSpecificTime(true) 时加时、分）五列滚轮，
 * 只能在构造时给的起止时间（"yyyy-MM-dd HH:mm"）之间选；确定后把选中的时间按同一格式交给
 * ResultHandler。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final boolean rangeValid;

    private Dialog dialog;
    private DatePickerView yearView;
    private DatePickerView monthView;
    private DatePickerView dayView;
    private DatePickerView hourView;
    private DatePickerView minuteView;
    private boolean showTime;
    private boolean loop = true;
    /** When set, the only values the hour and minute wheels offer ("09", "00", ...). */
    private List<String> hours;
    private List<String> minutes;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this(context, handler, startDate, endDate, null, null);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate,
                            List<String> hours, List<String> minutes) {
        this.context = context;
        this.handler = handler;
        this.hours = hours;
        this.minutes = minutes;
        boolean ok = parse(startDate, start) && parse(endDate, end) && start.before(end);
        rangeValid = ok;
        if (ok) {
            initDialog();
        }
    }

    private static boolean parse(String text, Calendar into) {
        try {
            into.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text));
            into.set(Calendar.SECOND, 0);
            into.set(Calendar.MILLISECOND, 0);
            return true;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** 是否显示时、分两列 */
    public void showSpecificTime(boolean show) {
        showTime = show;
        if (hourView != null) {
            hourView.setVisibility(show ? View.VISIBLE : View.GONE);
            minuteView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** 滚轮是否首尾相接 */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        if (yearView != null) {
            for (DatePickerView v : new DatePickerView[]{yearView, monthView, dayView, hourView, minuteView}) {
                v.setIsLoop(isLoop);
            }
        }
    }

    /** 返回键、点击外部是否关闭 */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** 以 time 为初值弹出；time 不合法或越界时取起始时间 */
    public void show(String time) {
        if (!rangeValid) {
            return;
        }
        if (!parse(time, selected) || selected.before(start) || selected.after(end)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        refresh();
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView confirm = button("确定");
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
        yearView = wheel(wheels, height);
        monthView = wheel(wheels, height);
        dayView = wheel(wheels, height);
        hourView = wheel(wheels, height);
        minuteView = wheel(wheels, height);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showSpecificTime(showTime);

        yearView.setOnSelectListener(select(Calendar.YEAR));
        monthView.setOnSelectListener(select(Calendar.MONTH));
        dayView.setOnSelectListener(select(Calendar.DAY_OF_MONTH));
        hourView.setOnSelectListener(select(Calendar.HOUR_OF_DAY));
        minuteView.setOnSelectListener(select(Calendar.MINUTE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar result = (Calendar) selected.clone();
                if (!showTime) {
                    result.set(Calendar.HOUR_OF_DAY, 0);
                    result.set(Calendar.MINUTE, 0);
                    if (result.before(start)) {
                        result.setTimeInMillis(start.getTimeInMillis());
                    }
                }
                handler.handle(new SimpleDateFormat(PATTERN, Locale.CHINA).format(result.getTime()));
                dialog.dismiss();
            }
        });
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private DatePickerView wheel(LinearLayout parent, int height) {
        DatePickerView view = new DatePickerView(context, null);
        view.setIsLoop(loop);
        parent.addView(view, new LinearLayout.LayoutParams(0, height, 1));
        return view;
    }

    private DatePickerView.onSelectListener select(final int field) {
        return new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                int value = Integer.parseInt(text);
                if (field == Calendar.DAY_OF_MONTH || field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE) {
                    selected.set(field, value);
                } else {
                    // 换年或月时日子放到 1 号再设，免得 31 日跳进下一个月
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(field, field == Calendar.MONTH ? value - 1 : value);
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                if (selected.before(start)) {
                    selected.setTimeInMillis(start.getTimeInMillis());
                } else if (selected.after(end)) {
                    selected.setTimeInMillis(end.getTimeInMillis());
                }
                refresh();
            }
        };
    }

    /** 各列按起止范围与当前选中值重新填数据并选中 */
    private void refresh() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        boolean startY = y == start.get(Calendar.YEAR);
        boolean endY = y == end.get(Calendar.YEAR);
        boolean startM = startY && m == start.get(Calendar.MONTH) + 1;
        boolean endM = endY && m == end.get(Calendar.MONTH) + 1;
        boolean startD = startM && d == start.get(Calendar.DAY_OF_MONTH);
        boolean endD = endM && d == end.get(Calendar.DAY_OF_MONTH);
        boolean startH = startD && h == start.get(Calendar.HOUR_OF_DAY);
        boolean endH = endD && h == end.get(Calendar.HOUR_OF_DAY);
        fill(yearView, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y, "%04d");
        fill(monthView, startY ? start.get(Calendar.MONTH) + 1 : 1, endY ? end.get(Calendar.MONTH) + 1 : 12, m, "%02d");
        fill(dayView, startM ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endM ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d, "%02d");
        if (hours != null) {
            pick(hourView, hours, Calendar.HOUR_OF_DAY);
        } else {
            fill(hourView, startD ? start.get(Calendar.HOUR_OF_DAY) : 0, endD ? end.get(Calendar.HOUR_OF_DAY) : 23, h, "%02d");
        }
        if (minutes != null) {
            pick(minuteView, minutes, Calendar.MINUTE);
        } else {
            fill(minuteView, startH ? start.get(Calendar.MINUTE) : 0, endH ? end.get(Calendar.MINUTE) : 59,
                    selected.get(Calendar.MINUTE), "%02d");
        }
    }

    /** Offers only values; a selection outside them moves to the first one within the range. */
    private void pick(DatePickerView view, List<String> values, int field) {
        view.setData(new ArrayList<String>(values));
        String current = String.format(Locale.CHINA, "%02d", selected.get(field));
        if (!values.contains(current) && !values.isEmpty()) {
            current = values.get(0);
            for (String v : values) {
                selected.set(field, Integer.parseInt(v));
                if (!selected.before(start) && !selected.after(end)) {
                    current = v;
                    break;
                }
            }
            selected.set(field, Integer.parseInt(current));
            if (selected.before(start)) {
                selected.setTimeInMillis(start.getTimeInMillis());
            } else if (selected.after(end)) {
                selected.setTimeInMillis(end.getTimeInMillis());
            }
        }
        view.setSelected(current);
    }

    private static void fill(DatePickerView view, int from, int to, int current, String format) {
        List<String> items = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            items.add(String.format(Locale.CHINA, format, i));
        }
        view.setData(items);
        view.setSelected(String.format(Locale.CHINA, format, Math.max(from, Math.min(to, current))));
    }
}
