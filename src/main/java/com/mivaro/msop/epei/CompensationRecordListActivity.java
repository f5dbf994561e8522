/*
 * Paged list of compensation records for one order code taken from the intent. initData loads page
 * 1 with the full loading view, refresh reloads page 1, and load-more asks for the page after the
 * last one loaded. Each load runs QueryCompensationListTask, and its callback adds to the records
 * list that the adapter reads. Page 1 results replace the list, later pages are appended, and the
 * total record count decides whether more pages can be loaded.
 */
package com.mivaro.msop.epei;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.epei.entity.CompensationItemBean;
import com.mivaro.msop.epei.entity.CompensationListResult;
import com.mivaro.msop.epei.entity.CompensationListResultBean;
import com.mivaro.msop.epei.task.QueryCompensationListTask;
import com.mivaro.msop.epei.util.CompensationStatus;
import com.mivaro.openplatform.framework.Ibase.list.BaseListActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赔付记录
 */

public class CompensationRecordListActivity extends BaseListActivity {
    /**
     * Shared by reference with the adapter, so the list updates by changing this list and then
     * calling notifyDataSetChanged.
     */
    private final List<CompensationItemBean> records = new ArrayList<>();
    private MyAdapter adapter;
    private String orderCode;
    /**
     * Page numbers are 1-based. The field holds the page last loaded; each callback reads the page
     * of its own request.
     */
    private int pageNo = 1;

    @Override
    protected final String getHeaderTitle() {
        return getString(R.string.epei_record);
    }

    @Override
    public final void onRefresh() {
        loadPage(1, false);
    }

    @Override
    public final void onLoadMore() {
        // A failed load leaves pageNo unchanged, so the next load-more asks for the same page
        // again.
        loadPage(pageNo + 1, false);
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        adapter = new MyAdapter(records);
        return adapter;
    }

    @Override
    protected final void initView() {
        super.initView();
        listView.setLoadMoreOffset(5);
    }

    @Override
    protected final void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        loadPage(pageNo, true);
    }

    /**
     * Callbacks call this before setting the empty or error state, so that state is the last call
     * made on loadingView.
     */
    @Override
    protected final void finishLoading() {
        super.finishLoading();
        loadingView.hideLoading();
    }

    private void loadPage(final int pageNumberParam, boolean showLoading) {
        // The arguments are the order code, two empty strings, "10" and the page as text. The same
        // "10" appears in the paging check below.
        QueryCompensationListTask task = new QueryCompensationListTask(orderCode, "", "", "10", String.valueOf(pageNumberParam));
        task.setCallback(new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object obj) {
                CompensationListResult result = (CompensationListResult) obj;
                finishLoading();
                CompensationListResultBean resultBean = result.getResultBean();
                if ("Y".equalsIgnoreCase(result.getReturnFlag()) && resultBean != null) {
                    pageNo = pageNumberParam;
                    try {
                        // More pages are assumed while total exceeds 10 × pageNo. For example, 25
                        // records on page 2 exceed 20 (more), while page 3 gives 25 <= 30 (none).
                        // A total that will not parse stops paging.
                        listView.setHasLoadMore(Integer.parseInt(resultBean.getTotalRecords()) > Integer.parseInt("10") * pageNo);
                    } catch (Exception e) {
                        listView.setHasLoadMore(false);
                    }

                    // A successful page 1, whether from refresh or the first load, replaces the
                    // records; later pages are appended.
                    if (pageNo == 1 && !records.isEmpty()) {
                        records.clear();
                    }
                    records.addAll(resultBean.getList());
                    // The empty view appears only when nothing has been loaded at all. An empty
                    // later page leaves the earlier rows showing.
                    if (records.isEmpty()) {
                        loadingView.showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-Y flag or a missing result bean shows the empty state and the server
                    // message. The records already listed are kept, and pageNo does not advance.
                    loadingView.showEmpty();
                    showMessage(result.getErrorMsg());
                }
            }

            @Override
            public final void onFailure() {
                // A failure leaves both the records and pageNo as they were.
                showToast(R.string.epei_error);
                finishLoading();
                loadingView.showError();
            }
        });
        task.execute();
        // Only the first load from initData shows the full loading view; refresh and load-more
        // pass false.
        if (showLoading) {
            loadingView.showLoading();
        }
    }

    class MyAdapter extends RecyclerView.Adapter {
        private List<CompensationItemBean> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyViewHolder) holder).bind(items.get(position));
        }

        MyAdapter(List<CompensationItemBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The null check is there, but createAdapter only ever passes the final records list.
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.epei_item_record, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView noText;
            private final TextView timeText;
            private final TextView titleText;
            private final TextView moneyText;
            private final TextView statusText;
            private final TextView accountText;
            private final TextView reasonText;

            MyViewHolder(View view) {
                super(view);
                noText = view.findViewById(R.id.tv_epei_no);
                timeText = view.findViewById(R.id.tv_epei_time);
                titleText = view.findViewById(R.id.tv_epei_title);
                moneyText = view.findViewById(R.id.tv_epei_money);
                statusText = view.findViewById(R.id.tv_epei_status);
                accountText = view.findViewById(R.id.tv_epei_account);
                reasonText = view.findViewById(R.id.tv_epei_reason);
            }

            /**
             * Null fields are turned into safe strings before display. Money, account and reason
             * go through their format strings, and CompensationStatus.getStatusText turns the
             * status code into text.
             */
            final void bind(CompensationItemBean bean) {
                noText.setText(StringUtils.safeString(bean.getCompensationNo()));
                timeText.setText(StringUtils.safeString(bean.getTime()));
                titleText.setText(StringUtils.safeString(bean.getTitle()));
                moneyText.setText(String.format(getString(R.string.epei_money), StringUtils.safeString(bean.getMoney())));
                statusText.setText(CompensationStatus.getStatusText(bean.getStatus()));
                accountText.setText(String.format(getString(R.string.epei_account), StringUtils.safeString(bean.getAccount())));
                reasonText.setText(String.format(getString(R.string.epei_reason), StringUtils.safeString(bean.getReason())));
            }
        }
    }
}
