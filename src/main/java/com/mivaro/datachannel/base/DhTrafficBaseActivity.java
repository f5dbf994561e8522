/*
 * Base activity for traffic screens that ties the lifecycle to app-wide services. onCreate
 * registers with the event bus and the application's activity list, onDestroy undoes both, and
 * resume and pause report page statistics. Dialogs placed in pendingDialogs are shown on the next
 * onResume. Subclasses supply the layout, the page name and the activity registered with the
 * application.
 */
package com.mivaro.datachannel.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.openplatform.component.dialog.CustomProgressDialog;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.permissions.PermissionHelper;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.EventBusSubscriber;
import com.mivaro.yuntai.service.eventbus.event.ExitAppEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class DhTrafficBaseActivity extends Activity implements EventBusSubscriber {

    /**
     * Non-null only after onSaveInstanceState, which starts a fresh empty list; onResume shows the
     * entries, then clears the list and sets it back to null.
     */
    private List<OpenplatformDialogFragment> pendingDialogs; // dialogs to show on the next resume
    protected SuningPropertyApplication app;
    private CustomProgressDialog progressDialog = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		EventBusProvider.register(this);
		app = (SuningPropertyApplication) getApplication();
		// The application records what getHostActivity returns, not this; onDestroy removes that
		// same object, so both calls must return the same instance.
		app.addActivity(getHostActivity());
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pendingDialogs = new ArrayList<>();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go straight to PermissionHelper; the superclass handler is not called.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * State 1 reports a resume and 2 a pause; other values do nothing. Any exception from the
     * statistics calls is printed and swallowed so reporting cannot break the lifecycle callback.
     */
    private void reportPageState(int state) {
        try {
            String pageName = getPageName();
            switch (state) {
                case 1:
                    // An empty or null page name falls back to the plain onResume report.
                    if (TextUtils.isEmpty(pageName)) {
                        StatisticsProcessor.onResume(this);
                    } else {
                        StatisticsProcessor.onResumeWithPageName(this, pageName);
                    }
                    CloudytraceStatisticsProcessor.onResume(this);
                    break;
                case 2:
                    // Pause always passes pageName, even when empty, with three empty strings for
                    // the remaining arguments.
                    StatisticsProcessor.onPause(this, pageName, "", "", "");
                    CloudytraceStatisticsProcessor.onPause(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.onResume(this);

        reportPageState(1);

        if (pendingDialogs != null) {
            for (OpenplatformDialogFragment pendingDialog : pendingDialogs) {
                // A dialog inside an activity group is shown through the parent's fragment
                // manager, otherwise through this activity's own.
                if (getParent() != null) {
                    pendingDialog.show(getParent().getFragmentManager(), pendingDialog.getFragmentTag());
                } else {
                    pendingDialog.show(getFragmentManager(), pendingDialog.getFragmentTag());
                }
            }
            pendingDialogs.clear();
            pendingDialogs = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportPageState(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(getHostActivity());
        EventBusProvider.unregister(this);

        if (progressDialog != null) {
            // Dismissed and cancelled, then dropped so no reference to it outlives the activity.
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public void hideKeyboard(View targetView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected abstract DhTrafficBaseActivity getHostActivity();

    protected abstract int getLayoutId();

    public abstract String getPageName();

    /**
     * Empty handlers so subclasses override only the events they need.
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    @Override
    public void onSuningEvent(UserEvent event) {
    }
}
