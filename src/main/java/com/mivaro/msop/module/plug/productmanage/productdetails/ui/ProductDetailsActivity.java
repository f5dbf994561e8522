/*
 * Shows one product's details and the edit actions that start from them. initData reads
 * productCode, productType and bizFlag from the launching intent and asks ProductDetailsController
 * for the detail; it also asks for bind info, but only when bizFlag is non-empty. The detail
 * callback saves supplier, culture, barcode and parallel-ware values, then refills the one-entry
 * passCodeInfos list and the childItems list in place and passes both, with prodBindInfo, to the
 * adapter. The bind-info callback calls setData again with the same lists, so the two requests can
 * finish in either order. Adapter clicks open edit screens built from these fields, and the
 * refresh button and onSuningEvent run the detail request again.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMOpenActivityController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPeopleActivity;
import com.mivaro.msop.module.plug.productmanage.productdetails.adapter.ProductDetailsAdapter;
import com.mivaro.msop.module.plug.productmanage.productdetails.controller.ProductDetailsController;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ChildItemBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.PassCodeInfo;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProductDetailsModel;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.QueryProdBindInfoModel;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ResultBody;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */


@Route(path = "/msopp/productmanage/ProductDetailsActivity")
public class ProductDetailsActivity extends BaseActivity {

    /**
     * A response of any kind hides the loading view; the refresh button is shown only when loading
     * the detail fails.
     */
    private View loadingView;
    private View refreshButton;
    private RecyclerView recyclerView;
    private ProductDetailsAdapter adapter;
    /**
     * These come from intent extras. productCode keys both requests and is the parent code passed
     * to the sales-attribute editor.
     */
    private String productCode;
    private String productType;
    private String bizFlag;

    /**
     * These are copied from the latest detail response and read later by the click handlers, so
     * they hold whatever the last successful load delivered and stay null before it.
     */
    private String supplierType;
    private String cmBarcode;
    private String parallelWareType;
    /**
     * These are the same list instances handed to the adapter constructor. They are cleared and
     * refilled rather than replaced, so every setData call passes the objects the adapter already
     * holds.
     */
    private List<PassCodeInfo> passCodeInfos = new ArrayList<>();
    private List<ChildItemBody> childItems = new ArrayList<>();
    /**
     * This stays null unless the bind-info request returns the flag "Y".
     */
    private QueryProdBindInfoModel prodBindInfo;
    private String culture;

    @Override
    protected int getContentView() {
        return R.layout.activtiy_product_details;
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Both callbacks below call adapter.setData, so the adapter created in initView must exist
        // by the time these requests answer.
        productCode = getIntent().getStringExtra("productCode");
        productType = getIntent().getStringExtra("productType");
        bizFlag = getIntent().getStringExtra("bizFlag");
        loadProductDetails();
        // Without a bizFlag no bind-info request is sent, and the adapter always receives a null
        // prodBindInfo.
        if (!TextUtils.isEmpty(bizFlag)) {
            ProductDetailsController.getInstance().queryProdBindInfo(
                    productCode, bindInfoCallBack);
        }
    }

