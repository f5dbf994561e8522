/*
 * Shows a pull-to-refresh list of effect entries for one activity type, which is read from the
 * launching intent's extras. initView reads the extras and wires the header and retry button.
 * initData starts a load through EffectController and then builds the recycler view, adapter and
 * refresh frame that the load callback writes into. Each load, whether from start-up, the retry
 * button or a pull-down, refills the items list in place and redraws the adapter. Tapping a row
 * opens a detail screen with the row's code plus the type and mode extras, and sends a click event
 * chosen by activity type.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.effect.adapter.EffectListAdapter;
import com.mivaro.folder.marketing.marketingment.module.effect.controller.EffectController;
import com.mivaro.folder.marketing.marketingment.module.effect.model.EffectListResult;
import com.mivaro.folder.marketing.marketingment.module.effect.model.EffectlistItem;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class EffectListActivity extends PromotionBaseActivity {

    /**
     * Used as the header title and as the argument of the statistics processor string; read from
     * the "type" extra.
     */
    private String type;

    private RecyclerView recyclerView;
    private EffectListAdapter adapter;
    private List<EffectlistItem> items = new ArrayList<>();
    private PtrClassicFrameLayout ptrFrame;
    private HeaderBuilder headerBuilder;
    private View loadingView;
    private View refreshButton;
    private View noActivityView;
    /**
     * Set to this activity in initView. loadActivityList casts it to OpenplatFormBaseActivity for
     * the callback wrapper, which holds because getSelfActivity returns this as that type.
     */
    private Context context;
    /**
     * Read from the "AT" extra. It picks the statistics page and click codes, is passed to
     * EffectController and is forwarded to both detail screens.
     */
    private String activityType;
    private String activityMode;

    @Override
    protected int getContentView() {
        return R.layout.activity_effect_list;
    }

    @Override
    public String getStatisticsPageId() {
        // Only the two activity types matched here have a page code; any other value, including
        // null, yields null.
        if ("1006".equals(activityType)) {
            return getString(R.string.pt_page_code_msop029010);
        } else if ("2001".equals(activityType)) {
            return getString(R.string.pt_page_code_msop029012);
        }
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        // The format string is filled with type as its only argument.
        return String.format(getString(R.string.pt_page_order_sale_list), type);
    }

    @Override
    protected void initData() {
        // The load is started before the views it touches are built. handleResult and
        // handleErrorType call ptrFrame and adapter, so they rely on initRecyclerView below having
        // assigned them before the response arrives.
        loadActivityList();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        context = this;
        // getExtras() must return non-null here, or an intent started without extras fails with a
        // NullPointerException. A missing key just gives a null string.
        type = getIntent().getExtras().getString("type");
        activityType = getIntent().getExtras().getString("AT");
        activityMode = getIntent().getExtras().getString("AM");
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        noActivityView = findViewById(R.id.no_activity);
        refreshButton.setOnClickListener(new myListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles only the retry button: it swaps that button for the loading view and reloads. Clicks
     * from any other view id are ignored.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadActivityList();
            }
        }

    }


    /**
     * Fetches the list for activityType. Both callbacks end the pull-to-refresh animation, so a
     * pull that started the load is released even when the result is null and nothing else
     * changes.
     */
    private void loadActivityList() {
        EffectController.getActivityEffectList(context, activityType, new AjaxCallBackWrapper<EffectListResult>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleResult(EffectListResult result) {
                // This runs before the null checks so the refresh header is reset even on an early
                // return. On those early returns the loading view is left as it was.
                ptrFrame.refreshComplete();
                if (EmptyUtil.isNull(result)) {
                    return;
                }
                Boolean operationResult = result.getOperationResult();
                if (EmptyUtil.isNull(operationResult)) {
                    return;
                }
                // A true result hides both the loading view and the retry button before the rows
                // are shown.
                if (operationResult) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    List<EffectlistItem> activityList = result.getActivityList();
                    // An empty list shows the no-activity view and clears the rows from any
                    // earlier load.
                    if (EmptyUtil.isEmptyList(activityList)) {
                        noActivityView.setVisibility(View.VISIBLE);
                        items.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        noActivityView.setVisibility(View.GONE);
                        // Rows are replaced, not appended: the old entries are cleared before the
                        // new ones are added, so a refresh over 3 rows that returns 5 shows 5, not
                        // 8.
                        if (items != null && !items.isEmpty()) {
                            items.clear();
                        }
                        items.addAll(activityList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a reported failure the loading view gives way to the retry button, and the
                    // reason is toasted only when non-empty.
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // Unlike handleErrorType, a reported failure also shows the no-activity view,
                    // while the existing rows stay in items.
                    noActivityView.setVisibility(View.VISIBLE);
                    String faliReason = result.getFaliReason();
                    if (!EmptyUtil.isEmptyString(faliReason)) {
                        showGravityToast(faliReason);
                    }
                }
            }

            @Override
            public void handleErrorType(int i) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.pt_error_text);
                ptrFrame.refreshComplete();
            }

        });
    }


    /**
     * Builds the title bar from type; its back button just finishes this activity.
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(nullToEmpty(type));
        headerBuilder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        ptrFrame = findViewById(R.id.effect_list_view_frame);
        recyclerView = findViewById(R.id.rv_effect_list);

        // The adapter is built on the same items list object that loadActivityList clears, refills
        // and then notifies about.
        adapter = new EffectListAdapter(context, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ptrFrame.setHeaderView(RefreshHead.getInstance().initHeader(context, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().initHeader(context, ptrFrame));
        // A pull-down reloads through the same path as start-up and retry.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadActivityList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the content cannot scroll further up, so dragging
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        adapter.setOnItemClickListener(new EffectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter and indexes the items list directly; a null
                // entry is skipped without opening anything.
                EffectlistItem effectlistItem = items.get(position);
                if (EmptyUtil.isNull(effectlistItem)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("activityCode", effectlistItem.getActivityCode());
                bundle.putString("activityType", activityType);
                bundle.putString("activityMode", activityMode);
                // The detail screen is opened before the click event is sent. Activity types other
                // than the two below still open it but send no event.
                openActivity(StatisticsDetailsActivity.class, bundle);
                if ("1006".equals(activityType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029010),
                            getString(R.string.pt_block_code_msop029010a),
                            getString(R.string.pt_click_code_msop029010a002));
                } else if ("2001".equals(activityType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029012),
                            getString(R.string.pt_block_code_msop029012a),
                            getString(R.string.pt_click_code_msop029012a002));
                }

            }

            @Override
            public void onLookClick(View view, int position) {
                EffectlistItem effectlistItem = items.get(position);
                if (EmptyUtil.isNull(effectlistItem)) {
                    return;
                }
                // A null or empty code or subtype is sent as an empty string, so the detail screen
                // never gets null for these keys.
                String activityCode = EmptyUtil.isEmptyString(effectlistItem.getActivityCode()) ? "" : effectlistItem.getActivityCode();
                String activitySubType = EmptyUtil.isEmptyString(effectlistItem.getActivitySubType()) ? "" : effectlistItem.getActivitySubType();
                Bundle bundle = new Bundle();
                bundle.putString("code", activityCode);
                bundle.putString("st", activitySubType);
                bundle.putString("activityType", activityType);
                bundle.putString("activityMode", activityMode);
                // Opens the effect detail screen. Its click codes end in a001, where onItemClick
                // uses a002.
                openActivity(EffectDetailActivity.class, bundle);
                if ("1006".equals(activityType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029010),
                            getString(R.string.pt_block_code_msop029010a),
                            getString(R.string.pt_click_code_msop029010a001));
                } else if ("2001".equals(activityType)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029012),
                            getString(R.string.pt_block_code_msop029012a),
                            getString(R.string.pt_click_code_msop029012a001));
                }
            }
        });
        // The adapter is attached only after its click listener is set.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
