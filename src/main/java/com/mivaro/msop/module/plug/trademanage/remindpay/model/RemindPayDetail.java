/*
 * Carries one payment reminder's details as seven plain String properties: the reminder time,
 * channel, content and title, the template it belongs to, and whether the message arrived and was
 * read. Getters and setters store and return values unchanged, with no checks or defaults, so an
 * unset field reads as null. RemindPayDetailActivity gets an instance from
 * RemindPayJson.getResult() and copies each getter's value into its own TextView.
 */
package com.mivaro.msop.module.plug.trademanage.remindpay.model;

import java.io.Serializable;

public class RemindPayDetail implements Serializable
{
	/**
	 * Kept as a String, not parsed, so the time reaches the screen in whatever format the response
	 * carries.
	 */
	private String remindordertime;     //提醒下单时间
	private String remindpaychannel;   //下单渠道
	private String remindpaycontent;   //提醒付款内容
	private String msgarrivedstatus;   //提醒消息到达状态
	private String msgreadstatus;        //消息已读状态
	private String remindpayitle;         //提醒消息标题
	private String templatename;       //消息所属模板

	
	/**消息到达状态*/
	public String getMsgarrivedstatus()
	{
	    return this.msgarrivedstatus;
	}
	
	/**消息读取状态*/
	public String getMsgreadstatus()
	{
	    return this.msgreadstatus;
	}

	/**提醒下单时间*/
	public String getRemindordertime()
	{
	    return this.remindordertime;
	}
	
	/**下单渠道*/
	public String getRemindpaychannel()
	{
	    return this.remindpaychannel;
	}
	
	/**提醒付款内容*/
	public String getRemindpaycontent()
	{
	    return this.remindpaycontent;
	}
	
	/**提醒消息标题*/
	public String getRemindpayitle()
	{
	    return this.remindpayitle;
	}
	
	/**消息所属模板*/
	public String getTemplatename()
	{
	    return this.templatename;
	}
	
	public void setMsgarrivedstatus(String msgarrivedstatus)
	{
	    this.msgarrivedstatus = msgarrivedstatus;
	}
	
	public void setMsgreadstatus(String msgreadstatus)
	{
	    this.msgreadstatus = msgreadstatus;
	}


	public void setRemindordertime(String remindordertime)
	{
	    this.remindordertime = remindordertime;
	}


	public void setRemindpaychannel(String remindpaychannel)
	{
	    this.remindpaychannel = remindpaychannel;
	}

	public void setRemindpaycontent(String remindpaycontent)
	{
	    this.remindpaycontent = remindpaycontent;
	}

	public void setRemindpayitle(String remindpayitle)
	{
	    this.remindpayitle = remindpayitle;
	}
	
	public void setTemplatename(String templatename)
	{
	    this.templatename = templatename;
	}
	
}
