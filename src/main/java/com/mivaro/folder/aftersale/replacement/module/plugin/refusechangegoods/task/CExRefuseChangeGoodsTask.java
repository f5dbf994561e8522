/*
 * Builds the request that submits a refusal of an exchange-goods confirmation to
 * rejectBarterConfirmUrl. The constructors capture the order number, reason, uploaded image ids
 * and, optionally, video data. getRequestBody packs these, plus the current store code, into one
 * JSON string. Callers without a video use the short constructor, which leaves the three video
 * fields as empty strings.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusechangegoods.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒绝确认换货
 */
public class CExRefuseChangeGoodsTask extends YunTaiNetTask {
    private String itemNo;
    private String operateDesc;
    private List<String> imageIds;
    private String videoUrl;
    private String coverImage;//视频封面地址
    private String channelWebId;
    private Context context;

    /**
     * 不带视频
     *
     * @param itemNo      订单号
     * @param operateDesc 拒绝理由
     * @param imageIds    图片id
     */
    public CExRefuseChangeGoodsTask(String itemNo, String operateDesc, List<String> imageIds, Context context) {
        this.itemNo = itemNo;
        this.operateDesc = operateDesc;
        this.imageIds = imageIds;
        // Empty strings rather than null keep videoUrl, coverImage and channelWebId present in the
        // JSON, since org.json's put drops a key whose value is null.
        this.videoUrl = "";
        this.coverImage = "";
        this.channelWebId = "";
        this.context = context;
    }

    /**
     * 带视频
     *
     * @param itemNo       订单号
     * @param operateDesc  拒绝理由
     * @param imageIds     图片id
     * @param videoUrl     视频url
     * @param coverImage   视频封面Url
     * @param channelWebId channelWebId
     */
    public CExRefuseChangeGoodsTask(String itemNo, String operateDesc, List<String> imageIds, String videoUrl,
                                    String coverImage, String channelWebId, Context context) {
        this.itemNo = itemNo;
        this.operateDesc = operateDesc;
        this.imageIds = imageIds;
        this.videoUrl = videoUrl;
        this.coverImage = coverImage;
        this.channelWebId = channelWebId;
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();

        try {
            object.put("itemNo", itemNo);
            object.put("operateDesc", operateDesc);
            // The image id list goes out as one string built by CEUtility.joinWithSemicolon, not
            // as a JSON array.
            object.put("imageId", CEUtility.joinWithSemicolon(imageIds));
            object.put("videoUrl", videoUrl);
            object.put("coverImage", coverImage);
            object.put("channelWebId", channelWebId);
            // 处理门店
            object.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));
        } catch (JSONException e) {
            // On a JSONException the error is only printed, and whatever fields were already put
            // are still sent.
            e.printStackTrace();
        }
        // The same JSON string is sent under both the rejectDelivery and rejectBarter form keys.
        params.put("rejectDelivery", object.toString());
        params.put("rejectBarter", object.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.rejectBarterConfirmUrl;
    }
}
