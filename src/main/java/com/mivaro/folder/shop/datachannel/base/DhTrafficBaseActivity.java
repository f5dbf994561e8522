/*
 * Abstract activity base that ties the layout, event bus registration, application activity
 * tracking, page statistics and progress-dialog cleanup to the lifecycle. onCreate sets the
 * content view, registers with EventBusProvider and adds getSelf to the application, then calls
 * initView and initData. onDestroy reverses the registration and the list entry and dismisses any
 * progress dialog. onResume and onPause report page show and hide through
 * excuteStatisticsProcessor. onResume also shows any dialog fragments held since the last saved
 * instance state.
 */
package com.mivaro.folder.shop.datachannel.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.mivaro.openplatform.component.dialog.CustomProgressDialog;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.EventBusSubscriber;
import com.mivaro.yuntai.service.eventbus.event.ExitAppEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class DhTrafficBaseActivity extends FragmentActivity implements EventBusSubscriber {

    protected SuningPropertyApplication app;

    private CustomProgressDialog progressDialog = null;

    /**
     * Created empty in onSaveInstanceState. onResume shows each entry it holds and then sets the
     * field back to null, so the loop runs at most once per save.
     */
    private List<OpenplatformDialogFragment> dialogFragments; //保存instance后,恢复时要重新显示的dialogfragment


    // 1显示 2 消失
    private void excuteStatisticsProcessor(int flag) {
        // Flag 1 comes from onResume and flag 2 from onPause; any other value does nothing.
        // Exceptions from either statistics library are caught and printed, so a tracking failure
        // cannot break the lifecycle callback.
        try {
            String statisticsChannel = getStatisticsProcessor();
            switch (flag) {
                case 1:
                    // An empty channel tracks the page under its default name; otherwise the
                    // channel string becomes the page name.
                    if (TextUtils.isEmpty(statisticsChannel)) {
                        StatisticsProcessor.trackPage(this);
                    } else {
                        StatisticsProcessor.trackPageNamed(this, statisticsChannel);
                    }

                    CloudytraceStatisticsProcessor.onResume(this);
                    break;
                case 2:
                    // On hide the channel is sent as the event name with empty remaining
                    // arguments, even when the channel itself is empty.
                    StatisticsProcessor.trackEvent(this, statisticsChannel, "", "", "");
                    CloudytraceStatisticsProcessor.onPause(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        // The view supplies the window token, so a null view throws once the input method manager
        // is found.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView runs, so subclasses can find their views there.
        setContentView(getContentView());

        EventBusProvider.register(this);
        app = (SuningPropertyApplication) getApplication();
        // getSelf gives the application the concrete subclass instance; onDestroy removes that
        // same instance.
        app.addActivity(getSelf());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(getSelf());
        EventBusProvider.unregister(this);
        stopProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        excuteStatisticsProcessor(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        excuteStatisticsProcessor(1);
        if (dialogFragments != null) {
            for (OpenplatformDialogFragment dialogFragment : dialogFragments) {
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getDialogName());
            }
            dialogFragments.clear();
            dialogFragments = null;
        }
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dialogFragments = new ArrayList<OpenplatformDialogFragment>();
    }

    /**
     * 停止 progressDialog
     */
    public void stopProgressDialog() {
        // Does nothing when no dialog is held. The field is cleared afterwards, so a repeat call,
        // such as the one from onDestroy, is a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }

    }

    /**
     * @return 需要输出的统计值
     */
    public abstract String getStatisticsProcessor();

    protected abstract DhTrafficBaseActivity getSelf();

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();
}
