package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 
 * <p>描        述：用于上传客户端当前的推送配置信息<p>
 *
 */
public class ConfigPushHttp extends FinalHttp {
	
	/**
	 * Only appCode is sent from these fields. toString reports all four, but setConfigPush does
	 * not update them; its request values come from its arguments.
	 */
	private String appCode = "SNYT";
	private String userCode="";
	private String categoryCode="";
	private String status="";
	private Context context;
			
	/**
	 * 设置推送配置的回调接口
	 */
	public interface SetConfigPushCallback {
		
		/**
		 * 标识设置推送配置成功
		 */
		void onSuccess();
		
		/**
		 * 标识设置推送配置失败
		 * @param msg 设置失败的原因
		 */
		void onFailed(String msg);
		
	}
	
	/**
	 * 用于设置推送配置的构造器
	 * @param context 上下文参数
	 */
	public ConfigPushHttp(Context context){
		this.context = context;
	}
	
	/**
	 * 用于设置推送配置
	 * @param userCode 用户编码
	 * @param categoryCode 目录编码
	 * @param status 是否静默
	 * @param callback 配置回调
	 */
	public void setConfigPush(String userCode,String categoryCode,String status,final SetConfigPushCallback callback){
		
		AjaxParams params = buildParams(userCode,categoryCode,status);

		// callback must not be null, because both result paths call it without a check.
		postString(getConfigPushUrl(), params, new AjaxCallBack<JSONObject>() {
			
			@Override
			public void onSuccess(JSONObject arg0) {
				super.onSuccess(arg0);
				// A null reply goes to onFailed with "". Only code 1000 counts as
				// success. A missing code reads as 0 and goes to onFailed with "mesg", or with ""
				// when that is absent.
				if(null == arg0){
					callback.onFailed("");
					return;
				}
				int code = arg0.optInt("code");
				
				if(1000 == code){
					callback.onSuccess();
				}else{
					String msg = arg0.optString("mesg");
					callback.onFailed(msg);
				}
			}
			@Override
			public void onFailure(VolleyNetError error) {
				super.onFailure(error);
				callback.onFailed(error.getMessage());
			}
		});
	}
	
	/**
	 * 通过参数信息构建请求的参数
	 * @param userCode 用户编码
	 * @param categoryCode 目录编码
	 * @param status 是否静默
	 * @return 构建成功的请求参数
	 */
	public AjaxParams buildParams(String userCode,String categoryCode,String status){
		AjaxParams params = new AjaxParams();
		params.put("appCode", appCode);
		params.put("userCode", userCode);
		params.put("categoryCode", categoryCode);
		// The status argument is sent under the key silentStatus.
		params.put("silentStatus", status);

		return params;
	}

	/**
	 * 获取设置PUSH配置的地址
	 * @return 设置PUSH配置的地址
	 */
	public String getConfigPushUrl(){
		return YunTaiChatConfig.getInstance(context).getFeedCategoryConfigUrl();
	}

	@Override
	public String toString() {
		return "ConfigPushTask{" +
				"appCode='" + appCode + '\'' +
				", userCode='" + userCode + '\'' +
				", categoryCode='" + categoryCode + '\'' +
				", status='" + status + '\'' +
				'}';
	}
}
