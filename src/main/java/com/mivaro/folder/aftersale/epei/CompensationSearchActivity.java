/*
 * Search screen for compensation orders: the user picks a search type from a dropdown, types a
 * value, and the screen pages through matching results ten at a time in a list whose rows open a
 * details screen. Search, pull-down and pull-up all funnel into requestList, which builds a query
 * from the active type and fills the shared items list that the adapter displays. A sequence
 * counter lets only the newest request's callback touch the list, the page index or the loading
 * state. A floating button laid over the whole window opens the creation screen.
 */
package com.mivaro.folder.aftersale.epei;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.adapter.CompensationListAdapter;
import com.mivaro.folder.aftersale.epei.entity.CompensationItemBean;
import com.mivaro.folder.aftersale.epei.entity.CompensationListResult;
import com.mivaro.folder.aftersale.epei.entity.CompensationListResultBean;
import com.mivaro.folder.aftersale.epei.task.QueryCompensationListTask;
import com.mivaro.openplatform.framework.Ibase.list.BaseSearchListActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description :补赔单搜索页
 */
public class CompensationSearchActivity extends BaseSearchListActivity implements CompensationListAdapter.OnHolderClickListener,
        View.OnTouchListener {

    /**
     * Page most recently requested, starting at 1; when a response arrives, both the load-more
     * check and the clear-on-first-page rule read it.
     */
    private int pageIndex = 1;
    /**
     * Incremented once per request; each callback captures its own value and returns early if a
     * newer request has since been issued, so a slow earlier response cannot overwrite newer
     * results or roll pageIndex back.
     */
    private int requestSeq;
    /**
     * The adapter is given this same list instance, so changes made here followed by
     * notifyDataSetChanged are what the list shows.
     */
    private final List<CompensationItemBean> items = new ArrayList<>();
    private CompensationListAdapter listAdapter;
    private String compensationNo;
    private String accountNo;
    private String orderNo;

    /**
     * Position picked in the type dropdown: 0 is order number, 1 compensation number, 2 account;
     * it decides both the input hint and which query field gets the typed text.
     */
    private int searchType = 0;

    @Override
    protected void initView() {
        super.initView();
        listView.setLoadMoreOffset(5);
        searchInput.setHint(R.string.epei_search_hint_order);
        loadingLayout.setNoMoreMessage(getString(R.string.epei_search_no_data));
        loadingLayout.hide();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFloatingButton();
    }

    /**
     * 添加悬浮按钮
     */
    private void addFloatingButton() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView != null) {
            // The throwaway RelativeLayout only supplies layout params for inflation; the view is
            // then attached to the decor view, so the button floats above the activity's own
            // content.
            View layout = LayoutInflater.from(this).inflate(R.layout.epei_layout_floating, new RelativeLayout(this), false);
            // The same view gets both listeners: onTouch animates the press and returns false, so
            // the tap still reaches onClick.
            layout.findViewById(R.id.epei_iv_float).setOnClickListener(this);
            layout.findViewById(R.id.epei_iv_float).setOnTouchListener(this);
            decorView.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.epei_iv_float) {
            openActivity(CompensationCreationActivity.class);
        }
    }

    @Override
    protected void completeRefresh() {
        super.completeRefresh();
        // Hides the loading overlay after every finished refresh; handleResult calls this first,
        // so a showNoMore that follows it stays visible.
        loadingLayout.hide();
    }

    @Override
    public RecyclerView.Adapter setAdapter() {
        listAdapter = new CompensationListAdapter(items, this);
        return listAdapter;
    }

    @Override
    public List<String> setSelectData() {
        // Entry order must match the positions handled in onItemClick and requestList (0 order, 1
        // compensation, 2 account).
        return Arrays.asList(getResources().getStringArray(R.array.epei_search_type));
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        //更换不同的输入框提示语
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

    @Override
    public void pullUp() {
        // Asks for the page after the last one requested. pageIndex moves forward as soon as the
        // request is issued, and steps back if that request fails.
        requestList(pageIndex + 1, false);
    }

    @Override
    public void pullDown() {
        requestList(1, false);
    }

    @Override
    public void search() {
        requestList(1, true);
    }

    /**
     * 接口请求
     *
     * @param pages        start from 1
     * @param isFromSearch whether to show the loading state
     */
    private void requestList(int pages, boolean isFromSearch) {
        // Set before sending, so the next pullUp and this request's response handler both see the
        // page in flight.
        pageIndex = pages;
        final int seq = ++requestSeq;

        // Only the field for the chosen type carries the typed text; the other two are blanked so
        // values from an earlier search type do not linger in the query.
        switch (searchType) {
            case 1://补赔单号
                compensationNo = searchInput.getText().toString();
                accountNo = "";
                orderNo = "";
                break;
            case 2://账号
                compensationNo = "";
                accountNo = searchInput.getText().toString();
                orderNo = "";
                break;
            case 0://订单
                compensationNo = "";
                accountNo = "";
                orderNo = searchInput.getText().toString();
                break;
        }
        String page_num = String.valueOf(pages);
        // Page size is sent as "10"; the load-more check in handleResult multiplies by the same
        // 10, so the two must change together.
        YunTaiNetTask task = new QueryCompensationListTask(orderNo, compensationNo, accountNo, "10",
                page_num);

        task.setOnCallback(new AjaxCallBackWrapper<CompensationListResult>(this) {

            @Override
            public void handleErrorType(int errorType) {
                if (seq != requestSeq) {
                    return;
                }
                // A failed first page keeps pageIndex at 1; a failed later page returns to the
                // last page that loaded. For example, page 3 fails, pageIndex drops to 2, and the
                // next pull-up asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showGravityToast(R.string.epei_error);
                completeRefresh();
                loadingLayout.showFail();

            }

            @Override
            public void handleResult(CompensationListResult result) {
                if (seq != requestSeq) {
                    return;
                }
                completeRefresh();
                CompensationListResultBean data = result.getResultBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && data != null) {
                    try {
                        // More pages exist while totalRecords exceeds 10 * pageIndex. With 25
                        // records, pages 1 and 2 allow more; page 3 stops. A null or non-numeric
                        // total turns loading more off.
                        listView.setHasLoadMore(
                                Integer.parseInt(data.getTotalRecords()) > Integer.parseInt("10") * pageIndex);
                    } catch (Exception e) {
                        listView.setHasLoadMore(false);
                    }
                    // Page 1, from a search or a pull-down, replaces the list; every later page
                    // appends to it.
                    if (pageIndex == 1 && !items.isEmpty()) {
                        items.clear();
                    }
                    items.addAll(data.getList());
                    // An empty list after merging shows the no-data message instead of a blank
                    // list.
                    if (items.isEmpty()) {
                        loadingLayout.showNoMore();
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    // A non-Y flag or a missing body shows the empty state and the server's
                    // message, leaving the current items untouched.
                    loadingLayout.showNoMore();
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
        task.start();
        // Only user-triggered searches show the loading overlay; pull-down and pull-up do not.
        if (isFromSearch) {
            loadingLayout.showLoading();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Pressing shrinks the button to 80% and releasing restores it; returning false lets the
        // same events go on to the click listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaleView(view, 1.0f, 0.8f);
                break;
            case MotionEvent.ACTION_UP:
                scaleView(view, 0.8f, 1.0f);
                break;
        }
        return false;
    }

    /**
     * 缩小放大对象
     *
     * @param target view to scale
     * @param start  scale at the start
     * @param end    scale at the end
     */
    private void scaleView(View target, float start, float end) {
        ObjectAnimator shrinkAnimatorX =
                ObjectAnimator.ofFloat(target, View.SCALE_X, start, end);
        ObjectAnimator shrinkAnimatorY =
                ObjectAnimator.ofFloat(target, View.SCALE_Y, start, end);

        // X and Y run together, so the view scales evenly in both directions.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(shrinkAnimatorX).with(shrinkAnimatorY);
        animSet.setTarget(target);
        animSet.start();
    }

    @Override
    public void onHolderClick(ImageView img, int position) {
        Intent i = new Intent(this, CompensationDetailsActivity.class);
        // The details screen receives the compensation number under the key compensationCode.
        i.putExtra("compensationCode", items.get(position).getCompensationNo());
        // The shared-element transition on the tapped image needs API 21; older devices get a
        // plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this, img, img.getTransitionName()).toBundle());
        }else{
            startActivity(i);
        }
    }
}
