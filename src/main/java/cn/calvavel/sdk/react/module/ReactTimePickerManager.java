/*
 * Shows a native two-column picker for React Native and sends the chosen "first:second" text back
 * through a JS callback. In hour mode the columns are hours 00–23 and minutes 00–59; otherwise
 * they are minutes 00–199 and seconds 00–59. The isCall and isPicker fields ensure a single
 * callback per picker. It is (true, selection) when the user confirms, or (false, defaultSel) when
 * the picker is dismissed without a choice. The value lists and flags are module fields shared by
 * every doDatePick call, so only the most recent picker's state is kept.
 */
package cn.calvavel.sdk.react.module;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.calvavel.sdk.react.R;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.coreviews.pickerview.OptionsPickerView;
import com.selterel.coreviews.pickerview.listener.CustomListener;
import com.selterel.coreviews.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

public class ReactTimePickerManager extends ReactContextBaseJavaModule {

    /**
     * Latest picker shown; the custom Cancel and Submit buttons act on it through this field.
     */
    private OptionsPickerView pvTime = null;
    /**
     * True once the current picker's callback has fired; a React Native callback may only be
     * invoked once.
     */
    private boolean isCall = false;
    /**
     * True once a selection was delivered, so the later dismiss does not report a cancel.
     */
    private boolean isPicker = false;
    private List<String> hourList;
    private List<String> minuteList;
    private List<String> secondList;

    public ReactTimePickerManager(ReactApplicationContext reactContext) {
        super(reactContext);
        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++){
            // Two-digit labels "00" to "23"; the picker looks up defaultSel against these exact
            // strings.
            hourList.add(i < 10 ? "0" + i : String.valueOf(i));
        }

        minuteList = new ArrayList<>();
        // Seconds are fixed at "00" to "59". Minutes are filled per call because their range
        // depends on the mode.
        secondList = new ArrayList<>();
        for (int i = 0; i < 60; i++){
            secondList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
    }

    @Override
    public String getName() {
        return "ReactTimePicker";
    }

    @ReactMethod
    public void doDatePick(final String defaultSel,final boolean isHour,final Callback callback) {

        // Reset on the calling thread before the picker for this request is built on the UI
        // thread.
        isCall = false;
        // Hour mode needs minutes 0–59; minute mode allows up to 199, whose labels from 100 on
        // have three digits, such as "150". The list is rebuilt only when the size must change.
        int limit = isHour ? 60 : 200;
        if (minuteList.size() != limit){
            minuteList.clear();
            for (int i = 0; i < limit; i++){
                minuteList.add(i < 10 ? "0" + i : String.valueOf(i));
            }
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int mTextCenterFirst = 0;
                int mTextCenterSecond = 0;

                if (!TextUtils.isEmpty(defaultSel)){

                    // "08:30" in hour mode starts the picker at indexes 8 and 30. An unpadded
                    // "8:30" does not match "08", so the first column falls back to 12 (or 30 in
                    // minute mode). Text that does not split into two parts starts both columns at
                    // 0.
                    String[] array = defaultSel.split(":");

                    if (array.length == 2){

                        mTextCenterFirst = isHour ? hourList.indexOf(array[0]) : minuteList.indexOf(array[0]);
                        mTextCenterSecond = isHour ? minuteList.indexOf(array[1]) : secondList.indexOf(array[1]);

                        mTextCenterFirst = mTextCenterFirst < 0 ? (isHour ? 12 : 30) : mTextCenterFirst;
                        mTextCenterSecond = mTextCenterSecond < 0 ? 30 : mTextCenterSecond;
                    }
                }

                isPicker = false;
                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getCurrentActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {

                        // Maps the column indexes back to their label strings to build the result.
                        String first = isHour ? hourList.get(options1) : minuteList.get(options1);
                        String second = isHour ? minuteList.get(options2) : secondList.get(options2);
                        // Set before the isCall check so a selection always marks the picker as
                        // picked, even after the callback has already fired.
                        isPicker = true;
                        if (isCall){
                            return;
                        }
                        isCall = true;
                        callback.invoke(true,first + ":" + second);
                    }
                });

                // Dark style, Chinese cancel/confirm texts, and column labels of hour and minute,
                // or minute and second. Columns do not wrap. Dialog mode is used only for
                // minute:second.
                OptionsPickerView.Builder builderTemp = builder.setDarkBackground().setCancelText("取消").setSubmitText("确定").resetItemTextSize().setLargeTitle().
                        setCancelable().setTextColorCenter(Color.parseColor("#ffffff")).
                        disableCyclic().setCurrentItems(mTextCenterFirst,mTextCenterSecond).setLabels(isHour ? "时" : "分",isHour ? "分" : "秒","").hideDivider()
                        .setDialogMode(!isHour)
                        .setLayout(R.layout.react_view_time_picker,new CustomListener(){

                    @Override
                    public void customLayout(View v) {
                        // The custom layout may hand back no view; then the default button wiring
                        // is left untouched.
                        if (v == null){
                            return;
                        }
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvTime != null){
                                    pvTime.dismiss();
                                }
                            }
                        });

                        v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvTime != null){
                                    // returnData runs before dismiss so a selection, if delivered,
                                    // sets isCall before the dismiss listener checks it.
                                    pvTime.returnData();
                                    pvTime.dismiss();
                                }
                            }
                        });
                    }
                });

                // Assigned before show so the button handlers above can reach this picker.
                pvTime = new OptionsPickerView(builderTemp);

                pvTime.setOptions(isHour ? hourList : minuteList, isHour ?  minuteList : secondList);

                // Dismissing without a delivered selection reports false together with the
                // caller's original defaultSel text.
                pvTime.setOnDismissListener(new OnDismissListener(){

                    @Override
                    public void onDismiss(Object o) {

                        if (isCall){
                            return;
                        }

                        isCall = true;
                        if (!isPicker){
                            callback.invoke(false, defaultSel);
                        }
                    }
                });

                pvTime.show();
                return;
            }
        });
    }
}
