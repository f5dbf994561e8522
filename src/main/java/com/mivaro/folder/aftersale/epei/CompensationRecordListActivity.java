/*
 * Lists the compensation records of one order, which arrives as the "orderCode" intent extra, ten
 * records per page. loadRecords builds one query task per page; its callback updates pageIndex,
 * the has-more flag and the shared records list, which the adapter reads directly, and then
 * notifies the adapter. Pulling down reloads page 1 and replaces the list, while pulling up asks
 * for the page after the last one that loaded. finishLoading is overridden so that every response,
 * success or error, also hides the loading view.
 */
package com.mivaro.folder.aftersale.epei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationItemBean;
import com.mivaro.folder.aftersale.epei.entity.CompensationListResult;
import com.mivaro.folder.aftersale.epei.entity.CompensationListResultBean;
import com.mivaro.folder.aftersale.epei.task.QueryCompensationListTask;
import com.mivaro.folder.aftersale.epei.util.CompensationStatus;
import com.mivaro.openplatform.framework.Ibase.list.BaseListActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompensationRecordListActivity extends BaseListActivity {

    private String orderCode;
    private MyAdapter adapter;

    /**
     * The page last loaded, starting at 1. It is set when a response succeeds, and each
     * callback reads the page of its own request.
     */
    private int pageIndex = 1;

    /**
     * Shared with the adapter, which holds this same list; it changes only in the request
     * callback, and each change is followed by notifyDataSetChanged.
     */
    private final List<CompensationItemBean> records = new ArrayList<>();

    @Override
    protected void initData() {
        // orderCode is null if the extra is missing; it is passed to the task as it stands.
        orderCode = getIntent().getStringExtra("orderCode");
        // Only this first load shows the loading view; the pull handlers pass false.
        loadRecords(pageIndex, true);
    }

    @Override
    protected void initView() {
        super.initView();
        listView.setLoadMoreOffset(5);
    }

    @Override
    public void pullDown() {
        // Page 1 clears the old records only when it succeeds, so a failed refresh leaves the
        // current records in the list.
        loadRecords(1, false);
    }

    @Override
    public void pullUp() {
        // pageIndex moves only on success, so after a failed page the next pull asks for that same
        // page again.
        loadRecords(pageIndex + 1, false);
    }

    @Override
    public RecyclerView.Adapter setAdapter() {
        // Passes the records field itself, so later changes to it appear once the adapter is
        // notified.
        adapter = new MyAdapter(records);
        return adapter;
    }

    private void loadRecords(final int pageNum, boolean needLoading) {
        // The fourth argument, "10", matches the page size in the has-more check below; the two
        // empty strings are passed unchanged.
        YunTaiNetTask task = new QueryCompensationListTask(orderCode, "" , "", "10", String.valueOf(pageNum));
        task.setOnCallback(new AjaxCallBackWrapper<CompensationListResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.epei_error);
                finishLoading();
                loadingView.showFail();
            }

            @Override
            public void handleResult(CompensationListResult result) {
                // This also hides loadingView, and the failure branch then shows its own state.
                finishLoading();
                CompensationListResultBean resultBean = result.getResultBean();
                // A flag other than "Y" (in any case), or a missing result bean, ends here without
                // touching pageIndex or records.
                if(!"Y".equalsIgnoreCase(result.getReturnFlag()) || resultBean == null){
                    loadingView.showNoMore();
                    showGravityToast(result.getErrorMsg());
                    return;
                }
                pageIndex = pageNum;
                // More pages are assumed while the total exceeds the records requested so far (page size 10)
                try{
                    // Example: a total of 25 on page 2 exceeds 20, so more pages; on page
                    // 3, 25 does not exceed 30, so none. A total that is not an integer turns loading more
                    // off.
                    listView.setHasLoadMore(Integer.parseInt(resultBean.getTotalRecords()) > Integer.parseInt("10") * pageNum);
                }catch (Exception e){
                    listView.setHasLoadMore(false);
                }
                // A first page replaces the list, which covers both the initial load and a
                // pull-down refresh.
                if(pageNum == 1){
                    if(!records.isEmpty())
                        records.clear();
                }
                // Later pages append to the list, so page 2 after page 1 gives up to 20 records.
                records.addAll(resultBean.getList());
                // A list that is still empty after the merge shows the no-more state, the same
                // state the failure branch uses.
                if (records.isEmpty()) {
                    loadingView.showNoMore();
                }
                adapter.notifyDataSetChanged();
            }
        });
        task.start();
        // The loading view is shown after the task starts; the callback hides it again through
        // finishLoading.
        if (needLoading) {
            loadingView.showLoading();
        }
    }

    @Override
    protected String setHeadTitle() {
        return getString(R.string.epei_record);
    }

    @Override
    protected void finishLoading() {
        super.finishLoading();
        loadingView.hide();

    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<CompensationItemBean> items;

        MyAdapter(List<CompensationItemBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epei_item_record,parent,false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 :items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvNo;
            private final TextView tvTime;
            private final TextView tvTitle;
            private final TextView tvMoney;
            private final TextView tvStatus;
            private final TextView tvAccount;
            private final TextView tvReason;

            MyViewHolder(View itemView) {
                super(itemView);
                tvNo = itemView.findViewById(R.id.tv_epei_no);
                tvTime = itemView.findViewById(R.id.tv_epei_time);
                tvTitle = itemView.findViewById(R.id.tv_epei_title);
                tvMoney = itemView.findViewById(R.id.tv_epei_money);
                tvStatus = itemView.findViewById(R.id.tv_epei_status);
                tvAccount = itemView.findViewById(R.id.tv_epei_account);
                tvReason = itemView.findViewById(R.id.tv_epei_reason);
            }

            /**
             * Null fields show as empty strings; money, account and reason go through format
             * resources, and CompensationStatus maps the status to a string resource id.
             */
            void bind(CompensationItemBean bean) {
                tvNo.setText(StringUtils.emptyIfNull(bean.getCompensationNo()));
                tvTime.setText(StringUtils.emptyIfNull(bean.getTime()));
                tvTitle.setText(StringUtils.emptyIfNull(bean.getTitle()));
                tvMoney.setText(String.format(getString(R.string.epei_money), StringUtils.emptyIfNull(bean.getMoney())));
                tvStatus.setText(CompensationStatus.getStatusResId(bean.getStatus()));
                tvAccount.setText(String.format(getString(R.string.epei_account), StringUtils.emptyIfNull(bean.getAccount())));
                tvReason.setText(String.format(getString(R.string.epei_reason), StringUtils.emptyIfNull(bean.getReason())));
            }
        }
    }
}