    private void loadProductDetails() {
        ProductDetailsController.getInstance().queryProductDetail(
                productCode, new AjaxCallBack<ProductDetailsModel>() {
                    // Error type 3 logs out. Every other failure swaps the loading view for the
                    // refresh button and shows a network warning.
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        // error type 3 leads to a logout
                        if (error.errorType == 3) {
                            logoutLegacy();
                        } else {
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                            showGravityToast(R.string.network_warn);
                        }
                    }

                    @Override
                    public void onSuccess(ProductDetailsModel resp) {
                        super.onSuccess(resp);
                        // Both views are hidden before the body is read. A non-empty error_code
                        // then only shows its message as a toast and leaves the earlier list
                        // contents on screen.
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        try {
                            if (!TextUtils.isEmpty(resp.getError_code())) {
                                String msg = resp.getError_msg();
                                showGravityToast(Utility.nullToEmpty(msg));
                            } else {
                                if (resp == null) {
                                    return;
                                }
                                supplierType = resp.getSupplierType();
                                culture = resp.getCulture();
                                cmBarcode = resp.getCmBarcode();
                                parallelWareType = resp.getParallelWareType();
                                ResultBody result = resp.getResult();
                                if (result == null) {
                                    return;
                                }
                                // The header entry is rebuilt first. A null child list leaves the
                                // previous children in place instead of clearing them.
                                fillPassCodeInfo(resp, result);
                                List<ChildItemBody> items = result.getChildItem();
                                if (items != null) {
                                    childItems.clear();
                                    childItems.addAll(items);
                                }
                                // prodBindInfo may still be null here if the bind-info reply has
                                // not arrived yet or did not carry "Y".
                                adapter.setData(passCodeInfos, childItems, prodBindInfo);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is handled like a network
                            // failure, so the user can retry with the refresh button.
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                            showGravityToast(R.string.network_warn);
                        }
                    }
                });
    }

    /**
     * The handler checks the view id, shows the loading view again and hides the button, then
     * repeats only the detail request.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadProductDetails();
            }
        }
    };

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.product_details);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Merges the response-level supplier, parallel-ware and barcode fields with the result body
     * into a single PassCodeInfo. productType is taken from the intent, not the response, and the
     * list always ends up holding exactly this one entry.
     */
    private void fillPassCodeInfo(ProductDetailsModel resp, ResultBody result) {
        List<PassCodeInfo> items = new ArrayList<>();
        PassCodeInfo info = new PassCodeInfo();
        info.setSupplierType(resp.getSupplierType());
        info.setProductType(productType);
        info.setParallelWareType(resp.getParallelWareType());
        info.setCmBarcode(resp.getCmBarcode());
        info.setProductName(result.getProductName());
        info.setProductCode(result.getProductCode());
        info.setCmTitle(result.getCmTitle());
        info.setCategoryName(result.getCategoryName());
        info.setCategoryCode(result.getCategoryCode());
        info.setBrandName(result.getBrandName());
        info.setBrandCode(result.getBrandCode());
        info.setSellPoint(result.getSellPoint());
        info.setFreightTemplateId(result.getFreightTemplateId());
        info.setIntroduction(result.getIntroduction());
        info.setIntroductionDetail(result.getIntroductionDetail());
        info.setAfterSaleServiceDec(result.getAfterSaleServiceDec());
        info.setSaleSet(result.getSaleSet());
        info.setSaleDate(result.getSaleDate());
        info.setStatus(result.getStatus());
        info.setAssortName(result.getAssortName());
        info.setItemCode(result.getItemCode());
        info.setSourceCountry(result.getSourceCountry());
        info.setSupplierImg1Url(result.getSupplierImg1Url());
        info.setSupplierImg2Url(result.getSupplierImg2Url());
        info.setSupplierImg3Url(result.getSupplierImg3Url());
        info.setSupplierImg4Url(result.getSupplierImg4Url());
        info.setSupplierImg5Url(result.getSupplierImg5Url());
        info.setImg1Url(result.getImg1Url());
        info.setImg2Url(result.getImg2Url());
        info.setImg3Url(result.getImg3Url());
        info.setImg4Url(result.getImg4Url());
        info.setImg5Url(result.getImg5Url());
        info.setInvQty(result.getInvQty());
        info.setAlertQty(result.getAlertQty());
        info.setMobileDetail(result.getMobileDetail());
        info.setLinkUrl(result.getLinkUrl());
        info.setPicUrl(result.getPicUrl());
        info.setPrice(result.getPrice());
        info.setPars(result.getPars());
        info.setPingouPrice(result.getPingouPrice());
        info.setPeopleNum(result.getPeopleNum());
        info.setRefPrice(result.getRefPrice());
        items.add(info);
        // Clearing and refilling keeps the list instance that the adapter was built with.
        passCodeInfos.clear();
        passCodeInfos.addAll(items);
    }

