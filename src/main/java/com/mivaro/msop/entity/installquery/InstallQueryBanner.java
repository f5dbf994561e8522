/*
 * Holds one banner item as three strings: picture URL, jump type and link address. The only
 * constructor takes all three, so there is no no-argument constructor; setters can still change
 * each field afterwards, and toString prints all three in quotes.
 */
package com.mivaro.msop.entity.installquery;

import java.io.Serializable;

/** 
* ClassName：InstallQueryBanner.java 
* @Description: banner图
*/
public class InstallQueryBanner implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 图片url
     */
    private String advertisingPictureUrl;

    /**
     * 跳转类型
     */
    private String jumpType;

    /**
     * 链接
     */
    private String linkAddress;

    /**
     * Arguments are stored as given, in the order picture URL, jump type, link; nothing here
     * rejects null or empty values.
     */
    public InstallQueryBanner(String advertisingPictureUrl,String jumpType,String linkAddress){
    	this.advertisingPictureUrl = advertisingPictureUrl;
    	this.jumpType = jumpType;
    	this.linkAddress = linkAddress;
    }
    
	public String getAdvertisingPictureUrl() {
		return advertisingPictureUrl;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setAdvertisingPictureUrl(String advertisingPictureUrl) {
		this.advertisingPictureUrl = advertisingPictureUrl;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	@Override
	public String toString() {
		return "InstallQueryBanner{" +
				"advertisingPictureUrl='" + advertisingPictureUrl + '\'' +
				", jumpType='" + jumpType + '\'' +
				", linkAddress='" + linkAddress + '\'' +
				'}';
	}
}
