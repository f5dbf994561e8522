/*
 * Describes one network request that submits evidence for an item: a fixed URL, a method code and
 * a single "subProof" parameter holding a JSON string. The JSON carries the item number, the
 * evidence text and the uploaded image ids joined into one string by CEUtility. It adds the shop
 * code only when YTLoginInfoUtils reports a plaza user. The base task reads getUrl, getMethod and
 * getParams when it runs.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.submitevidence.task;

import android.content.Context;

import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CExSubmitEvidenceTask extends YunTaiNetTask {

    private String itemNo;
    private List<String> imageIds;
    private String proofContent;
    private Context context;

    public CExSubmitEvidenceTask(String itemNo, String proofContent,
                                 List<String> imageIds, Context context) {

        this.itemNo = itemNo;
        this.proofContent = proofContent;
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public final String getUrl() {
        return CExchangeGoodsManageConstants.submitProofUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }

    @Override
    public final AjaxParams getParams() {

        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("proofContent", proofContent);
            jsonObject.put("imageId", CEUtility.joinWithSemicolon(imageIds));

            if (YTLoginInfoUtils.isPlazaUser(context)) {
                jsonObject.put("shopCode", PlazaUserInfo.getInstance().getShopCode(context));
            }
            // If a JSONException is thrown before this line, subProof is never added and an empty
            // params object is returned.
            params.put("subProof", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;

    }
}