    private void initRecyclerView() {
        // The adapter starts with the still-empty shared lists and with itemClickListener, which
        // routes its row clicks back into this activity.
        adapter = new ProductDetailsAdapter(passCodeInfos, childItems, itemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private ProductDetailsAdapter.OnItemClickListener itemClickListener = new ProductDetailsAdapter.OnItemClickListener() {
        @Override
        public void onPassCodeEditClick(PassCodeInfo info) {
            if (info != null) {
                // The edit entity combines the clicked header row with culture and
                // parallelWareType from the last detail response; the title comes from cmTitle.
                ProductInfoEntity entity = new ProductInfoEntity();
                entity.setProductType(productType);
                entity.setProductCode(info.getProductCode());
                entity.setPrice(info.getPrice());
                entity.setInventory(info.getInvQty());
                entity.setCultureType(culture);
                entity.setParallelWareType(parallelWareType);
                entity.setSellPoint(info.getSellPoint());
                entity.setTitle(info.getCmTitle());
                //【数据埋点】【商详】产品口径
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008003),
                            getString(R.string.click_code_MSOP008003A),
                            getString(R.string.click_code_MSOP008003A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                PMOpenActivityController.openEditProduct(toBaseActivity(), entity);
            }
        }

        @Override
        public void onPeopleNumEditClick(PassCodeInfo info) {
            if (info != null) {
                // nullToEmpty means the people-count screen never receives null for these three
                // keys.
                Bundle bundle = new Bundle();
                bundle.putString("productCode", Utility.nullToEmpty(info.getProductCode()));
                bundle.putString("peopleNum", Utility.nullToEmpty(info.getPeopleNum()));
                bundle.putString("itemCode", Utility.nullToEmpty(info.getItemCode()));
                openActivity(PMModifyPeopleActivity.class, bundle);
            }
        }

        @Override
        public void onSubCodeEditClick(ChildItemBody body) {
            if (body != null) {
                //【数据埋点】【商详】通用属性
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008003),
                            getString(R.string.click_code_MSOP008003A),
                            getString(R.string.click_code_MSOP008003A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The header edit action passes an empty child code, while onSubItemClick below
                // passes the clicked child's productCode. Both record the same tracking event.
                PMOpenActivityController.openSalesAttrEditor(toBaseActivity(),
                        productCode, "", parallelWareType);
            }
        }

        @Override
        public void onSubItemClick(ChildItemBody body) {
            if (body != null) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008003),
                            getString(R.string.click_code_MSOP008003A),
                            getString(R.string.click_code_MSOP008003A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PMOpenActivityController.openSalesAttrEditor(toBaseActivity(),
                        productCode, body.getProductCode(), parallelWareType);
            }
        }
    };
    /**
     * Only a reply flagged "Y" is stored and pushed to the adapter. Other flags and all error
     * types are ignored, so the screen simply renders without bind info.
     */
    private AjaxCallBackWrapper<QueryProdBindInfoModel> bindInfoCallBack = new AjaxCallBackWrapper<QueryProdBindInfoModel>(
            this) {

        @Override
        public void handleResult(QueryProdBindInfoModel res) {
            if ("Y".equals(res.getReturnFlag())) {
                prodBindInfo = res;
                adapter.setData(passCodeInfos, childItems, prodBindInfo);
            }
        }

        @Override
        public void handleErrorType(int errorType) {

        }
    };

    /**
     * The page id reuses the string resource that also serves as the first argument of this
     * screen's click events.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP008003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_ProductDetailsActivity);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return toBaseActivity();
    }

    protected BaseActivity toBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads only the product detail, with the loading view showing. Bind info is not requested
     * again, so the earlier prodBindInfo is kept.
     */
    public void onSuningEvent(PMActionEvent event) {
        loadingView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        loadProductDetails();
    }

}
