/*
 * Shows a pull-to-refresh list of promotion effect items and opens detail screens from them.
 * initViews reads the intent extras and wires the header and the retry button. initData starts
 * loadData, then binds the RecyclerView, the refresh frame and the adapter's click callbacks.
 * loadData asks EffectController for the list for activityType; its callbacks refill effectItems
 * and switch between the loading, retry and empty views. Both item callbacks pass activityType and
 * activityMode on to the next screen and send a click-tracking event chosen by activityType.
 */
package com.mivaro.promotion.module.effect.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.effect.adapter.EffectListAdapter;
import com.mivaro.promotion.module.effect.controller.EffectController;
import com.mivaro.promotion.module.effect.model.EffectListResult;
import com.mivaro.promotion.module.effect.model.EffectlistItem;
import com.mivaro.promotion.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.RefreshHead;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class EffectListActivity extends PromotionBaseActivity {
    /**
     * Handed to the adapter in initData; loadData clears and refills this same instance instead of
     * reassigning it, then calls notifyDataSetChanged.
     */
    private List<EffectlistItem> effectItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout pullRefreshFrame;
    private EffectListAdapter adapter;
    private Context context;
    private HeaderBuilder headerBuilder;
    private View loadingView;
    private View refreshButton;
    private View emptyView;
    /**
     * Read from the "AT" extra; sent with the list request, forwarded to detail screens and used
     * to pick tracking and page codes.
     */
    String activityType;
    /**
     * Read from the "AM" extra and only forwarded in the bundles opened from item taps.
     */
    String activityMode;
    /**
     * Read from the "type" extra; used for the header title and formatted into the page name.
     */
    private String listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_effect_list;
    }

    @Override
    protected final void initViews() {
        context = this;
        // getExtras() must be non-null here, so the activity has to be started with a bundle that
        // holds these keys.
        listType = getIntent().getExtras().getString("type");
        activityType = getIntent().getExtras().getString("AT");
        activityMode = getIntent().getExtras().getString("AM");
        headerBuilder = new HeaderBuilder(EffectListActivity.this);
        headerBuilder.setTitle(emptyIfNull(listType));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        emptyView = findViewById(R.id.no_activity);
        // The retry button is the only view given myListener, which reloads the list.
        refreshButton.setOnClickListener(new myListener());
    }

    @Override
    protected final void initData() {
        loadData();
        pullRefreshFrame = (PtrClassicFrameLayout) findViewById(R.id.effect_list_view_frame);
        recyclerView = (RecyclerView) findViewById(R.id.rv_effect_list);
        adapter = new EffectListAdapter(context, effectItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        pullRefreshFrame.setHeaderView(RefreshHead.getInstance().getHeader(context, pullRefreshFrame));
        pullRefreshFrame.a(RefreshHead.getInstance().getHeader(context, pullRefreshFrame));
        pullRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                loadData();
            }

            @Override
            public final boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });
        adapter.setOnItemClickListener(new EffectListAdapter.OnItemClickListener() {
            @Override
            public final void onLookEffectClick(int position) {
                EffectlistItem bean = effectItems.get(position);
                if (EmptyUtil.isNull(bean)) {
                    return;
                }
                // Activity code and subtype are normalised to empty strings, so the detail screen
                // does not receive null for them; activityType and activityMode are passed
                // unchanged and may be null.
                String code = EmptyUtil.isNullOrEmpty(bean.getActivityCode()) ? "" : bean.getActivityCode();
                String st = EmptyUtil.isNullOrEmpty(bean.getActivitySubType()) ? "" : bean.getActivitySubType();
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("st", st);
                bundle.putString("activityType", activityType);
                bundle.putString("activityMode", activityMode);
                openActivity(EffectDetailActivity.class, bundle);
                // activityType picks one of two sets of tracking codes, and any other value sends
                // no click event; the a001 click codes mark this button, while the row tap below
                // uses a002.
                if ("1006".equals(activityType)) {
                    StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029010),
                            getString(R.string.pt_block_code_msop029010a),
                            getString(R.string.pt_click_code_msop029010a001));
                } else if ("2001".equals(activityType)) {
                    StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029012),
                            getString(R.string.pt_block_code_msop029012a),
                            getString(R.string.pt_click_code_msop029012a001));
                }
            }

            @Override
            public final void onItemClick(int position) {
                EffectlistItem bean = effectItems.get(position);
                if (EmptyUtil.isNull(bean)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Unlike the effect button, the raw activity code is passed here, so it can be
                // null; the statistics screen gets it under "activityCode" rather than "code", and
                // no subtype.
                bundle.putString("activityCode", bean.getActivityCode());
                bundle.putString("activityType", activityType);
                bundle.putString("activityMode", activityMode);
                openActivity(StatisticsDetailsActivity.class, bundle);
                if ("1006".equals(activityType)) {
                    StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029010),
                            getString(R.string.pt_block_code_msop029010a),
                            getString(R.string.pt_click_code_msop029010a002));
                } else if ("2001".equals(activityType)) {
                    StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029012),
                            getString(R.string.pt_block_code_msop029012a),
                            getString(R.string.pt_click_code_msop029012a002));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    final void loadData() {
        EffectController.loadActivityEffectList(context, activityType, new AjaxCallBackWrapper((OpenplatFormBaseActivity) context) {
            @Override
            public final void onSuccess(Object objResult) {
                EffectListResult result = (EffectListResult) objResult;
                // Called before any result check, so it runs on every success path, including a
                // null result.
                pullRefreshFrame.d();
                if (EmptyUtil.isNull(result)) {
                    return;
                }
                // A null operationResult leaves every view as it is, so the loading view stays
                // visible.
                Boolean operationResult = result.getOperationResult();
                if (!EmptyUtil.isNull(operationResult)) {
                    if (operationResult) {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        List<EffectlistItem> activityList = result.getActivityList();

                        // An empty result clears the previous items before the empty view shows.
                        if (EmptyUtil.isEmpty(activityList)) {
                            effectItems.clear();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        // Replaces the contents rather than appending: for example, 5 old items
                        // and 3 new ones leave exactly 3 after addAll.
                        if (effectItems != null && !effectItems.isEmpty()) {
                            effectItems.clear();
                        }
                        effectItems.addAll(activityList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The loading view is hidden and the empty view shows; a toast appears
                        // only if a reason is given.
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        // The retry button's visibility is left as it is in this branch, while
                        // onFailure shows it.
                        String faliReason = result.getFaliReason();
                        if (EmptyUtil.isNullOrEmpty(faliReason)) {
                            return;
                        }
                        showToast(faliReason);
                    }
                }
            }

            @Override
            public final void onFailure() {
                // A failed request shows the retry button and a generic error text instead of the
                // empty view.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showToast(R.string.pt_error_text);
                pullRefreshFrame.d();
            }
        });
    }

    // Retries loading after a failed request.
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                // The loading view is shown again and the button hidden before the request, so
                // onSuccess or onFailure decides which of them reappears.
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadData();
            }
        }
    }

    @Override
    public final String getPageName() {
        // listType is substituted into the pt_page_order_sale_list format string.
        return String.format(getString(R.string.pt_page_order_sale_list), listType);
    }

    @Override
    public final String getPageCode() {
        // Matches the tracking codes chosen in the click listeners; any other activityType yields
        // null.
        if ("1006".equals(activityType)) {
            return getString(R.string.pt_page_code_msop029010);
        } else if ("2001".equals(activityType)) {
            return getString(R.string.pt_page_code_msop029012);
        }
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
