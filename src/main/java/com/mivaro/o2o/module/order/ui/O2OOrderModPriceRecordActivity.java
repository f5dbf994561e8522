package com.mivaro.o2o.module.order.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.BaseViewHolder;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.component.DisplayInfoBaseLayout;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.bean.OrderModPriceRecordBean;
import com.mivaro.o2o.module.order.bean.OrderModPriceRecordResult;
import com.mivaro.o2o.utils.NumberFormatUtil;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改记录
 */
public class O2OOrderModPriceRecordActivity extends O2OBaseActivity {

    private RecyclerView recyclerView;
    private ModificationPriceRecordAdapter adapter;
    private List<OrderModPriceRecordBean> records;
    private DisplayInfoBaseLayout errorLayout;

    private String orderType;
    private String b2cOrderItemId;
    private String periodNo;
    private String originalPrice;

    @Override
    public int getContentView() {
        return R.layout.activity_order_modify_price_record;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_name_order_mod_price_record);
    }

    @Override
    protected void initData() {
        records = new ArrayList<>();
        try {
            Bundle mBundle = getIntent().getExtras();
            orderType = mBundle.getString("orderType","");
            b2cOrderItemId = mBundle.getString("b2cOrderItemId","");
            periodNo = mBundle.getString("periodNo","");
        }catch (Exception e){
            e.printStackTrace();
        }

        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitleRes(R.string.o2o_order_modify_price_record_title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        // errorLayout comes from initView, so initView must already have run.
        errorLayout.setRetryLoadListener(new DisplayInfoBaseLayout.SimpleOpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadPriceRecords();
            }
        });
        // The adapter holds this same list instance. The callback refills it in place and then
        // calls notifyDataSetChanged.
        adapter = new ModificationPriceRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        loadPriceRecords();
    }

    @Override
    protected void initView() {
        errorLayout = (DisplayInfoBaseLayout) findViewById(R.id.layout_error_info);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order_modify_price_record);
        // Item positions are counted from the top. The last position is always reserved for the
        // original-price row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if(position == 0){
                    // These offsets are raw pixels (30 px), not dp.
                    outRect.top = 30;
                }
                // This compares against the adapter count, which includes the appended
                // original-price row.
                if(position == parent.getAdapter().getItemCount()-1){
                    outRect.bottom = 30;
                }
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private AjaxCallBackWrapper<OrderModPriceRecordResult> priceCallback = new AjaxCallBackWrapper<OrderModPriceRecordResult>(this) {
        @Override
        public void handleErrorType(int i) {
            errorLayout.showErrorView();
        }

        @Override
        public void handleResult(OrderModPriceRecordResult result) {
            // A null list shows the empty view. An empty but non-null list still shows one row,
            // the original price.
            if(result.getModifyPriceList() != null){
                errorLayout.hideInfoView();
                // This is stored before notifying so that the last row can read it when bound.
                originalPrice = result.getOriginalPrice();
                records.clear();
                records.addAll(result.getModifyPriceList());
                // 末尾追加一项，用于显示原价
                records.add(new OrderModPriceRecordBean());
                adapter.notifyDataSetChanged();
            }else{
                if(!TextUtils.isEmpty(result.getErrorMsg())){
                    showGravityToast(result.getErrorMsg());
                }
                errorLayout.showEmptyView();
            }
        }
    };

    private void loadPriceRecords(){
        // Every load, including a retry from the error view, switches back to the loading view
        // first.
        errorLayout.showLoadingView();
        O2OOrderController.queryModifyPriceRecord(orderType, b2cOrderItemId, periodNo, priceCallback);
    }

    private class ModificationPriceRecordAdapter extends RecyclerView.Adapter<ModificationPriceRecordAdapter.ViewHolder>{

        private List<OrderModPriceRecordBean> records;

        ModificationPriceRecordAdapter(List<OrderModPriceRecordBean> records) {
            this.records = records;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_modify_price_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.bind(records.get(i));
        }

        @Override
        public int getItemCount() {
            return records==null ? 0 : records.size();
        }

        class ViewHolder extends BaseViewHolder<OrderModPriceRecordBean>{

            private View lineOne;
            private View lineTwo;
            private View lineThree;
            private ImageView circleIcon;
            private TextView titleText;
            private TextView timeText;
            private TextView amplitudeText;
            private TextView explainText;

            public ViewHolder(View itemView) {
                super(itemView);

                lineOne = itemView.findViewById(R.id.v_line_one);
                lineTwo = itemView.findViewById(R.id.v_line_two);
                lineThree = itemView.findViewById(R.id.v_line_three);
                circleIcon = (ImageView) itemView.findViewById(R.id.iv_price_record_circle);
                titleText = (TextView) itemView.findViewById(R.id.tv_price_record_title);
                timeText = (TextView) itemView.findViewById(R.id.tv_price_record_time);
                amplitudeText = (TextView) itemView.findViewById(R.id.tv_price_record_amplitude);
                explainText = (TextView) itemView.findViewById(R.id.tv_price_record_explain);
            }

            public void bind(OrderModPriceRecordBean bean){
                // A null bean leaves whatever a recycled holder last showed.
                if(bean == null){
                    return ;
                }
                int itemCount = ModificationPriceRecordAdapter.this.getItemCount();

                // These lines draw the timeline. The upper connector is hidden on the first row
                // and the lower connectors on the last row. Only the first row gets the green
                // circle.
                lineOne.setVisibility(getAdapterPosition()==0 ? View.INVISIBLE : View.VISIBLE);
                lineTwo.setVisibility(getAdapterPosition()==itemCount-1 ? View.INVISIBLE : View.VISIBLE);
                lineThree.setVisibility(getAdapterPosition()==itemCount-1 ? View.INVISIBLE : View.VISIBLE);
                circleIcon.setImageResource(getAdapterPosition()==0 ? R.drawable.ic_circle_green_o2o : R.drawable.ic_circle_gray_o2o);

                // The last row is the original price, so it shows only its title.
                if(getAdapterPosition() == itemCount-1){
                    timeText.setVisibility(View.GONE);
                    amplitudeText.setVisibility(View.GONE);
                    explainText.setVisibility(View.GONE);
                }else{
                    // Visibility is restored explicitly because holders from the last row get
                    // recycled into other positions.
                    timeText.setVisibility(View.VISIBLE);
                    amplitudeText.setVisibility(View.VISIBLE);
                    explainText.setVisibility(View.VISIBLE);
                }

                if(getAdapterPosition() == itemCount-1){
                    titleText.setText(String.format(O2OOrderModPriceRecordActivity.this.getString(R.string.o2o_order_mod_price_recode_title_two), O2OUtility.safeText(originalPrice)));
                }else{
                    // Numbers count down toward the original price. For example, with 3 records
                    // itemCount is 4: position 0 shows 3, position 1 shows 2, and position 2 shows
                    // 1.
                    titleText.setText(String.format(O2OOrderModPriceRecordActivity.this.getString(R.string.o2o_order_mod_price_recode_title), NumberFormatUtil.format(itemCount-getAdapterPosition()-1), bean.getModifyAfterPrice()));
                }

                timeText.setText(String.format(O2OOrderModPriceRecordActivity.this.getResources().getString(R.string.o2o_order_modify_time), O2OUtility.safeText(bean.getOperateTime())));
                amplitudeText.setText(String.format(O2OOrderModPriceRecordActivity.this.getResources().getString(R.string.o2o_order_modify_amplitude), O2OUtility.safeText(bean.getModifyRange())));
                explainText.setText(String.format(O2OOrderModPriceRecordActivity.this.getResources().getString(R.string.o2o_order_modify_explain), O2OUtility.safeText(bean.getRemark())));
            }
        }
    }
}
