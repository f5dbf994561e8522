/*
 * Requests product chart data for a set of indicators. The constructor keeps three query values
 * and a list of CoreEntity targets. getRequestBody sends the values as form fields, plus the
 * targets' codes joined into one comma-separated "queryIndex" field, and posts to
 * Constant.productPhotoUrl with method code 2.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

public class QueryProductPhotoTask extends YunTaiNetTask {


    private String dateType;
    private String terType;
    private String queryDate;
    private List<CoreEntity> targetEntities;

    public QueryProductPhotoTask(String dateType, String terType, String queryDate, List<CoreEntity> targetEntities) {
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.targetEntities = targetEntities;
    }

    /**
     * Appends each target code followed by a comma, then removes the last comma, so codes "A" and
     * "B" give "A,B," and then "A,B". When EmptyUtil reports the list empty it returns "" before
     * the loop; otherwise lastIndexOf would give -1 and deleteCharAt(-1) would throw.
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
        params.put("dateType",dateType);
        params.put("terType",terType);
        params.put("queryDate",queryDate);
        // The join runs each time the body is built, so the field reflects the list's contents at
        // that moment.
        params.put("queryIndex",joinTargetCodes());

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.productPhotoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
