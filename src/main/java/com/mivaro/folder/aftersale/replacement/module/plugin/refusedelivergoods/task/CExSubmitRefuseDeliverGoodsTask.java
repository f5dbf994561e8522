/*
 * Builds the request that confirms a refused delivery. A constructor stores the item, reason,
 * description, image ids and optional video details. getRequestBody then puts them into one JSON
 * object, adds the store code looked up through OfflineUtil with the stored Context, and sends
 * that JSON as the single form field rejectDelivery to the confirm URL.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model.RefuseReasonDTO;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CExSubmitRefuseDeliverGoodsTask extends YunTaiNetTask {
	
	private String itemNo;
	private String operateDesc;
	private RefuseReasonDTO refuseReason;
	private List<String> imageIds;
	private String videoUrl;
	private String coverImage;
	private String channelWebId;
	private Context context;
	
	
	/**
	 * Short form without video: videoUrl, coverImage and channelWebId become empty strings, so the
	 * request still carries those keys with "" values, whereas org.json's put with a null value
	 * would drop the key.
	 */
	public CExSubmitRefuseDeliverGoodsTask(String itemNo,String operateDesc,RefuseReasonDTO refuseReason,List<String> imgIdList,Context context){
		this.itemNo = itemNo;
		this.operateDesc =operateDesc;
		this.refuseReason = refuseReason;
		this.imageIds = imgIdList;
		this.videoUrl = "";
		this.coverImage = "";
		this.channelWebId = "";
		this.context = context;
	}

	
	@Override
	public AjaxParams getRequestBody() {
		AjaxParams params = new AjaxParams();
		JSONObject jsonParams = new JSONObject();
		
		try {
			jsonParams.put("itemNo", this.itemNo);
			// refuseReason must be non-null here; a null reason throws a NullPointerException,
			// which the JSONException handler below does not catch.
			jsonParams.put("rejectReasonCode", refuseReason.getRejectReasonCode());
			jsonParams.put("rejectReason", refuseReason.getRejectReason());
			jsonParams.put("operateDesc", this.operateDesc);
			jsonParams.put("imageId", CEUtility.joinWithSemicolon(imageIds));
			jsonParams.put("videoUrl", this.videoUrl);	
			jsonParams.put("coverImage", this.coverImage);	
			jsonParams.put("channelWebId", this.channelWebId);
			jsonParams.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and the request still goes out with
			// whatever keys were added before the failure.
			e.printStackTrace();
		}
		params.put("rejectDelivery", jsonParams.toString());
		return params;
	}

	@Override
	public String getUrl() {
		return CExchangeGoodsManageConstants.rejectDeliveryConfirmUrl;
	}

	public CExSubmitRefuseDeliverGoodsTask(String itemNo,String operateDesc,RefuseReasonDTO refuseReason,List<String> imgIdList,String videoUrl,String coverImage,String channelWebId,Context context){
		this.itemNo = itemNo;
		this.operateDesc =operateDesc;
		this.refuseReason = refuseReason;
		this.imageIds = imgIdList;
		this.videoUrl = videoUrl;
		this.coverImage = coverImage;
		this.channelWebId = channelWebId;
		this.context = context;
	}

	@Override
	public int getMethod() {
		return 2;
	}

}
