/*
 * Shows the outcome of a reschedule, cancel or new-booking request whose result object arrives
 * serialized in the launching Intent. initData reads the "flag" extra to pick the operation and
 * casts the matching extra to its result type. It then toggles the success and failure icons, the
 * reason text and the date panel according to the result's own flag string. Only a successful
 * outcome posts a SelfPurchaseEvent on the shared EventBus, with id 2012, 2011 or 2013 depending
 * on the operation. A "recommend" outcome fills the date list through showRecommendDates, and the
 * header is built last so it gets the title chosen by the branch.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPMatchDateAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.CreateResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledResult;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class SPIfSuccessActivity extends SPBaseActivity {
    private HeaderBuilder header;
    private String title;

    private ImageView successIcon, failureIcon;
    private TextView resultText;
    private TextView reasonText;

    private LinearLayout matchDateLayout;

    private RecyclerView dateList;
    private SPMatchDateAdapter matchDateAdapter;
    /**
     * Backing list handed to SPMatchDateAdapter; showRecommendDates empties and refills this same
     * instance rather than replacing it.
     */
    private List<RescheduledBody> rescheduleBodies = new ArrayList<>();

    /**
     * Builds the header with the title chosen in initData; the back button only finishes this
     * screen and sets no result.
     */
    private void initHeader(String title) {
        header = new HeaderBuilder(this);
        header.setTitle(title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Copies the given dates into rescheduleBodies and binds a fresh adapter and a vertical
     * LinearLayoutManager to the order_list RecyclerView. The view is looked up here rather than
     * in initView. Only the two "recommend" branches of initData reach this method, and those are
     * the same branches that make matchDateLayout visible.
     */
    private void showRecommendDates(List<RescheduledBody> dates) {
        // Clearing first keeps stale dates out if the list already held entries; the check only
        // skips clear on an empty list.
        if (rescheduleBodies != null && !rescheduleBodies.isEmpty())
            rescheduleBodies.clear();
        rescheduleBodies.addAll(dates);
        dateList = findViewById(R.id.order_list);
        matchDateAdapter = new SPMatchDateAdapter(this, rescheduleBodies);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        dateList.setLayoutManager(linearLayout);
        dateList.setAdapter(matchDateAdapter);
    }

    /**
     * 发送取消事件
     */
    private void sendCancelEvent() {
        SuningOpenplatFormEvent event = new SelfPurchaseEvent();
        event.id = 2011;

        EventBus.getDefault().post(event);
    }

    /**
     * 发送预约事件
     */
    private void sendBookingEvent() {
        SuningOpenplatFormEvent event = new SelfPurchaseEvent();
        // Id 2013 is the one SPNewReservationsActivity.onSuningEvent reacts to, by clearing and
        // reloading its reservation list.
        event.id = 2013;

        EventBus.getDefault().post(event);
    }

    /**
     * Posts a SelfPurchaseEvent with id 2012; it is called only after a successful reschedule.
     */
    private void sendRescheduleEvent() {
        SuningOpenplatFormEvent event = new SelfPurchaseEvent();
        event.id = 2012;

        EventBus.getDefault().post(event);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getContentView() {
        // Layout holding the icons, texts and date panel that initView looks up.
        return R.layout.sp_activity_if_success;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        // "flag" selects the operation: "rescheduled", "selloff" or "create", compared
        // case-sensitively. Any other value, including a missing extra, falls to the last branch.
        String active = getIntent().getStringExtra("flag");

        if ("rescheduled".equals(active)) {
            title = getString(R.string.sp_btn_rescheduled);
            RescheduledResult result = (RescheduledResult) getIntent().getSerializableExtra("stOrChSe");
            // A null or empty flag or message becomes "", so the flag tests below fall through to
            // the failure branch and reasonText never receives null.
            String changeFlag = TextUtils.isEmpty(result.getChangeFlag()) ? "" : result.getChangeFlag();
            String changeMsg = TextUtils.isEmpty(result.getChangeMsg()) ? "" : result.getChangeMsg();
            // Flag tests ignore case, so "SUCCESS" and "success" both count as success.
            if ("success".equalsIgnoreCase(changeFlag)) {
                successIcon.setVisibility(View.VISIBLE);
                failureIcon.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_recommend_success));
                // The event is posted only on success, so listeners hear nothing about failed
                // reschedules.
                sendRescheduleEvent();

            } else if ("recommend".equalsIgnoreCase(changeFlag)) {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.VISIBLE);
                resultText.setText(getString(R.string.sp_recommend_failure));
                reasonText.setText(changeMsg);
                showRecommendDates(result.getRecommendDateList());
            } else {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_recommend_failure));
                reasonText.setText(changeMsg);
            }

        } else if ("selloff".equals(active)) {
            title = getString(R.string.sp_btn_cancel_reservation);
            // The cancel result arrives under "stOrCanSe"; unlike reschedule, its failure case
            // hides the reason text.
            CancelResult result = (CancelResult) getIntent().getSerializableExtra("stOrCanSe");
            String flag = TextUtils.isEmpty(result.getFlag()) ? "" : result.getFlag();
            if ("success".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.VISIBLE);
                failureIcon.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_cancel_success));
                sendCancelEvent();
            } else {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_cancel_failure));
            }
        } else if ("create".equals(active)) {
            title = getString(R.string.sp_submit_booking);
            // The booking result arrives under "stOrSavSe". Unlike the reschedule branch, its
            // failure reasons come from local string resources chosen by the flag, not from a
            // server message.
            CreateResult result = (CreateResult) getIntent().getSerializableExtra("stOrSavSe");
            String flag = TextUtils.isEmpty(result.getFlag()) ? "" : result.getFlag();
            if ("success".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.VISIBLE);
                failureIcon.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_booking_success));
                sendBookingEvent();
            } else if ("recommend".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.VISIBLE);
                resultText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_time));
                showRecommendDates(result.getRecommendDateList());
            } else if ("full".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_no_time));
            } else if ("dError".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_one_adress));
            } else if ("deliveryDateError".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_more_time));
            } else if ("repeat".equalsIgnoreCase(flag)) {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_booking_failure));
                reasonText.setText(getString(R.string.sp_booking_failure_one_orderid));
            } else {
                successIcon.setVisibility(View.GONE);
                failureIcon.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.GONE);
                matchDateLayout.setVisibility(View.GONE);
                resultText.setText(getString(R.string.sp_booking_failure));
            }
        } else {
            // An unknown operation leaves the result views in their layout defaults, shows an
            // error toast and gives the header an empty title.
            title = "";
            showShortToast(getString(R.string.sp_error_txt));
        }
        // Runs after the branches so the header receives the title each branch set.
        initHeader(title);
    }

    @Override
    protected void initView() {
        successIcon = findViewById(R.id.iv_success);
        failureIcon = findViewById(R.id.iv_failure);
        resultText = findViewById(R.id.tv_if_success);
        reasonText = findViewById(R.id.tv_failure_reason);
        matchDateLayout = findViewById(R.id.ll_match_date);
    }
}
