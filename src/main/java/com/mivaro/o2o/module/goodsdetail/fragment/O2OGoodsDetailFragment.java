/*
 * Shows one product's detail page inside O2OGoodsDetailActivity. initData reads the product code
 * and channel from the arguments and requests the detail. detailCallBack then fills the image
 * banner, name, selling point, price and flags, loads the description HTML into a web view, and
 * hands button, QR-code and cart-drawer data to the host activity. initView must bind the views
 * before initData runs, since initData touches the banner and the callbacks write to the bound
 * views. The loading view's retry handlers reissue the same request, and switchChildGoods reuses
 * updatePrice and showBanner when another child product is chosen.
 */
package com.mivaro.o2o.module.goodsdetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseFragment;
import com.mivaro.o2o.component.O2OWebViewActivity;
import com.mivaro.o2o.module.goodsdetail.adapter.CBImageHolderView;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.module.goodsdetail.result.GoodsAttr;
import com.mivaro.o2o.module.goodsdetail.result.GoodsChildCode;
import com.mivaro.o2o.module.goodsdetail.result.GoodsDetailJsonResult;
import com.mivaro.o2o.module.goodsdetail.ui.O2OGoodsBigImageActivity;
import com.mivaro.o2o.module.goodsdetail.ui.O2OGoodsDetailActivity;
import com.mivaro.o2o.module.goodsdetail.weiget.ProductParamDialog;
import com.mivaro.o2o.module.goodsdetail.weiget.SmartScrollView;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.o2o.utils.O2OUtility;
import com.mivaro.openplatform.component.banner.ConvenientBanner;
import com.mivaro.openplatform.component.banner.holder.CBViewHolderCreator;
import com.mivaro.openplatform.component.banner.listener.OnItemClickListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the parameter panel, the review panel and the back-to-top
 * button; onClick dispatches on the view id.
 */
public class O2OGoodsDetailFragment extends O2OBaseFragment implements View.OnClickListener {
    //商品编码
    private String cmmdtyCode;
    /**
     * Read from the arguments together with the code; both are resent unchanged on every retry
     * from the loading view.
     */
    private String cmmdtyChannel;
    private SmartScrollView scrollView;
    private ImageView toTopButton;
    private OpenplatFormLoadingView loadingView;

    public ConvenientBanner banner;
    public TextView goodsNameText;
    public TextView sellPointText;
    public TextView statusText;
    public LinearLayout priceLayout;
    public TextView priceText;
    public TextView usePriceText;
    public TextView flagText;
    public TextView flagOtherText;

    public OpenCustomWebView detailWebView;
    private View productParamPanel;
    private View productJudgePanel;

    private ProductParamDialog productParamDialog;

    /**
     * Last successful detail response. The review panel reads its review URL from here and falls
     * back to a fixed address while this is null.
     */
    private GoodsDetailJsonResult detailResult;
    /**
     * Banner image list from the last successful response; switchChildGoods edits this list in
     * place, replacing its first entry.
     */
    public List<String> picUrls;

    /**
     * @param cmmdtyCode    商品编码
     * @param cmmdtyChannel 商品渠道
     * @return 当前fragment实体类
     */
    public static O2OGoodsDetailFragment newInstance(String cmmdtyCode, String cmmdtyChannel) {
        // Code and channel travel in the arguments bundle, which Android restores when it
        // recreates the fragment; the keys must match the ones initData reads.
        O2OGoodsDetailFragment fragment = new O2OGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cmmdtyCode", cmmdtyCode);
        bundle.putString("cmmdtyChannel", cmmdtyChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initData() {
        // The banner is dereferenced here, so initView must have bound it before this runs. The
        // dots start hidden until showBanner knows how many images there are.
        banner.setPointViewVisible(false);
        Bundle bundle = getArguments();
        // Without arguments no request is made and productParamDialog stays null, so the parameter
        // panel's click depends on arguments being present.
        if (null != bundle) {
            cmmdtyCode = bundle.getString("cmmdtyCode");
            cmmdtyChannel = bundle.getString("cmmdtyChannel");
            GoodsDetailNetUtil.newInstance(getActivity()).requestWithTwoArgs(cmmdtyCode, cmmdtyChannel, detailCallBack);

            // The dialog is built with the product code up front and only shown later, from
            // onClick.
            productParamDialog = new ProductParamDialog(getActivity(), cmmdtyCode);
        }
    }

    @Override
    protected void initView() {
        scrollView = (SmartScrollView) rootView.findViewById(R.id.scroll_view);
        toTopButton = (ImageView) rootView.findViewById(R.id.btn_toTop);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The error and no-more states retry the same way: show the spinner, then repeat the
        // detail request, whose callback hides the view or shows the failure state again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                GoodsDetailNetUtil.newInstance(getActivity()).requestWithTwoArgs(cmmdtyCode, cmmdtyChannel, detailCallBack);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                GoodsDetailNetUtil.newInstance(getActivity()).requestWithTwoArgs(cmmdtyCode, cmmdtyChannel, detailCallBack);
            }
        });

        banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        goodsNameText = (TextView) rootView.findViewById(R.id.tv_goods_name);
        sellPointText = (TextView) rootView.findViewById(R.id.tv_goods_space);
        statusText = (TextView) rootView.findViewById(R.id.tv_goods_status);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.lin_goods_price);
        priceText = (TextView) rootView.findViewById(R.id.tv_goods_price);
        usePriceText = (TextView) rootView.findViewById(R.id.tv_goods_use_price);
        flagText = (TextView) rootView.findViewById(R.id.tv_goods_flag);
        flagOtherText = (TextView) rootView.findViewById(R.id.tv_goods_flag_o);

        detailWebView = (OpenCustomWebView) rootView.findViewById(R.id.detail_webview);
        detailWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Returning true consumes the long press, so the web view's default long-press handling
        // does not run.
        detailWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        productParamPanel = rootView.findViewById(R.id.panel_product_param);
        productJudgePanel = rootView.findViewById(R.id.panel_product_judge);

        productParamPanel.setOnClickListener(O2OGoodsDetailFragment.this);
        productJudgePanel.setOnClickListener(O2OGoodsDetailFragment.this);
        toTopButton.setOnClickListener(O2OGoodsDetailFragment.this);
        // The scroll listener drives only the back-to-top button: reaching the bottom shows it,
        // and reaching the top hides it.
        scrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                toTopButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToTop() {
                toTopButton.setVisibility(View.GONE);
            }

            @Override
            public void onScrollSize(int size) {
                // The two thresholds leave a dead band: above 1100 the button shows, below 500 it
                // hides, and between them it keeps its current state. For example, scrolling from
                // 1200 back to 800 leaves it visible.
                if (size > 1100) {
                    toTopButton.setVisibility(View.VISIBLE);
                } else if (size < 500) {
                    toTopButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each panel click first sends a click statistic with the same two leading codes and a
        // panel-specific third code.
        if (id == R.id.panel_product_param) {
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a),
                    getString(R.string.o2o_click_code_msop023002a004));

            productParamDialog.show();
        } else if (id == R.id.panel_product_judge) {
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a),
                    getString(R.string.o2o_click_code_msop023002a005));

            Bundle bundle = new Bundle();
            // Falls back to a fixed address when no detail has loaded yet or the review URL is
            // empty.
            bundle.putString("url", detailResult != null && !EmptyUtil.isEmpty(detailResult.getReviewUrl())
                    ? detailResult.getReviewUrl() : "http://www.store.example/");
            bundle.putString("title", getString(R.string.o2o_goods_judge));
            openActivity(O2OWebViewActivity.class, bundle);
        } else if (id == R.id.btn_toTop) {
            // Posting queues the scroll on the view's message queue, so it runs after any pending
            // layout pass instead of inside this click.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
            toTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void switchChildGoods(String productCode, String picUrl, Map<String, GoodsChildCode> productMap) {
        // Nothing changes when the map or the code is empty.
        if (EmptyUtil.isEmptyMap(productMap) || EmptyUtil.isEmpty(productCode))
            return;
        GoodsChildCode currentChild = productMap.get(productCode);
        updatePrice(currentChild.getStatus(), currentChild.getPrice(), currentChild.getUsePrcie(), currentChild
                .getPriceType(), currentChild.getSellPriceType());
        // Only the first banner image is replaced. With no stored list the banner is left as is,
        // and only the price updates.
        if (!EmptyUtil.isEmptyList(picUrls)) {
            picUrls.remove(0);
            picUrls.add(0, picUrl);
            showBanner(picUrls);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Shared by the first request and every retry from the loading view.
     */
    private AjaxCallBack<GoodsDetailJsonResult> detailCallBack = new AjaxCallBack<GoodsDetailJsonResult>() {

        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            // Error type 3 returns before any UI change, leaving the loading view as it is.
            if (volleyNetError.errorType == 3)
                return;
            loadingView.showFail();
            // When the fragment is detached, the base class's activity field is used instead to
            // clear the host's loading flag and show the toast.
            if(getActivity() != null) {
                ((O2OGoodsDetailActivity) getActivity()).setLoading(false);
                (((O2OGoodsDetailActivity) getActivity())).showGravityToast(getString(R.string.o2o_goods_request_failed));
            }else{
                ((O2OGoodsDetailActivity) activity).setLoading(false);
                (((O2OGoodsDetailActivity) activity)).showGravityToast(activity.getString(R.string.o2o_goods_request_failed));
            }
        }

        @Override
        public void onSuccess(GoodsDetailJsonResult goodsDetailJsonResult) {
            super.onSuccess(goodsDetailJsonResult);
            // A null response shows the failure state without touching the host activity's loading
            // flag.
            if (EmptyUtil.isNull(goodsDetailJsonResult)) {
                loadingView.showFail();
                return;
            }
            String result = goodsDetailJsonResult.getResult();
            String errorMsg = goodsDetailJsonResult.getErrorMessage();
            // Only the result strings SUCCESS and FAILED are handled; any other value leaves the
            // loading view unchanged.
            if (result.equals("SUCCESS")) {
                if (EmptyUtil.isNull(goodsDetailJsonResult)) {
                    loadingView.showFail();
                    ((O2OGoodsDetailActivity) getActivity()).setLoading(false);
                    return;
                }
                // Everything after this casts getActivity() to the host activity, so a detached
                // fragment stops here before anything is stored.
                if (getActivity() == null)
                    return;
                ((O2OGoodsDetailActivity) getActivity()).setLoading(true);
                loadingView.hide();

                //保存商品详情接口返回的结果
                detailResult = goodsDetailJsonResult;
                List<String> picUrls = goodsDetailJsonResult.getPicUrl();
                // Kept so that switchChildGoods can later swap the first image of this same list.
                O2OGoodsDetailFragment.this.picUrls = picUrls;
                // 顶部滚动图片
                showBanner(picUrls);

                String goodsName = goodsDetailJsonResult.getCmmdtyTitle();
                goodsNameText.setText(!EmptyUtil.isEmpty(goodsName) ? goodsName : "");

                String sellPoint = goodsDetailJsonResult.getCmmdtySellPoint();
                sellPointText.setText(!EmptyUtil.isEmpty(sellPoint) ? sellPoint : "");

                String goodsStatus = goodsDetailJsonResult.getStatus();
                String goodsPrice = goodsDetailJsonResult.getPrice();
                String goodsUsePrice = goodsDetailJsonResult.getUsePrcie();
                String priceType = goodsDetailJsonResult.getPriceType();
                String sellPriceType = goodsDetailJsonResult.getSellPriceType();

                updatePrice(goodsStatus, goodsPrice, goodsUsePrice, priceType, sellPriceType);

                // Up to three HTML fragments are fetched separately and joined into one page: top
                // general details, introduction, then bottom general details.
                final StringBuffer detailBuffer = new StringBuffer();
                List<String> urls = new ArrayList<>();
                if (!EmptyUtil.isEmpty(goodsDetailJsonResult.getTopGeneralDetails()))
                    urls.add(goodsDetailJsonResult.getTopGeneralDetails());
                if (!EmptyUtil.isEmpty(goodsDetailJsonResult.getCmmdtyIntroduce()))
                    urls.add(goodsDetailJsonResult.getCmmdtyIntroduce());
                if (!EmptyUtil.isEmpty(goodsDetailJsonResult.getBottomGeneralDetails()))
                    urls.add(goodsDetailJsonResult.getBottomGeneralDetails());
                // Segments are appended in list order once every request has responded. A failed
                // segment adds nothing.
                final int size = urls.size();
                // Each response writes into its own slot, so arrival order does not matter. With
                // three URLs answering in the order 2, 0, 1, pending goes 3, 2, 1, 0, and the
                // final callback joins slots 0, 1, 2.
                final String[] detailParts = new String[size];
                // A one-element array lets the anonymous callbacks decrement a shared count. The
                // count reaches zero only if every index issues exactly one request, which holds
                // because only non-empty URLs were added above.
                final int[] pending = {size};
                // With no URLs nothing is requested, and the web view is not loaded.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String url = urls.get(i);
                        if (EmptyUtil.isEmpty(url))
                            continue;
                        final int index = i;
                        GoodsDetailNetUtil.newInstance(getActivity()).requestUrl(url, new AjaxCallBack<String>() {
                            @Override
                            public void onFailure(VolleyNetError volleyNetError) {
                                super.onFailure(volleyNetError);
                                onSegmentDone(null);
                            }

                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                onSegmentDone(s);
                            }

                            private void onSegmentDone(String s) {
                                detailParts[index] = s;
                                // 全部详情返回后再加载网页
                                if (--pending[0] == 0) {
                                    for (String part : detailParts)
                                        if (part != null)
                                            detailBuffer.append(part);
                                    // The joined text passes through O2OUtility.formatHtml and is
                                    // loaded with empty base and history URLs.
                                    detailWebView.loadDataWithBaseURL("", O2OUtility.formatHtml(detailBuffer.toString()),
                                            "text/html", "utf-8", "");
                                }
                            }
                        });
                    }
                }

                // The response's button string is reduced to a type number. Together with price
                // type, channel and status, this number sets the host's button visibility; type 0
                // also opens the QR-code dialog.
                int buttonType = GoodsDetailNetUtil.newInstance(getActivity()).resolveButtonType(goodsDetailJsonResult
                        .getButtonStr());
                ((O2OGoodsDetailActivity) getActivity()).updateButtonVisibility(priceType,
                        goodsDetailJsonResult.getCmmdtyChannel(), goodsStatus, buttonType);

                if (buttonType == 0)
                    ((O2OGoodsDetailActivity) getActivity()).showQrcodeDialog(goodsDetailJsonResult.getDefaultPicUrl(),
                            goodsDetailJsonResult.getCmmdtyTitle(), goodsDetailJsonResult.getPrice(),
                            goodsDetailJsonResult.getUsePrcie(), goodsDetailJsonResult.getStatus(), goodsDetailJsonResult
                                    .getPriceType(), goodsDetailJsonResult.getSellPriceType(), goodsDetailJsonResult
                            .getQrCode());

                // The product code goes to the drawer only when the response has neither child
                // items nor child products. Otherwise an empty code is passed, and the attributes
                // built below, including the child-code map, go to setDrawerAttrs.
                if (EmptyUtil.isEmptyList(goodsDetailJsonResult.getChildItem()) && EmptyUtil.isEmptyList(goodsDetailJsonResult
                        .getChildProducts())) {
                    ((O2OGoodsDetailActivity) getActivity()).setDrawerInfo(goodsDetailJsonResult.getDefaultPicUrl(),
                            goodsDetailJsonResult.getPrice(), goodsDetailJsonResult.getStatus(), goodsDetailJsonResult
                                    .getUsePrcie(), goodsDetailJsonResult.getCmmdtyCode());
                } else {
                    ((O2OGoodsDetailActivity) getActivity()).setDrawerInfo(goodsDetailJsonResult.getDefaultPicUrl(),
                            goodsDetailJsonResult.getPrice(), goodsDetailJsonResult.getStatus(), goodsDetailJsonResult
                                    .getUsePrcie(), "");
                }

                // Builds the attribute lists and child-code map from the child data and forwards
                // them unchanged to the host's drawer through the callback.
                GoodsDetailNetUtil.newInstance(getActivity()).buildDataSourceForCart(goodsDetailJsonResult
                        .getChildItem(), goodsDetailJsonResult.getChildProducts(), new GoodsDetailNetUtil
                        .MakeDataSource4AddCart() {
                    @Override
                    public void outPutDataSource(String parentCode, String colorName, List<GoodsAttr> sizeAttr,
                                                 List<GoodsAttr> clubAttr, Map<String, List<GoodsAttr>> mapAttrs,
                                                 Map<String, GoodsChildCode> mapChildeCodes) {
                        ((O2OGoodsDetailActivity) getActivity()).setDrawerAttrs(parentCode, colorName, sizeAttr,
                                clubAttr, mapAttrs, mapChildeCodes);
                    }
                });

            } else if (result.equals("FAILED")) {
                // FAILED shows the failure state and toasts the server message only when one is
                // present.
                loadingView.showFail();
                if (!EmptyUtil.isEmpty(errorMsg))
                    showGravityToast(errorMsg);
            }
        }
    };

    private void showBanner(final List<String> urls) {
        if (banner == null)
            return;
        // Paging and dots are enabled only for two or more images; a single image or a null list
        // stops auto turning and disables paging. Looping is off in both cases.
        if (null != urls && 1 < urls.size()) {
            banner.setManualPageable(true);
            banner.setCanLoop(false);
            banner.setPointViewVisible(true);
        } else {
            banner.stopTurning();
            banner.setManualPageable(false);
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
        }
        banner.setPages(new CBViewHolderCreator<CBImageHolderView>() {
            @Override
            public CBImageHolderView createHolder() {
                return new CBImageHolderView();
            }
        }, urls);
        // The listener captures this call's list, so the full-screen viewer gets the tapped
        // position and the same URLs. The cast needs the list to be an ArrayList.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), O2OGoodsBigImageActivity.class);
                intent.putExtra("index", position);
                intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                startActivity(intent);
            }
        });
        banner.getViewPager().setCanScroll(true);
    }

    private void updatePrice(String goodsStatus, String goodsPrice, String goodsUsePrice, String priceType, String
            sellPriceType) {
        // An empty status and status 3 both hide the price and show 暂不销售; status 2 shows 无货; any
        // other status shows the price row.
        if (EmptyUtil.isEmpty(goodsStatus)) {
            priceLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("暂不销售");
        } else if ("2".equals(goodsStatus) || "3".equals(goodsStatus)) {
            priceLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("2".equals(goodsStatus) ? "无货" : "暂不销售");
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        }

        // Both prices are written whatever the status, so a hidden price row still holds current
        // values. The sale price uses false with 14 and the use price true with 0, as setPriceText
        // defines them.
        GoodsDetailNetUtil.newInstance(getActivity()).setPriceText(false, goodsPrice, priceText, 14);
        GoodsDetailNetUtil.newInstance(getActivity()).setPriceText(true, goodsUsePrice, usePriceText, 0);

        GoodsDetailNetUtil.newInstance(getActivity()).resolveGoodsFlags(priceType, sellPriceType, new
                GoodsDetailNetUtil.MakeGoodsFlag() {
            @Override
            public void outGoodsFlag(String priceFlag, String sellPriceFlag) {
                // Two flags fill both labels. A single flag always goes to flagOtherText with
                // flagText hidden, so one flag takes the same place whichever kind it is. With no
                // flags both labels are hidden.
                if (!EmptyUtil.isEmpty(priceFlag) && !EmptyUtil.isEmpty(sellPriceFlag)) {
                    flagText.setVisibility(View.VISIBLE);
                    flagOtherText.setVisibility(View.VISIBLE);
                    flagText.setText(priceFlag);
                    flagOtherText.setText(sellPriceFlag);
                } else if (!EmptyUtil.isEmpty(priceFlag)) {
                    flagOtherText.setVisibility(View.VISIBLE);
                    flagText.setVisibility(View.GONE);
                    flagOtherText.setText(priceFlag);
                } else if (!EmptyUtil.isEmpty(sellPriceFlag)) {
                    flagOtherText.setVisibility(View.VISIBLE);
                    flagText.setVisibility(View.GONE);
                    flagOtherText.setText(sellPriceFlag);
                } else {
                    flagOtherText.setVisibility(View.GONE);
                    flagText.setVisibility(View.GONE);
                }
            }
        });
    }
}
