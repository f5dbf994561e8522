/*
 * Describes the network request that submits evidence for an item. The item number, the proof
 * text, the uploaded image ids and the store code are put into one JSON object. That object's
 * string form is sent as the value of the single form parameter subProof to the submit-proof URL.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.submitevidence.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CExSubmitEvidenceTask extends YunTaiNetTask {
    private String itemNo;
    private String proofContent;
    private List<String> imageIds;
    private Context context;

    public CExSubmitEvidenceTask(String itemNo, String proofContent, List<String> imageIds, Context context) {
        this.itemNo = itemNo;
        this.proofContent = proofContent;
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("proofContent", proofContent);
            // The id list goes through CEUtility.joinWithSemicolon and is sent as one string value
            // rather than as a JSON array.
            jsonObject.put("imageId", CEUtility.joinWithSemicolon(imageIds));
            jsonObject.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));
            params.put("subProof", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.submitProofAddUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
