/*
 * Shows a paged, searchable list of compensation records, with a floating button that opens the
 * creation screen. Search, pull-to-refresh and load-more all call loadCompensationList. It copies
 * the input box into one of three query fields by the selected search type, stores the page number
 * and sends a query task for ten records per page. Each request gets a sequence number, and only
 * the reply to the newest one updates the shared items list, pageIndex and the status layout.
 * Tapping a row's image opens its detail screen, keyed by that row's compensation number.
 */
package com.mivaro.msop.epei;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.msop.epei.adapter.CompensationListAdapter;
import com.mivaro.msop.epei.entity.CompensationItemBean;
import com.mivaro.msop.epei.entity.CompensationListResult;
import com.mivaro.msop.epei.entity.CompensationListResultBean;
import com.mivaro.msop.epei.task.QueryCompensationListTask;
import com.mivaro.openplatform.framework.Ibase.list.BaseSearchListActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 赔偿金查找页面
 */
public class CompensationSearchActivity extends BaseSearchListActivity implements View.OnTouchListener,
        CompensationListAdapter.OnHolderClickListener {
    /**
     * Built in createAdapter over the same items list, so calling notifyDataSetChanged after items
     * changes redraws the rows.
     */
    private CompensationListAdapter adapter;
    //分页页数
    private int pageIndex = 1;
    /**
     * Incremented for every request; each callback compares its captured copy with this value and
     * drops the reply if a newer request has started.
     */
    private int requestSeq;
    /**
     * Rebuilt from the input box on each load. For search types 0 to 2 exactly one of these three
     * holds the typed text and the other two are blank; any other type leaves all three at their
     * last values.
     */
    private String orderNo;
    private String compensationNo;
    private String account;
    /**
     * Shared by the adapter and the reply handler; it is cleared only when page 1 arrives and
     * appended to for later pages.
     */
    private final List<CompensationItemBean> items = new ArrayList<>();
    /**
     * Position picked in the search-type list: 0 order number, 1 compensation number, 2 account.
     * It starts at 0 to match the hint set in initView.
     */
    private int searchType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is added to the window's decor view rather than to the list layout. Inflating
        // against a throwaway RelativeLayout without attaching gives it that layout's params.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView != null) {
            View floatView = LayoutInflater.from(this).inflate(R.layout.epei_layout_floating,
                    new RelativeLayout(this), false);
            // Clicks go to onClick, which opens the creation screen; touches go to onTouch for the
            // press animation.
            floatView.findViewById(R.id.epei_iv_float).setOnClickListener(this);
            floatView.findViewById(R.id.epei_iv_float).setOnTouchListener(this);
            decorView.addView(floatView);
        }
    }


    @Override
    protected final void initView() {
        super.initView();
        //设置加载更多时的偏移量,以及提示语句
        loadMoreListView.setLoadMoreOffset(5);
        searchInput.setHint(R.string.epei_search_hint_order);
        statusLayout.setNoMoreMessage(getString(R.string.epei_search_no_data));
        statusLayout.showContent();
    }

    @Override
    protected final void initData() {
        super.initData();
    }

    @Override
    public final List<String> getSearchTypeList() {
        // The array order must match the 0, 1, 2 cases in onSearchTypeSelected and
        // loadCompensationList.
        return Arrays.asList(getResources().getStringArray(R.array.epei_search_type));
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        adapter = new CompensationListAdapter(items, this);
        return adapter;
    }

    @Override
    public final void onSearchTypeSelected(int position) {
        super.onSearchTypeSelected(position);
        // Any position other than 1 or 2 falls back to the order-number hint.
        searchType = position;
        switch (position) {
            case 1:
                searchInput.setHint(R.string.epei_search_hint_compensation);
                break;
            case 2:
                searchInput.setHint(R.string.epei_search_hint_account);
                break;
            default:
                searchInput.setHint(R.string.epei_search_hint_order);
                break;
        }
    }

    /**
     * 下拉刷新时,清楚之前的订单信息列表
     */
    @Override
    public final void onRefresh() {
        // Page 1 makes the reply handler clear the old rows before adding new ones; no loading
        // view is shown.
        loadCompensationList(1, false);
    }

    @Override
    public final void onLoadMore() {
        // pageIndex advances here, before the reply arrives, and steps back if the request fails.
        loadCompensationList(pageIndex + 1, false);
    }

    @Override
    public final void onSearch() {
        // Only a typed search shows the full loading view; refresh and load-more pass false.
        loadCompensationList(1, true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.epei_iv_float:
                openActivity(CompensationCreationActivity.class, null);
                break;
            default:
                break;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // press; only down and up change the scale.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //缩小
                scaleView(view, 1.0f, 0.8f);
                break;
            case MotionEvent.ACTION_UP:
                //恢复
                scaleView(view, 0.8f, 1.0f);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * view动画
     */
    private static void scaleView(View view, float startScale, float endScale) {
        // Both axes animate together with the animator's default duration, so the button shrinks
        // to 80% on press and grows back on release.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, startScale, endScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, startScale, endScale);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setTarget(view);
        set.start();
    }


    @Override
    protected final void finishLoading() {
        // Puts the status layout back to content after the base class ends loading; a reply with
        // no rows then replaces it with the empty view.
        super.finishLoading();
        statusLayout.showContent();
    }

    @Override
    public final void onHolderClick(ImageView view, int position) {
        Intent intent = new Intent(this, CompensationDetailsActivity.class);
        // position indexes the shared items list, so it must come from the adapter built over that
        // same list.
        intent.putExtra("compensationCode", items.get(position).getCompensationNo());
        // Scene transitions exist from API 21; the clicked image's transition name is used as the
        // shared-element name, and older versions just start the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(
                    this, view, view.getTransitionName());
            startActivity(intent, optionsCompat.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * 加载赔偿金列表信息
     *
     * @param pageNo      页码
     * @param showLoading true 时显示加载中视图
     */
    private void loadCompensationList(final int pageNo, final boolean showLoading) {
        // The page is stored before the request is sent. A reply to an older request is ignored.
        this.pageIndex = pageNo;
        // Captured as final so each callback knows which request it belongs to.
        final int seq = ++requestSeq;
        switch (searchType) {
            case 0:
                orderNo = searchInput.getText().toString();
                compensationNo = "";
                account = "";
                break;
            case 1:
                orderNo = "";
                compensationNo = searchInput.getText().toString();
                account = "";
                break;
            case 2:
                orderNo = "";
                compensationNo = "";
                account = searchInput.getText().toString();
                break;
            default:
                break;
        }
        // Page size is the string "10", the same figure the reply handler uses to decide whether
        // more pages exist.
        QueryCompensationListTask compensationListTask = new QueryCompensationListTask(orderNo,
                compensationNo, account, "10", String.valueOf(pageNo));
        compensationListTask.setCallBack(new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object obj) {
                if (seq != requestSeq) {
                    return;
                }
                CompensationListResult listResult = (CompensationListResult) obj;
                CompensationSearchActivity.this.finishLoading();
                CompensationListResultBean resultBeam = listResult.getResultBean();
                if ("Y".equalsIgnoreCase(listResult.getReturnFlag()) && resultBeam != null) {
                    // With 25 total records, page 2 gives 25 > 20, so load-more stays on; page 3
                    // gives 25 > 30, so it stops.
                    try {
                        // 总记录数超过已加载的条数时还有下一页
                        loadMoreListView.setHasLoadMore(Integer.parseInt(resultBeam.getTotalRecords())
                                > Integer.parseInt("10") * pageIndex);
                    } catch (Exception e) {
                        // A missing or non-numeric total turns load-more off.
                        loadMoreListView.setHasLoadMore(false);
                    }
                    // Only the newest request's reply gets here, so pageIndex still equals that
                    // request's pageNo; page 1 replaces the rows and later pages append.
                    if (pageIndex == 1 && !items.isEmpty()) {
                        items.clear();
                    }
                    items.addAll(resultBeam.getList());
                    // showEmpty is reached only when the combined list has no rows; otherwise the
                    // content view set by finishLoading stays.
                    if (items.isEmpty()) statusLayout.showEmpty();
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-Y flag or a missing body shows the empty view but leaves the current
                    // rows in items.
                    statusLayout.showEmpty();
                    CompensationSearchActivity.this.showToast(listResult.getErrorMsg());
                }
            }

            @Override
            public final void onFailure() {
                if (seq != requestSeq) {
                    return;
                }
                // If load-more for page 3 fails, pageIndex drops to 2, so the next load-more asks
                // for page 3 again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                CompensationSearchActivity.this.showToast(R.string.epei_error);
                CompensationSearchActivity.this.finishLoading();
                statusLayout.showError();
            }
        });
        // The loading view is shown after the task starts; both callbacks end loading through
        // finishLoading.
        compensationListTask.execute();
        if (showLoading) {
            statusLayout.showLoading();
        }
    }

}
