/*
 * Requests sales-analysis trend data for one goods item and a set of indicators. getRequestBody
 * sends goodsCode as "gdsCd" and three query values as plain form fields. It also joins the
 * selected CoreEntity targets' codes into a comma-separated "queryIndex", then posts to
 * Constant.productSaleAnalysisUrl with method code 2 and expects EasyGoodsTrendResult.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

public class QuerySaleAnalysisPhotoTask extends YunTaiNetTask<EasyGoodsTrendResult> {


    private String goodsCode;
    private String dateType;
    private String terType;
    private String queryDate;
    /**
     * Supplies the target codes for queryIndex. The list is stored as the reference passed in and
     * is read only when the body is built.
     */
    private List<CoreEntity> targetEntities;

    public QuerySaleAnalysisPhotoTask(String goodsCode, String dateType, String terType, String queryDate, List<CoreEntity> targetEntities) {
        this.goodsCode = goodsCode;
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.targetEntities = targetEntities;
    }

    /**
     * Same join as the product-photo task: entities with codes "X", "Y" and "Z" give "X,Y,Z,", and
     * removing the comma at lastIndexOf yields "X,Y,Z". An empty list returns "" early, because
     * deleteCharAt(-1) on an empty builder would throw.
     */
    private String joinTargetCodes() {
        StringBuilder builder = new StringBuilder();
        if (EmptyUtil.isEmptyList(targetEntities)) {
            return "";
        }

        for (CoreEntity coreEntity : targetEntities) {
            builder.append(coreEntity.getTargetCode());
            builder.append(",");
        }

        builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // Unlike the other goods-code tasks in this package, the code is a plain form field here
        // rather than a key inside a JSON object.
        params.put("gdsCd", goodsCode);
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("queryDate", queryDate);
        params.put("queryIndex", joinTargetCodes());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.productSaleAnalysisUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
