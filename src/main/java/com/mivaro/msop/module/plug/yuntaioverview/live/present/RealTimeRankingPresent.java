/*
 * Loads three real-time rankings (flow products, hot-sale products and hot-sale shops) and sends
 * follow requests, reporting each outcome to RealTimeRankingIView. Each method builds a task,
 * attaches an AjaxCallBack and starts it; the methods share no fields, so they can be called in
 * any order. The three loaders apply the same checks in turn. A null body or missing ranking block
 * gives the generic load-failure string, a return flag other than "Y" gives the server's error
 * message, and an empty list gives the no-data string; only then is the list sent on. toggleFollow
 * instead receives raw JSON and parses it with Gson according to focusType.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.present;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.LiveResponse;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop.FLowProductTopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop.FLowProductTopEntityResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop.FLowProductTopJsonRoot;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.follow.FollowProductJSONResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.follow.FollowShopJSONResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.HotSaleProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.HotSaleProductJsonRoot;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.HotSaleProductResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop.HotSaleShopJSONResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleshop.HotSaleShopResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.task.FLowGoodsTopTask;
import com.mivaro.msop.module.plug.yuntaioverview.live.task.FollowTask;
import com.mivaro.msop.module.plug.yuntaioverview.live.task.HotSaleProductTopTask;
import com.mivaro.msop.module.plug.yuntaioverview.live.task.HotSaleShopTopTask;
import com.mivaro.msop.module.plug.yuntaioverview.live.view.RealTimeRankingIView;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 实时排名 -- Present
 */

public class RealTimeRankingPresent extends XPresent<RealTimeRankingIView> {

