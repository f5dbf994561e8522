/*
 * Builds and sends the network requests for product editing and product lookup. Every method
 * creates its own AjaxParams and a new VolleyManager, and the reply goes to the caller's callback,
 * so no state is shared between calls. Update methods put form fields, with lists sent as JSON
 * array strings made by Gson. Only updateProductBaseInfo and updateProductParameters add an sSign
 * field, which they compute after every other field is in place. The query methods do not send
 * form fields: they put the codes into the URL with MessageFormat and issue a GET.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.LpProductRequest;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.LsProductRequest;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSalesEntity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.SignParamsUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PMActionController {
    public static void updateProductBaseInfo(Context context, ProductInfoEntity entity, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("productCode", Utility.nullToEmpty(entity.getProductCode()));
        params.put("cmTitle", Utility.nullToEmpty(entity.getTitle()));
        params.put("sellpoint", Utility.nullToEmpty(entity.getSellPoint()));
        // The signature is computed from params as they stand here, so it has to come after the
        // last field; a field put after this line would not have been seen by the signer.
        String sSign = SignParamsUtil.signAjaxParams(context, params);
        params.put("sSign", sSign);
        new VolleyManager().postString(
                Constant.modifyMultiplyProductUrl,
                params,
                callBack);
    }

    /**
     * Both lists hold five values in the same fixed order (price, sell point, barcode, inventory,
     * title), so the old and new value of a field sit at the same index.
     */
    public static void updateProductParameters(Context context, ProductInfoEntity originEntity, ProductInfoEntity entity, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("productCode", originEntity.getProductCode());
        params.put("cultureType", originEntity.getCultureType());
        List<String> originParameters = new ArrayList<>();
        originParameters.add(Utility.nullToEmpty(originEntity.getPrice()));
        originParameters.add(Utility.nullToEmpty(originEntity.getSellPoint()));
        originParameters.add(Utility.nullToEmpty(originEntity.getBarcode()));
        // Null values become "" except inventory, which becomes "1" when it is null or empty; "0"
        // is kept as "0".
        originParameters.add(TextUtils.isEmpty(originEntity.getInventory()) ? "1" : originEntity.getInventory());
        originParameters.add(Utility.nullToEmpty(originEntity.getTitle()));
        // Gson writes the list as a JSON array string, e.g. ["9.90","","","1","Title"], which is
        // then sent as one form field.
        params.put("originalParameters", new Gson().toJson(originParameters, List.class));

        List<String> newParameters = new ArrayList<>();
        newParameters.add(Utility.nullToEmpty(entity.getPrice()));
        newParameters.add(Utility.nullToEmpty(entity.getSellPoint()));
        newParameters.add(Utility.nullToEmpty(entity.getBarcode()));
        newParameters.add(!TextUtils.isEmpty(entity.getInventory()) ? entity.getInventory() : "1");
        newParameters.add(Utility.nullToEmpty(entity.getTitle()));
        params.put("newParameters", new Gson().toJson(newParameters, List.class));
        String sSign = SignParamsUtil.signAjaxParams(context, params);
        params.put("sSign", sSign);
        new VolleyManager().postString(
                Constant.modifySingleProductUrl,
                params,
                callBack);
    }

    /**
     * Each request object becomes one element of a JSON array, sent under the single key "params";
     * no sSign is added.
     */
    public static void uploadLsProducts(List<LsProductRequest> body, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String json = new Gson().toJson(body, List.class);
        params.put("params", json);
        new VolleyManager().postString(
                Constant.revisionModifyUrl,
                params,
                callBack);
    }

    /**
     * Posts to the same URL and under the same key as uploadLsProducts; only the element type of
     * the list differs.
     */
    public static void uploadLpProducts(List<LpProductRequest> body, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String json = new Gson().toJson(body, List.class);
        params.put("params", json);
        new VolleyManager().postString(
                Constant.revisionModifyUrl,
                params,
                callBack);
    }

    /**
     * The three values are wrapped in one JSON object, which is sent as the single GET parameter
     * LpgUpdatePeople.
     */
    public static void updatePeopleNum(String productCode, String itemCode, String peopleNum, AjaxCallBackWrapper callBack) {
        try {
            String url = Constant.modifyNumberUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productCode", productCode);
            jsonObject.put("itemCode", itemCode);
            // In org.json a null value removes the key, so a null itemCode or peopleNum leaves
            // that key out of the object instead of sending null.
            jsonObject.put("peopleNum", peopleNum);
            String param = jsonObject.toString();
            params.put("LpgUpdatePeople", param);
            new VolleyManager().getString(url, params, callBack);
        } catch (JSONException e) {
            // On JSONException the request is never made, so callBack is not called.
            e.printStackTrace();
        }
    }

    /**
     * Uses a different URL from updateProductBaseInfo and adds no sSign.
     */
    public static void updateProductTitle(String productCode, String title, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("productCode", Utility.nullToEmpty(productCode));
        params.put("cmTitle", Utility.nullToEmpty(title));
        new VolleyManager().postString(Constant.modifyCmTitleUrl, params, callBack);
    }

    public static void updateInventoryNums(List<String> inventoryNums, String productCodes, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        params.put("invNums", new Gson().toJson(inventoryNums, List.class));
        // Unlike most other fields here, productCodes is passed through without converting null to
        // "".
        params.put("productCode", productCodes);
        new VolleyManager().postString(Constant.modifyMwInvNumUrl, params, callback);
    }

    public static void updateProductSales(String warehouseNumber, List<ProductSalesEntity> mProductSalesList, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        // The warehouse number is sent under the key "productCode".
        params.put("productCode", Utility.nullToEmpty(warehouseNumber));
        params.put("params", new Gson().toJson(mProductSalesList, List.class));
        new VolleyManager().postString(
                Constant.batchUpdateProductUrl,
                params,
                callBack);

    }

    /**
     * The three lists are serialized one by one, and nothing here checks that they have the same
     * length. Keeping their indexes aligned is left to the caller.
     */
    public static void updateEditPrices(List<String> priceOrNum, List<String> productCodes, List<String> lineNums, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("editPriceOrNum", new Gson().toJson(priceOrNum, List.class));
        params.put("editProductCode", new Gson().toJson(productCodes, List.class));
        params.put("lineNums", new Gson().toJson(lineNums, List.class));
        new VolleyManager().postString(Constant.modifyProductPriceUrl, params, callBack);
    }

    public static void updateEditInventories(List<String> inventoryNums, List<String> productCodes, List<String> lineNums, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("editNum", new Gson().toJson(inventoryNums, List.class));
        params.put("editProductCode", new Gson().toJson(productCodes, List.class));
        params.put("lineNums", new Gson().toJson(lineNums, List.class));
        new VolleyManager().postString(Constant.modifySwInvNumUrl, params, callBack);
    }

    public static void queryProductInfo(String workCode, AjaxCallBack callBack) {
        // MessageFormat reads the whole string as a pattern, so the base URL must not contain
        // single quotes or braces. For example, workCode "A1" gives base + "A1", and a null
        // workCode gives the base URL alone.
        String url = Constant.findProductInvNumUrl + "{0}";
        MessageFormat mf = new MessageFormat(url);
        String code = Utility.nullToEmpty(workCode);
        Object[] objs = {code};
        new VolleyManager().getString(mf.format(objs), callBack);
    }

    public static void querySubProductSales(String partitionNum, String productCode, AjaxCallBack callBack) {
        // Two codes are joined by an underscore. For example, "7010" and "000123" give base +
        // "7010_000123", and two nulls give base + "_".
        MessageFormat mf = new MessageFormat(Constant.batchUpdateActionDetailUrl + "{0}_{1}");
        String warehouseNumber = Utility.nullToEmpty(partitionNum);
        String subProductCode = Utility.nullToEmpty(productCode);
        Object[] objs = {warehouseNumber, subProductCode};
        new VolleyManager().getString(mf.format(objs), callBack);
    }

    public static void queryProductStatus(String productCode, AjaxCallBack callBack) {
        // Works the same way as queryProductInfo, but with the sub-product detail base URL.
        MessageFormat mf = new MessageFormat(Constant.subProductDetailUrl + "{0}");
        String pn = Utility.nullToEmpty(productCode);
        Object[] objs = {pn};
        new VolleyManager().getString(mf.format(objs), callBack);
    }
}
