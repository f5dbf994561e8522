/*
 * Serializable holder for one push message: fromBundle fills the message fields from a Bundle,
 * while channel, push type, app id and user id come only from setters. Defaults are pass-through
 * type 1, empty strings for text fields, and an empty extra map.
 */
package com.mivaro.cloud.push.pushservice;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 推送消息
 *
 */
public class PushMessage implements Serializable
{
	/**
	 * Fixed so that serialized instances do not depend on a computed class id.
	 */
	private static final long serialVersionUID = 1L;
	/** 消息内容格式  1--透传消息 0--通知 */
	private int pushType = 1;
	/** 应用id */
	private String appId = "";
	/** 用户标识 */
	private String userId = "";
	/** 消息 id */
	private String messageId;
	/** 推送通道提供商 */
	private String sdkChannel;
	/** 消息内容 */
	private String content = "";
	/** 通知类消息是否已发送过通知  */
	private boolean isNotified = false;
	/**  通知类消息的内容，在 Android 端展示在通知栏。 */
	private String description = "";
	/** 通知类消息的标题，在 Android 端展示在通知栏。 */
	private String title = "";
	/** 自定义键值对*/
	private HashMap<String, String> extra = new HashMap<String, String>();
	/** 通知id  */
	private int notifyId;
	/** 声音提醒  震动提醒   闪光灯提醒。*/
	private int notifyType;
	
	public void fromBundle(Bundle bundle)
	{
		// A null bundle leaves every field at its current value.
		if (bundle != null)
		{
			// Missing keys give null strings, false and 0, which replace the non-null defaults;
			// pushType, appId, userId and sdkChannel are not read from the bundle.
			this.messageId = bundle.getString("messageId");
			this.content = bundle.getString("content");
			this.description = bundle.getString("description");
			this.title = bundle.getString("title");
			this.isNotified = bundle.getBoolean("isNotified");
			this.notifyId = bundle.getInt("notifyId");
			this.notifyType = bundle.getInt("notifyType");
			// The value is cast unchecked: a missing extra leaves the map null, and a value that
			// is not a HashMap throws ClassCastException here.
			this.extra = (HashMap<String, String>) bundle.getSerializable("extra");
		}
	}
	
	public String getAppId()
	{
		return appId;
	}

	public String getContent()
	{
		return content;
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the held map itself, so changes made by the caller show in this message; it can be
	 * null after fromBundle.
	 */
	public HashMap<String, String> getExtra()
	{
		return extra;
	}
	
	public String getMessageId()
	{
		return messageId;
	}

	public int getNotifyId()
	{
		return notifyId;
	}

	public int getNotifyType()
	{
		return notifyType;
	}

	public int getPushType()
	{
		return pushType;
	}

	public String getSdkChannel()
	{
		return sdkChannel;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUserId()
	{
		return userId;
	}

	public boolean isNotified()
	{
		return isNotified;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setExtra(HashMap<String, String> extra)
	{
		// Recreates the map if fromBundle left it null, then copies the entries in, so later
		// changes to the argument do not reach this message; a null argument leaves it empty.
		if (this.extra == null)
		{
			this.extra = new HashMap<String, String>();
		}
		this.extra.clear();
		if (extra != null)
		{
			this.extra.putAll(extra);
		}
	}

	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	public void setNotified(boolean isNotified)
	{
		this.isNotified = isNotified;
	}

	public void setNotifyId(int notifyId)
	{
		this.notifyId = notifyId;
	}

	public void setNotifyType(int notifyType)
	{
		this.notifyType = notifyType;
	}

	public void setPushType(int pushType)
	{
		this.pushType = pushType;
	}

	public void setSdkChannel(String sdkChannel)
	{
		this.sdkChannel = sdkChannel;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	@Override
	public String toString()
	{
		// 200 is only an initial capacity; the buffer grows for longer content.
		StringBuffer sb = new StringBuffer(200);
		sb.append("pushType={").append(pushType).append("}")
			.append(",appId={").append(appId).append("}")
			.append(",userId={").append(userId).append("}")
			.append(",messageId={").append(messageId).append("}")
			.append(",sdkchannel={").append(sdkChannel).append("}")
			.append(",content={").append(content).append("}")
			.append(",description={").append(description).append("}")
			.append(",title={").append(title).append("}")
			.append(",isNotified={").append(isNotified).append("}")
			.append(",notifyId={").append(notifyId).append("}")
			.append(",notifyType={").append(notifyType).append("}")
			.append(", extra={").append(extra).append("}");
		return sb.toString();
	}
}
