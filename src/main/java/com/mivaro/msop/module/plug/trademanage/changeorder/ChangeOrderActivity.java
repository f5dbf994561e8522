/*
 * Screen for pending change orders: it sets up a header, shows a loading overlay, and adds
 * PendingChangeOrderFragment into the fl_content container. The overlay's empty-page and error
 * callbacks both post a RefreshEvent on the EventBus instead of reloading anything here. The
 * public updateLoadingState lets other code switch the overlay between hidden, no-more and failure
 * states.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.changeorder.fragments.PendingChangeOrderFragment;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.events.RefreshEvent;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class ChangeOrderActivity extends OpenplatFormBaseActivity {

    private FrameLayout contentFrame;
    private OpenplatFormLoadingView loadingView;

    /**
     * Each call adds a new fragment instance to the container, and initView calls it once.
     */
    private void addPendingFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PendingChangeOrderFragment fragment = PendingChangeOrderFragment.newInstance();
        transaction.add(R.id.fl_content, fragment);
        transaction.commit();
    }

    private void setupHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.app_pending_change_order));
        builder.setBackClickListener(view -> onHeaderBack(view));
    }

    private void onHeaderBack(View view) {
        finish();
    }

    /**
     * A true loading flag hides the overlay and ignores the other arguments, and otherwise noMore
     * takes precedence over errorMsg. For example, (false, false, "timeout") sets the fail text to
     * "timeout" and shows failure, while (false, false, "") shows failure without setting a
     * message.
     */
    public void updateLoadingState(boolean loading, boolean noMore, String errorMsg) {
        if (loading) {
            loadingView.hide();
        } else {
            if (noMore) {
                loadingView.showNoMore();
            } else if (!EmptyUtil.isEmptyString(errorMsg)) {
                loadingView.setFailMessage(errorMsg);
                loadingView.showFail();
            } else {
                loadingView.showFail();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_order;
    }

    @Override
    protected void initView() {
        setupHeader();
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                //空页面的监听
                EventBus.getDefault().post(new RefreshEvent());
            }

            @Override
            public void onErrorLister() {
                //异常的监听
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
        // The overlay starts in the loading state before the fragment is added, and stays that way
        // until updateLoadingState changes it.
        loadingView.showLoading();
        addPendingFragment();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
