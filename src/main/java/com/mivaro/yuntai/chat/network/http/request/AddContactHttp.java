/*
 * Posts a caller-built parameter set to the add-contact address from the shared chat config and
 * reports the outcome to a Handler. The reply's result.resultType decides the message: 458801
 * carries the string "success" when it matches and no object otherwise, while 458802 follows a
 * network failure or a reply that cannot be read.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class AddContactHttp extends net.tsz.afinal.FinalHttp {
		private Handler handler;
		private Context context;

		public AddContactHttp(Handler handler, Context context){
			this.handler = handler;
			this.context = context;
		}

		private String getAddContactUrl(){
			return YunTaiChatConfig.getInstance(context).getAddContactUrl();
		}
		
		/**
		 * Clears any still-queued message with the same code first, so the Handler sees only the
		 * latest outcome. A null obj becomes an empty message, and without a Handler nothing is
		 * sent.
		 */
		private void sendResultMessage(int what, String obj) {
			if (handler != null) {
				handler.removeMessages(what);
				if(null != obj){
					Message msg=new Message();
					msg.what=what;
					msg.obj=obj;
					 handler.sendMessage(msg);
				 }else{
				handler.sendEmptyMessage(what);
				}
			}
		}

		public void addContact(net.tsz.afinal.http.AjaxParams params) {

			String param = getAddContactUrl();

			setContentType("application/json; charset=utf-8");
			setUrlEncode(false);

			postString(param, params, new AjaxCallBack<JSONObject>() {

				@Override
				public void onFailure(VolleyNetError error) {
					super.onFailure(error);
					YunTaiLog.logWarning("AddContactHttp", "error= " + error);
					sendResultMessage(458802, null);
				}

				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					YunTaiLog.logWarning("AddContactHttp", "result= " + arg0);
					try {
						// A reply lacking a result object makes optJSONObject return null, so the
						// optString call throws and the catch reports 458802 instead.
						String resultType = arg0.optJSONObject("result").optString("resultType");
						if("success".equals(resultType)){
							sendResultMessage(458801, resultType);
						}else{
							sendResultMessage(458801, null);
						}
					} catch (Exception e) {
						YunTaiLog.logWarning("AddContactHttp", "exception=" + e);
						sendResultMessage(458802, null);
					}
				}

			});

		}

	}
