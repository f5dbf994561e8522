package com.mivaro.o2o.module.goodsdetail.weiget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodsdetail.adapter.O2ODetailParamsAdapter;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.module.goodsdetail.result.GoodsDetailParamsJsonResult;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 参数dialog
 */
public class ProductParamDialog extends BaseDrawerDialog {
    private Context context;
    private View rootView;
    private RecyclerView paramList;
    private LinearLayout closeLayout;
    private LinearLayout emptyLayout;
    private TextView titleView;
    private TextView messageView;
    private Button closeButton;
    private O2ODetailParamsAdapter paramAdapter;
    private List<GoodsDetailParamsJsonResult.DynamicParams> dynamicParams = new ArrayList<>();
    private String goodsId;

    /**
     * Construction inflates the drawer and, through initView, starts the params request at once.
     */
    public ProductParamDialog(Context context, String goodId) {
        super(context);
        this.context = context;
        this.goodsId = goodId;
        rootView = View.inflate(context, R.layout.layout_product_param, null);
        setDrawerView(rootView);
        initView();
        bindListeners();
    }

    private void initView() {
        closeLayout = (LinearLayout) rootView.findViewById(R.id.lin_close);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        titleView = (TextView) rootView.findViewById(R.id.payway_title);
        messageView = (TextView) rootView.findViewById(R.id.msg_view);
        closeButton = (Button) rootView.findViewById(R.id.btn_param_close);

        paramList = (RecyclerView) rootView.findViewById(R.id.goods_param_list);
        paramList.setLayoutManager(new LinearLayoutManager(context));
        paramList.setHasFixedSize(true);
        paramList.setNestedScrollingEnabled(false);
        // The adapter starts on the empty dynamicParams list and is filled only through
        // setDataList on success.
        paramAdapter = new O2ODetailParamsAdapter(dynamicParams);
        paramList.setAdapter(paramAdapter);

        // 添加数据
        GoodsDetailNetUtil.newInstance(context).requestProductParameter(goodsId,
                new AjaxCallBack<GoodsDetailParamsJsonResult>() {
                    @Override
                    public void onSuccess(GoodsDetailParamsJsonResult response) {
                        super.onSuccess(response);
                        // A null response is shown the same way as a failure.
                        if (EmptyUtil.isNull(response)) {
                            showEmptyView();
                            return;
                        }
                        // A result other than SUCCESS or FAILED leaves the list as it is.
                        if (response.getResult().equals("SUCCESS")) {
                            if (!EmptyUtil.isEmptyList(response.getDynamicList())) {
                                paramAdapter.setDataList(response.getDynamicList());
                            } else {
                                showEmptyView();
                            }
                        } else if (response.getResult().equals("FAILED")) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        showEmptyView();
                    }
                });

    }

    /**
     * Hides both the title and the list, so only the message remains.
     */
    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        messageView.setText("未获取到相关信息！");
        titleView.setVisibility(View.GONE);
        paramList.setVisibility(View.GONE);
    }

    /**
     * Both the header close area and the bottom button close the drawer.
     */
    private void bindListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
