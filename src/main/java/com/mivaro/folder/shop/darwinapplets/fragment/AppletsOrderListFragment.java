/*
 * Shows a paged, pull-to-refresh list of orders for one status tab, and runs order actions from
 * the list's buttons. onCreateView reads the tab type and app id from the arguments. initView and
 * initRecyclerView then build the views and wire pull-to-refresh and load-more, and initData sends
 * the first request. loadOrderList posts a URL built from status, dates, page number and size;
 * renderOrderList replaces or extends orderList and moves pageNo forward, while showListError
 * chooses between a footer failure and a full-screen retry button. Adapter buttons either open
 * other screens by route path or cancel an order or remind payment over the network, and a
 * successful response reloads page one.
 */
package com.mivaro.folder.shop.darwinapplets.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.DarwinConst;
import com.mivaro.folder.shop.darwinapplets.adapter.OrderListAdapter;
import com.mivaro.folder.shop.darwinapplets.evens.DeliverEvent;
import com.mivaro.folder.shop.darwinapplets.model.OrderList;
import com.mivaro.folder.shop.darwinapplets.model.OrderListJsonResult;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppletsOrderListFragment extends SuningPropertyFragment {

    /**
     * Set from getActivity() in onCreateView before any view setup, and used by the adapter, the
     * popup and the supplier lookups; reMindError skips its toast while it is null.
     */
    private Context context;
    /**
     * Holds the next page to request, not the last one shown: renderOrderList sets it from the
     * server and then adds one, and every full reload sets it back to 1 first.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and also used as the divisor when renderOrderList works out the total
     * page count.
     */
    private int pageSize = 10;
    /**
     * Status tab from the "type" argument, sent as the status segment and used to pick statistics
     * ids; values other than 0 to 3 fall back to the tab 0 strings.
     */
    private int type;
    private int position;
    /**
     * Supplier type read in initView; passed to the adapter and used by shipOnClick to choose the
     * shipping screen.
     */
    private String userType;
    /**
     * The shown code never reassigns these, so requests carry empty date segments, for example
     * status "2" on page 1 ends the URL with "2___1_10".
     */
    private String queryEnd = "";
    private String queryStart = "";
    /**
     * Read from the "authorizerAppid" argument; it stays null if the fragment has no arguments,
     * and is sent as a request parameter.
     */
    private String authorizerAppId;
    private View rootView;
    private View loadingView;
    private View refreshButton;
    private PtrClassicFrameLayout ptrFrame;
    private OrderListAdapter orderListAdapter;
    private RecyclerViewMore recyclerView;
    /**
     * Passed to the adapter at construction; renderOrderList only clears and adds to this same
     * object before notifyDataSetChanged, so reassigning the field would leave the adapter on the
     * old list.
     */
    private List<OrderList> orderList = new ArrayList<>();
    /**
     * Kept as a field so the item-click callback can dismiss it; each cancel tap replaces it with
     * a new popup.
     */
    private BottomPopupWindow popupWindow;

    /**
     * Needs rootView, context and userType set first, which initView does before calling it.
     * Pull-to-refresh reloads page 1 and replaces the list, while load-more appends the page that
     * pageNo already points to.
     */
    private void initRecyclerView() {
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);

        orderListAdapter = new OrderListAdapter(context, userType, orderList, clickListener);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list content is scrolled to its top, as the
                // library's default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset needed because after any render pageNo holds the next page, not the first.
                pageNo = 1;
                loadOrderList(false, "" + type, queryStart, queryEnd, pageNo, pageSize);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // No reset here: after page 1 renders pageNo is 2, so this asks for page 2 and
                // appends it.
                loadOrderList(true, "" + type, queryStart, queryEnd, pageNo, pageSize);
            }
        });
        recyclerView.setAdapter(orderListAdapter);
    }

    /**
     * Only "type" is put in the arguments, so a fragment made here reads "authorizerAppid" as the
     * default "".
     */
    public static AppletsOrderListFragment newInstance(int type) {
        AppletsOrderListFragment fragment = new AppletsOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 订单列表按钮点击事件
     */
    private OrderListAdapter.EventOnClickListener clickListener = new OrderListAdapter.EventOnClickListener() {
        @Override
        public void cancelOrderOnClick(String orderCode) {
            popupWindow = new BottomPopupWindow(context, new BottomPopupWindow.MyOnItemClickListener() {
                @Override
                public void myOnItemClick(View view, int position, Object object) {
                    //把真实的reasonCode传递过去
                    String reasonCode = "0" + String.valueOf(position + 1);
                    // The reason code is "0" followed by the one-based item position, so the first
                    // item sends "01" and the third "03". The cast requires the host activity to
                    // be an OpenplatFormBaseActivity, otherwise it throws ClassCastException.
                    setProgressDialog();
                    ((OpenplatFormBaseActivity) getActivity()).setProgressDialog("");
                    cancelOrder(orderCode, reasonCode);
                    // Dismissed after the request is sent; cancelSuccess or reMindError later
                    // stops the progress dialog.
                    popupWindow.dismiss();
                }
            });

            // Reason codes follow the order of this string array, so reordering it changes which
            // code each reason sends.
            popupWindow.setItems(Arrays.asList(getResources().getStringArray(R.array.cancel_order_respon)));
            popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void delayReceiptOnClick(String orderCode) {
            // Each navigation handler builds an ARouter postcard for a fixed path, adds the order
            // code as an extra and navigates; no result comes back to this fragment.
            Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademange/OrderDelayedReceiptActivity");
            postcard.withString("orderCode", orderCode);
            postcard.navigation();
        }

        @Override
        public void deliveryDetailClick(String orderCode) {
            Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/DeliveryDetailActivity");
            postcard.withString("orderCode", orderCode);
            postcard.navigation();
         }

        @Override
        public void logisticsOnClick(String orderCode) {
            Postcard postcard = ARouter.getInstance().build("/msopp/logistics/OrderLogisticsInfoActivity");
            postcard.withString("orderCode", orderCode);
            postcard.navigation();
         }

        @Override
        public void modifyAddressOnClick(String serviceFlag, String orderCode) {
            Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/OrderModifyAddressActivity");
            postcard.withString("orderCode", orderCode);
            // This route also takes serviceFlag, passed on unchanged from the adapter.
            postcard.withString("serviceFlag", serviceFlag);
            postcard.navigation();
         }

        @Override
        public void modifyFreightOnClick(String orderCode) {
            Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/OrderModifyShippingCostActivity");
            postcard.withString("orderCode", orderCode);
            postcard.navigation();
         }

        @Override
        public void openOrderDetail(String orderCode, int od) {
            // Records the tapped row index before opening the detail screen.
            position = od;
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            // Navigates through Router with a callback; only onInterrupt acts, starting the
            // destination activity directly with the postcard's extras so the detail screen still
            // opens when navigation is interrupted.
            Router.getInstance().navigation(getActivity(), "/msopp/detail/OrderDetailActivity", bundle, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                }

                @Override
                public void onArrival(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                    Bundle bundle = postcard.getExtras();
                    Intent intent = new Intent(getActivity(), postcard.getDestination());
                    // NEW_TASK lets the activity start from this intent whatever the context's
                    // task state.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void shipOnClick(String orderCode, int od) {
            position = od;
            Bundle bundle = new Bundle();
            // This screen's bundle uses the key "order_code", not the "orderCode" used by most
            // other routes.
            bundle.putString("order_code", orderCode);
            // Square suppliers are checked before the user type, so they always get the first
            // screen whatever their type is. Type letters match case-insensitively, and a type not
            // listed gets the CAnd4PS screen, as on the order list.
            if (YTLoginInfoUtils.isSquareSupplier(context)) {
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            } else if ("h".equalsIgnoreCase(userType)) {
                // Only this branch opens a different screen; the c, LS, LP and N branches and the
                // fallback build the same path as the square-supplier case. A null userType
                // matches none of the tests and reaches the fallback.
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/HWGDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            } else if ("c".equalsIgnoreCase(userType)) {
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            } else if ("LS".equalsIgnoreCase(userType)) {
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            } else if ("LP".equalsIgnoreCase(userType)) {
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            } else if ("N".equalsIgnoreCase(userType)) {
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            } else {
                Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/CAnd4PSDeliverGoodsActivitiy");
                postcard.with(bundle);
                postcard.navigation();
            }
        }

        @Override
        public void urgesPaymentDetailOnClick(String orderCode) {
            Postcard postcard = ARouter.getInstance().build("/msopp/plug/trademanage/RemindPayDetailActivity");
            // Uses the "order_code" key, like the shipping bundle.
            postcard.withString("order_code", orderCode);
            postcard.navigation();
        }

        @Override //催单
        public void urgesPaymentOnClick(String orderCode) {
            // The dialog is stopped by reMindSuccess or reMindError when the request ends.
            setProgressDialog();
            remindPayment(orderCode);
        }

    };
    /**
     * The retry button is only made visible by a failed load with an empty list; tapping it shows
     * the loading view again and reloads page 1.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                pageNo = 1;
                loadOrderList(false, "" + type, queryStart, queryEnd, pageNo, pageSize);
            }
        }
    };

    /**
     * Null events are ignored. The listed ids scroll the list to the top and then refresh it.
     */
    private void handleOpenplatEvent(SuningOpenplatFormEvent event) {
        if (event == null) {
            return;
        }
        int id = event.id;
        //收到指定通知后回到顶部并刷新列表
        if (1048592 == id || 1048608 == id || 11 == id) {
            // Scrolling first puts the list at its top, so the refresh header can show. The
            // autoRefresh call is posted so it runs after the scroll, and it starts
            // onRefreshBegin, which reloads page 1.
            recyclerView.scrollToPosition(0);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh();
                }
            });
        }
    }

    /**
     * Overload resolution picks this method for a DeliverEvent reference; the base-type overload
     * returns early for DeliverEvent so it is not handled twice.
     */
    public void onSuningEvent(DeliverEvent event) {
        handleOpenplatEvent(event);
    }

    /**
     * The URL appends order code and reason code with an underscore, so order "A1" with reason
     * "01" becomes the base URL plus "A1_01". Failures share reMindError with the payment
     * reminder.
     */
    public void cancelOrder(String orderCode, String reasonCode) {
        String url = MessageFormat.format(DarwinConst.closeOrderUrl + "{0}_{1}", orderCode, reasonCode);
        new VolleyManager().postString(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                reMindError(error);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                cancelSuccess(json);
            }
        });

    }

    /**
     * The response must be a JSON object, or Gson's getAsJsonObject throws. The buttonErrorCode
     * test searches the text of the whole object. When the code equals the configured button error
     * code, only buttonErrorMsg is shown and the list is not reloaded.
     */
    public void cancelSuccess(String json) {
        // The dialog is stopped before parsing, so the popup's spinner ends on every success path.
        stopProgressDialog();
        String buttonErrorMsg = "";
        String buttonErrorCode = "";
        JsonParser pars = new JsonParser();
        JsonObject resultObj = pars.parse(json).getAsJsonObject();
        //判断返回数据如果是弹框文案的内容按照文案处理
        if (resultObj.toString().contains("buttonErrorCode")) {
            buttonErrorCode = resultObj.get("buttonErrorCode").getAsString();
            buttonErrorMsg = resultObj.get("buttonErrorMsg").getAsString();
        }
        if (!EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
            showGravityToast(buttonErrorMsg);
        } else {
            String msg = resultObj.get("errorMsg").getAsString();
            String returnFlag = resultObj.get("returnFlag").getAsString();
            if (!EmptyUtil.isEmptyString(msg)) {
                showGravityToast(msg);
            }
            // Reloads page 1 only for a non-empty flag other than "N", so "Y" reloads while "N" or
            // "" keeps the current list.
            if (!EmptyUtil.isEmptyString(returnFlag) && !"N".equals(returnFlag)) {
                pageNo = 1;
                loadOrderList(false, "" + type, queryStart, queryEnd, pageNo, pageSize);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // context must be set before initView, because initView reads the supplier type from it
        // and the adapter is built with it.
        rootView = inflater.inflate(R.layout.drawin_fragment_order_list, container, false);
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            // The key here is "authorizerAppid", which differs in case from the field name.
            authorizerAppId = args.getString("authorizerAppid", "");
        }
        // initView must run before initData, because the load callbacks touch loadingView,
        // ptrFrame and recyclerView.
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initData() {
        pageNo = 1;
        loadOrderList(false, "" + type, queryStart, queryEnd, pageNo, pageSize);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);
        // Must be read before initRecyclerView, which hands userType to the adapter.
        userType = YTLoginInfoUtils.getSupplierType(context);
        initRecyclerView();
    }

    /**
     * Shared failure path for cancel and payment reminder: it always stops the dialog and shows
     * the network warning only while context is set.
     */
    public void reMindError(VolleyNetError error) {
        stopProgressDialog();
        if (context == null) {
            return;
        }
        showGravityToast(R.string.network_warn);
    }

    /**
     * Same button-error handling as cancelSuccess, but otherwise it shows "resultMsg" and always
     * reloads page 1, with no returnFlag check.
     */
    public void reMindSuccess(String json) {
        stopProgressDialog();
        String buttonErrorMsg = "";
        String buttonErrorCode = "";

        JsonParser pars = new JsonParser();
        JsonObject resultObj = pars.parse(json).getAsJsonObject();
        if (resultObj.toString().contains("buttonErrorCode")) {
            buttonErrorCode = resultObj.get("buttonErrorCode").getAsString();
            buttonErrorMsg = resultObj.get("buttonErrorMsg").getAsString();
        }
        if (!EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
            //按文案显示处理信息
            showGravityToast(buttonErrorMsg);
        } else {
            String msg = resultObj.get("resultMsg").getAsString();
            showGravityToast(msg);
            pageNo = 1;
            loadOrderList(false, "" + type, queryStart, queryEnd, pageNo, pageSize);
        }
    }

    /**
     * Segments are joined with underscores in the order status, start, end, page, size.
     * MessageFormat formats the integers with the locale's number format, so page 1 gives "1" but
     * values of 1000 or more get grouping separators. getActivity() must be non-null when this is
     * called.
     */
    public void loadOrderList(final boolean isLoadMore, String status, String start, String end, int pageNo, int pageSize) {
        String url = MessageFormat.format(DarwinConst.orderListUrl + "{0}_{1}_{2}_{3}_{4}", status, start, end, pageNo, pageSize);
        if (YTLoginInfoUtils.isSquareSupplier(getActivity().getApplicationContext())) {
            AjaxParams params = new AjaxParams();
            // The app id is sent as a form parameter rather than a URL segment; a null id is
            // passed as it stands.
            params.put("wechatMiniProgramAppId", authorizerAppId);
            new VolleyManager().postString(url, params, new AjaxCallBack<OrderListJsonResult>() {

                @Override
                public void onSuccess(OrderListJsonResult orderListJSONObject) {
                    super.onSuccess(orderListJSONObject);
                    AppletsOrderListFragment.this.renderOrderList(isLoadMore, orderListJSONObject);
                }

                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    showListError(error);

                }
            });
        } else {
            AjaxParams params = new AjaxParams();
            params.put("wechatMiniProgramAppId", authorizerAppId);
            new VolleyManager().postString(url, params, new AjaxCallBack<OrderListJsonResult>() {

                @Override
                public void onSuccess(OrderListJsonResult orderListJSONObject) {
                    super.onSuccess(orderListJSONObject);
                    AppletsOrderListFragment.this.renderOrderList(isLoadMore, orderListJSONObject);
                }

                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    showListError(error);
                }
            });
        }
    }

    /**
     * With rows already shown, they are kept and only the footer shows a load failure; with an
     * empty list, the full-screen retry button appears. The refresh is always completed and
     * load-more reset, so the user can pull or scroll to try again.
     */
    public void showListError(VolleyNetError error) {
        if (orderList != null && !orderList.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            recyclerView.showLoadFailed();//加网络的监听
        } else {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }
        ptrFrame.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(R.string.network_warn);
    }

    /**
     * The URL is the base plus the order code. Square suppliers post with an empty parameter set
     * and others with none, and both report to reMindSuccess or reMindError.
     */
    public void remindPayment(String orderCode) {
        String url = MessageFormat.format(DarwinConst.remindPayUrl + "{0}", orderCode);
        if (YTLoginInfoUtils.isSquareSupplier(getActivity().getApplicationContext())) {
            AjaxParams params = new AjaxParams();
            new VolleyManager().postString(url, params, new AjaxCallBack<String>() {
                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    reMindError(error);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    reMindSuccess(json);
                }
            });
        } else {
            new VolleyManager().postString(url, new AjaxCallBack<String>() {
                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    reMindError(error);
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    reMindSuccess(json);
                }
            });

        }

    }

    /**
     * The indicators are stopped first, so they end even when the activity is gone or the result
     * is null. totalPage rounds up: 25 records at size 10 gives 25 % 10 = 5 > 0, so 25 / 10 + 1 =
     * 3; 20 records gives 2; 0 records gives 0, which turns load-more off.
     */
    public void renderOrderList(boolean isLoadMore, OrderListJsonResult orderListJSONObject) {
        loadingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        ptrFrame.refreshComplete();
        recyclerView.resetLoadMore();

        try {
            if (EmptyUtil.isNull(getActivity())) {
                return;
            }
            if (EmptyUtil.isNull(orderListJSONObject)) {
                return;
            }
            // The server's page number is trusted over the requested one before being moved
            // forward below.
            pageNo = orderListJSONObject.getPageNo();
            int totalPage = orderListJSONObject.getTotalRecords() % pageSize > 0 ? orderListJSONObject.getTotalRecords() / pageSize + 1 : orderListJSONObject.getTotalRecords() / pageSize;
            List<OrderList> lists = orderListJSONObject.getList();
            if (lists != null) {
                // A full reload clears the list before adding, and load-more appends. A null page
                // list leaves the rows as they are, but pageNo still moves forward.
                if (!isLoadMore) {

                    if (orderList != null && !orderList.isEmpty()) {
                        orderList.clear();
                    }
                }
                orderList.addAll(lists);
            }

            // For example, with server page 3 of 3 load-more is switched off, and with page 2 of 3
            // it stays on.
            if (totalPage <= pageNo) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            // Now points at the page the next load-more will ask for.
            pageNo++;
            orderListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            if (orderList != null && !orderList.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                recyclerView.showLoadFailed();//加网络的监听

            } else {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            }
            showGravityToast(R.string.network_warn);
        }

    }

    /**
     * Statistics page id for the tab; an unknown type reports the tab 0 id.
     */
    @Override
    public String getStatisticsPageId() {
        switch (type) {
            case 0:
                return getString(R.string.click_code_MSOP004006);
            case 1:
                return getString(R.string.click_code_MSOP004007);
            case 2:
                return getString(R.string.click_code_MSOP004008);
            case 3:
                return getString(R.string.click_code_MSOP004009);
            default:
                return getString(R.string.click_code_MSOP004006);
        }
    }

    /**
     * Statistics page name, using the same tab mapping and the same tab 0 fallback as the page id.
     */
    @Override
    public String getStatisticsProcessor() {
        switch (type) {
            case 0:
                return getString(R.string.page_orderlist_threemonth);
            case 1:
                return getString(R.string.page_orderlist_unpaid);
            case 2:
                return getString(R.string.page_orderlist_noship);
            case 3:
                return getString(R.string.page_orderlist_shipped);
            default:
                return getString(R.string.page_orderlist_threemonth);
        }
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        //DeliverEvent由重载方法处理
        if (event instanceof DeliverEvent) {
            return;
        }
        // Every other event, null included, goes to the shared handler, which drops null.
        handleOpenplatEvent(event);
    }
}
