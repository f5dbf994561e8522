/*
 * Base for handlers of incoming socket packets. doBusiness routes each packet by its header type
 * to request or response handling. On a response, it first drops the header id from both send
 * monitors so the sent message is no longer tracked as pending. Subclasses supply their type key
 * through getBizType and override onRequest or onResponse. The protected getters read the current
 * user from the base service singleton.
 */
package com.mivaro.yuntai.chat.im.biz;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.im.GroupSendMessageMonitor;
import com.mivaro.yuntai.chat.im.SendMessageMonitor;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public abstract class AbstractBusiness implements IBusiness {
	
	protected Context context;
	public AbstractBusiness(Context context) {
		this.context = context;
    }
	
	abstract public String getBizType();

	/**
	 * Returns "" when the service singleton or its user info is absent; otherwise it returns the
	 * user info's field as stored.
	 */
	protected String getCompanyId(){
		String companyId = "";
		YunTaiBaseService service = YunTaiBaseService.getInstance();
		if(service != null) {
			YunTaiUserInfo userInfo = YunTaiBaseService.getInstance().getUserInfo();
            if(userInfo != null){
                companyId = userInfo.commpanyID;
            }
        }
        return  companyId;
	}

    /**
     * Cuts at the first "@", so "u1@host" gives "u1". A leading "@" (pos 0) or no "@" returns the
     * input unchanged, and null or empty input is returned as given.
     */
    protected String stripDomain(String jid){
        if(TextUtils.isEmpty(jid))
            return jid;
        int pos = jid.indexOf("@");
        return pos>0?jid.substring(0, pos):jid;
    }
	
	protected String getSessionId(){
		String sessionId = "";
        YunTaiBaseService service = YunTaiBaseService.getInstance();
        if(service != null) {
			YunTaiUserInfo userInfo = YunTaiBaseService.getInstance().getUserInfo();
            if(userInfo != null){
                sessionId = userInfo.sessionID;
            }
        }
        return  sessionId;
	}
	
	protected String getUserId(){
		String userId = "";
        YunTaiBaseService service = YunTaiBaseService.getInstance();
        if(service != null) {
			YunTaiUserInfo userInfo = YunTaiBaseService.getInstance().getUserInfo();
            if(userInfo != null){
                userId = userInfo.userID;
            }
        }
        return  userId;
	}
	
	@Override
	public void doBusiness(Packet<Map<String, ?>> packet) {
		// The packet and its header must be non-null, since both are dereferenced before any
		// subclass null check runs.
		String biztype = packet.getHead().getType();
		String headerId = packet.getHead().getId();
		// "1" = request, "2" = response
		if(StringUtils.equalsNullSafe("1", biztype)){
			onRequest(packet);
		}else if(StringUtils.equalsNullSafe("2", biztype)){
			// Both monitors are cleared because this code does not check which one holds the id,
			// and removal happens before onResponse runs.
			SendMessageMonitor.getInstance().removePending(headerId);
			GroupSendMessageMonitor.getInstance().removePending(headerId);
			onResponse(packet);
		}else{
			YunTaiLog.logDebug("AbstractBusiness", "_fun#doBusiness:Invalid biztype");
		}
	}
	
	protected void onRequest(Packet<Map<String, ?>> packet){
		
	}
	
	protected void onResponse(Packet<Map<String, ?>> packet){
		
	}

	@SuppressWarnings("unchecked")
	protected <T> T getBodyValue(Map<String, ?> body, String key){
		if(body.containsKey(key)){
			return (T)body.get(key);
		}
		return null;
	}
}
