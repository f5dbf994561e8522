/*
 * Provides a base fragment that forwards dialogs, toasts, progress indicators, navigation and
 * result handling to its host activity, and reports page views to two analytics trackers. Every
 * forwarding helper looks up the host through a type check. It does nothing when the fragment is
 * detached or hosted by an activity of another type, so callers get neither an error nor an effect
 * in those cases. The fragment registers with the event bus in onCreate and unregisters in
 * onDestroy. It reports a page start on each resume and a page end with page parameters on each
 * pause.
 */
package com.mivaro.openplatform.framework.Ibase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivaro.openplatform.framework.utils.CommonUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.EventBusSubscriber;
import com.mivaro.yuntai.service.eventbus.event.ExitAppEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

public abstract class SuningPropertyFragment extends Fragment implements EventBusSubscriber {
    /**
     * Set by both onAttach overloads and read for the supplier code and type when tracking. It is
     * null until the fragment is first attached and is not cleared on detach.
     */
    public Activity context;

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Name used for tracking. On resume, a null or empty value falls back to default fragment
     * tracking; on pause, it is passed as is to the event and its page parameters.
     */
    public abstract String getStatisticsProcessor();

    /**
     * 标识当前page
     */
    public String getStatisticsPageId() {
        // Defaults to null; subclasses override it to supply the page id placed in the pause
        // event's page parameters.
        return null;
    }

    public void displayAlert(int messageId) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.displayAlert(messageId);
        }
    }

    protected void finishResult(int resultcode) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.finishResult(resultcode);
        }
    }

    /**
     * Returns null when detached, since getActivity is then null and fails the instanceof check,
     * or when the host is any other activity type. Every forwarding helper relies on this null to
     * skip silently.
     */
    public OpenplatFormBaseActivity getSuningActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OpenplatFormBaseActivity) {
            return (OpenplatFormBaseActivity) activity;
        }
        return null;
    }

    public void goWebView() {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            // Forwards a null bundle, exactly like calling goWebView(null) on this fragment.
            suningActivity.goWebView(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration must stay paired with the unregister in onDestroy, so the bus stops
        // delivering events to a destroyed fragment.
        EventBusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flag 2 sends the page-end report.
        excuteStatisticsProcessor(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flag 1 sends the page-start report, so each visible period is bracketed by a resume
        // report and a pause report.
        excuteStatisticsProcessor(1);
    }

    protected void openActivity(Class<?> cls) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.openActivity(cls);
        }
    }

    protected void openForResultActivity(Class<?> cls, int requestcode) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.openForResultActivity(cls, requestcode);
        }
    }

    protected void setProgressDialog() {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            // Passes null as the content, leaving the choice of text to the host.
            suningActivity.setProgressDialog(null);
        }
    }

    protected void showGravityToast(int resId) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.showGravityToast(resId);
        }
    }

    protected void showLongToast(String msg) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.showLongToast(msg);
        }
    }

    protected void showShortToast(int resId) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.showShortToast(resId);
        }
    }

    public void stopProgressDialog() {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.stopProgressDialog();
        }
    }

    /**
     * Sets the same field as onAttach(Context), so whichever overload runs, context ends up as the
     * host activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * Left empty so subclasses override only the events they handle.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    public void displayAlert(CharSequence message) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.displayAlert(message);
        }
    }

    protected void finishResult(Bundle result, int resultcode) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.finishResult(result, resultcode);
        }
    }

    public void goWebView(Bundle bundle) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.goWebView(bundle);
        }
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.openActivity(cls, bundle);
        }

    }

    protected void openForResultActivity(Class<?> cls, Bundle params, int requestcode) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.openForResultActivity(cls, params, requestcode);
        }
    }

    protected void setProgressDialog(String content) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.setProgressDialog(content);
        }

    }

    protected void showGravityToast(String msg) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.showGravityToast(msg);
        }
    }

    /**
     * Flag 1 (resume) tracks the fragment, by default or under the given name, then notifies the
     * second tracker with the host activity. Flag 2 (pause) sends a fragment event whose page
     * parameters are built from the name, page id, supplier code and supplier type, then notifies
     * the second tracker of the pause. Any other flag sends nothing.
     */
    private void excuteStatisticsProcessor(int flag) {
        try {
            String statProcessor = getStatisticsProcessor();
            String fragmentPageId = getStatisticsPageId();
            String EXstore = YTLoginInfoUtils.getSupplierCode(context);
            String shopAttri = YTLoginInfoUtils.getSupplierType(context);

            if (flag == 1) {
                if (TextUtils.isEmpty(statProcessor)) {
                    StatisticsProcessor.trackFragment(this);
                } else {
                    StatisticsProcessor.trackFragmentNamed(this, statProcessor);
                }

                CloudytraceStatisticsProcessor.onResume(getActivity());
            } else if (flag == 2) {
                StatisticsProcessor.trackFragmentEvent(this, statProcessor, "",
                        CommonUtil.buildPageParams(statProcessor, fragmentPageId, EXstore, shopAttri), "");
                CloudytraceStatisticsProcessor.onPause(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayAlert(CharSequence title, CharSequence message) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.displayAlert(title, message);
        }
    }

    public void displayAlert(CharSequence title, CharSequence message, View.OnClickListener positive) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.displayAlert(title, message, positive);
        }
    }

    protected void openActivity(String actionName) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.openActivity(actionName);
        }
    }

    protected void setProgressDialog(boolean cancelable) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.setProgressDialog(cancelable);
        }
    }

    public void displayAlert(CharSequence message,View.OnClickListener positive,View.OnClickListener nagative) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.displayAlert(message, positive, nagative);
        }
    }

    /**
     * Arguments reach the host in the same order it takes them; no texts or listeners are
     * defaulted here, so null values pass straight through.
     */
    public void displayAlert(CharSequence title, CharSequence message, CharSequence positiveText,View.OnClickListener positive,CharSequence negativeText, View.OnClickListener nagative) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            suningActivity.displayAlert(title, message, positiveText, positive, negativeText, nagative);
        }
    }

    protected void setProgressDialog(String hint, boolean cancelable) {
        OpenplatFormBaseActivity suningActivity = getSuningActivity();
        if (suningActivity != null) {
            // Like every helper here, this has no effect when the host lookup returns null.
            suningActivity.setProgressDialog(hint, cancelable);
        }
    }
}
