/*
 * Applies base message settings from XML elements to an Iso8583MessageAttr. getIsoCfg finds the
 * constant whose configuration name equals the given name, or returns null.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583MessageAttr;

import org.dom4j.Element;

public enum IsoBaseCfgEnum { 

	PackHead("PackHead") { 
		@Override 
		public void paserAction(Iso8583MessageAttr attr, Element element) { 
			//解析报文头长度 
			if(element.attribute("length") != null) { 
				// The length is set only when the element has a length attribute; a non-numeric
				// value throws NumberFormatException, which is not caught here.
				attr.getBaseCfg().setLength(Integer.valueOf(element.attribute("length").getValue())); 
			} 
		} 
	}; 

	String strCfg; 

	private IsoBaseCfgEnum(String strCfg) { 
		this.strCfg = strCfg; 
	} 

	/** 
	* 按配置名获取枚举对象 
	* @param strCfg 
	*/ 
	public static IsoBaseCfgEnum getIsoCfg(String strCfg) { 
		for (IsoBaseCfgEnum isoBaseCfgEnum : IsoBaseCfgEnum.values()) { 
			if(isoBaseCfgEnum.strCfg.equals(strCfg)) return isoBaseCfgEnum; 
		} 
		return null; 
	} 
	/** 
	* @函数功能: 触发动作 
	* @参数: @param attr 
	* @参数: @param element 
	* @返回值: void 
	*/ 
	public abstract void paserAction(Iso8583MessageAttr attr, Element element); 
}
