/*
 * Sends the refusal of an exchange for one item. The constructors store the item number, the
 * refusal text, the uploaded image ids and the optional video data, and buildParams serialises
 * them into one JSON string. The short constructor fills the three video fields with empty
 * strings, so those keys are always present in the JSON. The same JSON string is sent under two
 * parameter names to the reject-barter confirm URL.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusechangegoods.task;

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

public class CExRefuseChangeGoodsTask extends YunTaiNetTask {
    private Context context;
    private String itemNo;
    private String operateDesc;
    private List<String> imageIds;
    private String videoUrl;
    private String coverImage;
    private String channelWebId;

    /**
     * Used when no video is attached; videoUrl, coverImage and channelWebId become empty strings
     * rather than null.
     */
    public CExRefuseChangeGoodsTask(String itemNo, String operateDesc, List<String> imageIds, Context context) {
        this.itemNo = itemNo;
        this.operateDesc = operateDesc;
        this.imageIds = imageIds;
        this.videoUrl = "";
        this.coverImage = "";
        this.channelWebId = "";
        this.context = context;
    }

    public CExRefuseChangeGoodsTask(String itemNo, String operateDesc, List<String> imageIds, String videoUrl, String coverImage, String channelWebId, Context context) {
        this.itemNo = itemNo;
        this.operateDesc = operateDesc;
        this.imageIds = imageIds;
        this.videoUrl = videoUrl;
        this.coverImage = coverImage;
        this.channelWebId = channelWebId;
        this.context = context;
    }

    @Override
    public final AjaxParams buildParams() {
        AjaxParams params = new AjaxParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("operateDesc", operateDesc);
            // The list is collapsed into one string by CEUtility.joinWithSemicolon and stored
            // under the singular key imageId.
            jsonObject.put("imageId", CEUtility.joinWithSemicolon(imageIds));
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("coverImage", coverImage);
            jsonObject.put("channelWebId", channelWebId);
            // shopCode is added only for offline-plaza users; for everyone else the key is absent.
            if (YTLoginInfoUtils.isOfflinePlazaUser(context)) {
                jsonObject.put("shopCode", PlazaUserInfo.getInstance().getShopCode(context));
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were put before it.
            e.printStackTrace();
        }

        params.put("rejectDelivery", jsonObject.toString());
        params.put("rejectBarter", jsonObject.toString());
        return params;
    }

    @Override
    public final String getUrl() {
        return CExchangeGoodsManageConstants.rejectBarterConfirmUrl;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }
}