    /**
     * 加载流量商品排行
     * @param cateCd 品类
     * @param vendorType 场优
     */
    public void loadFlowProductTop(final String terType, String cateCd, final String vendorType) {
        YunTaiNetTask flowProductTask = new FLowGoodsTopTask(terType, cateCd, vendorType);
        flowProductTask.setOnCallback(new AjaxCallBack<FLowProductTopJsonRoot>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // Checked on every view call because the reply is asynchronous and the view can be
                // null by then.
                if (getView() != null) {
                    getView().loadFlowProductFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(FLowProductTopJsonRoot result) {
                super.onSuccess(result);
                // Both the root and its FlowComTop50 block must be present; if either is missing,
                // it is reported with the same message as a network error.
                if (result != null && result.getFlowComTop50() != null) {

                    // The flag is compared with equalsIgnoreCase, so "Y" and "y" both count as
                    // success, while any other flag, including null, goes to the branch that shows
                    // getErrorMsg().
                    FLowProductTopEntityResult entityResult = result.getFlowComTop50();
                    //成功
                    if ("Y".equalsIgnoreCase(entityResult.getReturnFlag())) {

                        // An empty list is reported through the failure callback with the no-data
                        // string, so the view is never handed an empty ranking as a success.
                        List<FLowProductTopEntity> productEntityList = entityResult.getDataList();
                        //没有数据
                        if (EmptyUtil.isEmptyList(productEntityList)) {
                            if (getView() != null) {
                                getView().loadFlowProductFail(MyApplication.getInstance2().getResources().getString(R.string.not_data));
                            }
                        } else {
                            //商品图片
                            PhotoListResult photoListResult = result.getPhotoList();
                            // The image map is built only once the list is known to be non-empty.
                            // Without a photoList, the view gets an empty map rather than null.
                            HashMap<String, String> imageUrlMap = new HashMap<>();
                            if (photoListResult != null) {
                                imageUrlMap = photoListResult.getHashMapImageList();
                            }

                            if (getView() != null) {
                                getView().loadFlowProductSuccess(productEntityList, imageUrlMap);
                            }
                        }
                    } else {
                        if (getView() != null) {
                            // Shows the server's own error text, not a local string.
                            getView().loadFlowProductFail(entityResult.getErrorMsg());
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().loadFlowProductFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        flowProductTask.start();
    }

    /**
     * 加载热卖商品排行
     * @param cateCd 品类
     * @param vendorType 场优
     */
    public void loadHotSaleProductTop(final String terType, String cateCd, final String vendorType) {
        // Follows the same flow as loadFlowProductTop, but reads the ranking from getComTop50 and
        // reports through the hot-sale product view methods.
        YunTaiNetTask task = new HotSaleProductTopTask(terType, cateCd, vendorType);
        task.setOnCallback(new AjaxCallBack<HotSaleProductJsonRoot>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().loadHotSaleProductFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(HotSaleProductJsonRoot result) {
                super.onSuccess(result);
                // A missing body or a missing ComTop50 block counts as a load failure, not as
                // empty data.
                if (result != null && result.getComTop50() != null) {

                    HotSaleProductResult entityResult = result.getComTop50();
                    //成功
                    if ("Y".equalsIgnoreCase(entityResult.getReturnFlag())) {

                        // Example: flag "y" with an empty list leads to the no-data message, while
                        // flag "N" reports getErrorMsg() whatever the list holds.
                        List<HotSaleProductEntity> productEntityList = entityResult.getDataList();
                        //没有数据
                        if (EmptyUtil.isEmptyList(productEntityList)) {
                            if (getView() != null) {
                                getView().loadHotSaleProductFail(MyApplication.getInstance2().getResources().getString(R.string.not_data));
                            }
                        } else {
                            //商品图片
                            PhotoListResult photoListResult = result.getPhotoList();
                            // The empty default keeps the image argument non-null when the reply
                            // carries no photoList.
                            HashMap<String, String> imageUrlMap = new HashMap<>();
                            if (photoListResult != null) {
                                imageUrlMap = photoListResult.getHashMapImageList();
                            }

                            if (getView() != null) {
                                getView().loadHotSaleProductSuccess(productEntityList, imageUrlMap);
                            }
                        }
                    } else {
                        //获取错误信息
                        if (getView() != null) {
                            getView().loadHotSaleProductFail(entityResult.getErrorMsg());
                        }
                    }
                } else {
                    if (getView() != null) {
                        // Reached when the body or its ComTop50 block is null.
                        getView().loadHotSaleProductFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        task.start();
    }

    /**
     * 加载热卖门店排行
     * @param cateCd 品类
     */
    public void loadHotSaleShopTop(String terType, String cateCd, final String vendorType) {
        // Applies the same checks as the product rankings, except that no photo list is read; the
        // shop ranking goes to the view on its own.
        YunTaiNetTask task = new HotSaleShopTopTask(terType, cateCd, vendorType);
        task.setOnCallback(new AjaxCallBack<HotSaleShopJSONResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().loadHotSaleShopFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                }
            }

            @Override
            public void onSuccess(HotSaleShopJSONResult result) {
                super.onSuccess(result);
                // The hot-shop block is fetched once and reused for the flag, the list check and
                // the error message.
                if (result != null && result.getHotShopTop() != null) {
                    HotSaleShopResult hotSaleShopResult = result.getHotShopTop();
                    if ("Y".equalsIgnoreCase(hotSaleShopResult.getReturnFlag())) {
                        //没有数据
                        if (EmptyUtil.isEmptyList(hotSaleShopResult.getDataList())) {
                            if (getView() != null) {
                                getView().loadHotSaleShopFail(MyApplication.getInstance2().getResources().getString(R.string.not_data));
                            }
                        } else {
                            if (getView() != null) {
                                // Reached only when the flag is "Y" in any case and the list has
                                // entries.
                                getView().loadHotSaleShopSuccess(hotSaleShopResult.getDataList());
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().loadHotSaleShopFail(hotSaleShopResult.getErrorMsg());
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().loadHotSaleShopFail(MyApplication.getInstance2().getResources().getString(R.string.app_load_data_fail));
                    }
                }
            }
        });
        task.start();
    }

    /**
     * 关注店铺或商品
     * @param cateCd 品类
     * @param vendorType 场优
     * @param focusType 聚焦类型，0 为店铺
     */
    public void toggleFollow(String cateCd, String vendorType, String focusObjId, final int focusType) {
        // All four arguments go into the request; focusType also decides below which wrapper the
        // reply is parsed into.
        YunTaiNetTask task = new FollowTask(cateCd, vendorType, focusObjId, focusType);
        // The body arrives as a raw String because its JSON shape depends on focusType, so it is
        // parsed here rather than bound by the task.
        task.setOnCallback(new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().followFail(MyApplication.getInstance2().getResources().getString(R.string.operation_fail));
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty or null body is reported as an operation failure without attempting to
                // parse it.
                if (TextUtils.isEmpty(result)) {
                    if (getView() != null) {
                        getView().followFail(MyApplication.getInstance2().getResources().getString(R.string.operation_fail));
                    }
                } else {
                    // response stays null if Gson returns null or the wrapper lacks its block, and
                    // that null leads to the failure message below.
                    LiveResponse response = null;
                    Gson gson = new Gson();
                    // Only 0 selects the shop wrapper read through getDoFocusShop; any other
                    // value, e.g. 1 or 2, is parsed as a product reply through getDoFocusCom.
                    if (focusType == 0) {
                        // The anonymous TypeToken subclass supplies the wrapper's Type for Gson to
                        // bind the JSON into.
                        FollowShopJSONResult shopJSONResult = gson.fromJson(result, new TypeToken<FollowShopJSONResult>() {
                        }.getType());
                        if (shopJSONResult != null) {
                            response = shopJSONResult.getDoFocusShop();
                        }
                    } else {
                        FollowProductJSONResult productJSONResult = gson.fromJson(result, new TypeToken<FollowProductJSONResult>() {
                        }.getType());
                        if (productJSONResult != null) {
                            response = productJSONResult.getDoFocusCom();
                        }
                    }
                    if (response == null) {
                        if (getView() != null) {
                            getView().followFail(MyApplication.getInstance2().getResources().getString(R.string.operation_fail));
                        }
                    } else {
                        // Uses the same case-insensitive "Y" rule as the ranking loaders.
                        if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                            if (getView() != null) {
                                // The boolean given to followSuccess is true only when focusObjId
                                // equals "1" ignoring case; e.g. "1" gives true, while "A12" or
                                // null gives false.
                                getView().followSuccess("1".equalsIgnoreCase(focusObjId));
                            }
                        } else {
                            if (getView() != null) {
                                // A non-"Y" flag shows the server's error message.
                                getView().followFail(response.getErrorMsg());
                            }
                        }
                    }
                }
            }
        });
        // Starts the request; the view hears back only through the callback above.
        task.start();
    }
}
