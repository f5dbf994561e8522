/*
 * Shows the outcome of a reschedule, cancellation or new booking request on one result page.
 * initData reads the "flag" extra to pick which serialized result to read from the Intent. It then
 * shows or hides the success image, the failure image, the reason text and the recommended-date
 * block, and sets the status text for that outcome. On success it builds a SelfPurchaseEvent with
 * an id for the operation and hands it to EventBus.a().c; for "recommend" outcomes
 * showRecommendDates fills a list of alternative dates. The views found in initViews must exist
 * before initData runs, and setTitleBar runs last so the header gets the title the branch chose.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPMatchDateAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.CreateResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledResult;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;

import java.util.ArrayList;
import java.util.List;

public class SPIfSuccessActivity extends SPBaseActivity {
    private HeaderBuilder header;
    private ImageView successImage;
    private ImageView failureImage;
    private TextView statusText;
    private TextView reasonText;
    private String title;
    private LinearLayout matchDateLayout;
    private RecyclerView orderRecyclerView;
    private SPMatchDateAdapter matchDateAdapter;
    /**
     * Backing list given to SPMatchDateAdapter; showRecommendDates clears and refills it, so the
     * adapter sees only the latest recommended dates.
     */
    private List<RescheduledBody> rescheduledBodies = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.sp_activity_if_success;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        successImage = (ImageView) findViewById(R.id.iv_success);
        failureImage = (ImageView) findViewById(R.id.iv_failure);
        statusText = (TextView) findViewById(R.id.tv_if_success);
        reasonText = (TextView) findViewById(R.id.tv_failure_reason);
        matchDateLayout = (LinearLayout) findViewById(R.id.ll_match_date);
    }

    @Override
    protected void initData() {
        // Matched case-sensitively against "rescheduled", "selloff" and "create"; any other value,
        // including a missing extra (null), takes the final branch, which shows an error message
        // and leaves the title empty.
        String flag = getIntent().getStringExtra("flag");
        if ("rescheduled".equals(flag)) {
            title = getString(R.string.sp_btn_rescheduled);
            // Each operation reads its result under its own extra key, so the sender must put a
            // RescheduledResult under "stOrChSe" for this flag.
            RescheduledResult result = (RescheduledResult) getIntent().getSerializableExtra("stOrChSe");
            // Null or empty server values become "", so they match none of the named outcomes and
            // fall to the plain-failure branch; the comparisons below ignore case, so "SUCCESS"
            // also counts as success.
            String changeFlag = TextUtils.isEmpty(result.getChangeFlag()) ? "" : result.getChangeFlag();
            String changeMsg = TextUtils.isEmpty(result.getChangeMsg()) ? "" : result.getChangeMsg();
            if ("success".equalsIgnoreCase(changeFlag)) {
                successImage.setVisibility(View.VISIBLE);
                failureImage.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_recommend_success));

                //更新预约单列表页面
                SelfPurchaseEvent event = new SelfPurchaseEvent();
                // Id 2012 marks a successful reschedule; the cancel and create branches use 2011
                // and 2013, and SPNewReservationsActivity.onSuningEvent in this document reacts
                // only to 2013.
                event.id = 2012;
                EventBus.a().c(event);

            } else if ("recommend".equalsIgnoreCase(changeFlag)) {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.sp_recommend_failure));
                reasonText.setText(changeMsg);
                showRecommendDates(result.getRecommendDateList());

            } else {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_recommend_failure));
                reasonText.setText(changeMsg);
            }

        } else if ("selloff".equals(flag)) {
            title = getString(R.string.sp_btn_cancel_reservation);
            // Cancellation has only success or failure, and its failure case shows no reason text.
            CancelResult result = (CancelResult) getIntent().getSerializableExtra("stOrCanSe");
            String canFlag = TextUtils.isEmpty(result.getFlag()) ? "" : result.getFlag();
            if ("success".equalsIgnoreCase(canFlag)) {
                successImage.setVisibility(View.VISIBLE);
                failureImage.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_cancel_success));

                //更新预约单列表页面
                SelfPurchaseEvent event = new SelfPurchaseEvent();
                event.id = 2011;
                EventBus.a().c(event);

            } else {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_cancel_failure));
            }

        } else if ("create".equals(flag)) {
            title = getString(R.string.sp_submit_booking);
            CreateResult result = (CreateResult) getIntent().getSerializableExtra("stOrSavSe");
            String saveFlag = TextUtils.isEmpty(result.getFlag()) ? "" : result.getFlag();
            if ("success".equalsIgnoreCase(saveFlag)) {
                successImage.setVisibility(View.VISIBLE);
                failureImage.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_booking_success));

                //更新预约单列表页面
                SelfPurchaseEvent event = new SelfPurchaseEvent();
                event.id = 2013;
                EventBus.a().c(event);
            } else if ("recommend".equalsIgnoreCase(saveFlag)) {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_time));
                // Same date-list display as the reschedule "recommend" case, but the reason is the
                // local no-time text.
                showRecommendDates(result.getRecommendDateList());

            } else if ("full".equalsIgnoreCase(saveFlag)) {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_no_time));

            } else if ("dError".equalsIgnoreCase(saveFlag)) {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_one_adress));

            } else if ("deliveryDateError".equalsIgnoreCase(saveFlag)) {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_more_time));

            } else if ("repeat".equalsIgnoreCase(saveFlag)) {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_one_orderid));

            } else {
                successImage.setVisibility(View.GONE);
                failureImage.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                statusText.setText(getString(R.string.sp_booking_failure));
            }

        } else {
            title = "";
            showMessage(getString(R.string.sp_error_txt));
        }

        // Runs after every branch, so the header is always built, with "" as the title when the
        // flag was unknown.
        setTitleBar(title);

    }

    /**
     * Lists recommended alternative dates. The recycler view is looked up and a new adapter is
     * attached on every call, so a second call replaces the displayed list instead of appending to
     * it.
     */
    private void showRecommendDates(List<RescheduledBody> recommendDateList) {
        if (rescheduledBodies != null && !rescheduledBodies.isEmpty()) {
            rescheduledBodies.clear();
        }
        rescheduledBodies.addAll(recommendDateList);
        orderRecyclerView = (RecyclerView) findViewById(R.id.order_list);
        matchDateAdapter = new SPMatchDateAdapter(this, rescheduledBodies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setAdapter(matchDateAdapter);
    }

    /**
     * Builds the header with the given title; the back button finishes this activity.
     */
    private void setTitleBar(String title) {
        header = new HeaderBuilder(this);
        header.setTitle(title);
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getActivity() {
        return this;
    }
}
