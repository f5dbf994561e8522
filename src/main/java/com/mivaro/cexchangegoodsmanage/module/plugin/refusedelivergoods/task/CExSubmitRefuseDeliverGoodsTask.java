/*
 * Sends a refusal to deliver one item. The constructor captures the item number, the chosen
 * reason, a description, image ids, optional video fields and a context. getRequestParams packs
 * these into a single JSON string under the key rejectDelivery, while the other two overrides
 * supply the method code and the URL. The context is used only to check for a plaza account and to
 * read its shop code.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task;

import android.content.Context;

import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.model.RefuseReasonDTO;
import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CExSubmitRefuseDeliverGoodsTask extends YunTaiNetTask {

    private String itemNo;
    private String operateDesc;
    /**
     * This must be non-null by the time the params are built, because its code and text are read
     * from it directly.
     */
    private RefuseReasonDTO rejectReasonDto;
    private List<String> imageIds;
    private String videoUrl;
    private String coverImage;
    private String channelWebId;
    private Context context;

    /**
     * This shorter form is for submissions without video. The video URL, cover image and channel
     * id become empty strings, so those keys are still sent, just blank.
     */
    public CExSubmitRefuseDeliverGoodsTask(String itemNo, String operateDesc, RefuseReasonDTO rejectReasonDto, List<String> imageIds, Context context) {
        this.itemNo = itemNo;
        this.operateDesc = operateDesc;
        this.rejectReasonDto = rejectReasonDto;
        this.imageIds = imageIds;
        this.videoUrl = "";
        this.coverImage = "";
        this.channelWebId = "";
        this.context = context;
    }

    public CExSubmitRefuseDeliverGoodsTask(String itemNo, String operateDesc, RefuseReasonDTO rejectReasonDto, List<String> imageIds, String videoUrl, String coverImage, String channelWebId, Context context) {
        this.itemNo = itemNo;
        this.operateDesc = operateDesc;
        this.rejectReasonDto = rejectReasonDto;
        this.imageIds = imageIds;
        this.videoUrl = videoUrl;
        this.coverImage = coverImage;
        this.channelWebId = channelWebId;
        this.context = context;
    }

    @Override
    public final AjaxParams getRequestParams() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null itemNo or operateDesc leaves
            // that field out of the body.
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("rejectReasonCode", rejectReasonDto.getRejectReasonCode());
            jsonObject.put("rejectReason", rejectReasonDto.getRejectReason());
            jsonObject.put("operateDesc", operateDesc);
            // The image ids are joined into one string by the utility rather than sent as a JSON
            // array.
            jsonObject.put("imageId", CEUtility.listToString(imageIds));
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("coverImage", coverImage);
            jsonObject.put("channelWebId", channelWebId);
            // plaza accounts also send their shop code
            if (YTLoginInfoUtils.isPlazaAccount(context)) {
                PlazaUserInfo.getInstance();
                jsonObject.put("shopCode", PlazaUserInfo.getShopCode(context));
            }

        } catch (JSONException e) {
            // A failed put is only printed, and the body then holds just the fields added before
            // it.
            e.printStackTrace();
        }
        params.put("rejectDelivery", jsonObject.toString());

        return params;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }

    @Override
    public final String getRequestUrl() {
        return CExchangeGoodsManageConstants.SUBMIT_REFUSE_DELIVER_GOODS_URL;
    }
}
