/*
 * Turns each XML attribute of an ISO 8583 field definition into a setting on an Iso8583FieldAttr.
 * getEnumIsoFieldAction picks the constant by attribute name and returns null for unknown names,
 * and paserAction parses the value and stores it. Any value that cannot be parsed or matched
 * raises Iso8583Exception, which carries the raw value and the attribute name.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.exception.Iso8583Exception;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;

import org.dom4j.Attribute;

/** 
* 域字段配置枚举 
*/ 
public enum EnumIsoFieldAction { 
	/**
	 * Parsed as an integer into setLengthSize, so "35" stores 35, while "3a" becomes an
	 * Iso8583Exception.
	 */
	BitNo("BitNo") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception { 
			try{
				attr.setLengthSize(Integer.valueOf(attribute.getValue())); 
			} catch (NumberFormatException e) { 
				throw new Iso8583Exception(attribute.getValue() + "#" + "bitno配置错!");
			} 
		} 
	}, 

	Type("Type") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception { 
			// getIsoType returns null for any string other than FIX, LLVAR or LLLVAR, and that
			// case is treated as a configuration error.
			IsoType isoType = IsoType.getIsoType(attribute.getValue()); 
			if(isoType != null) { 
				attr.setType(isoType); 
				return; 
			} 
			else throw new Iso8583Exception(attribute.getValue() + "#" + "Type配置错!");
	    } 
	}, 

	Length("Length") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception { 
			try{
				attr.setLength(Integer.valueOf(attribute.getValue())); 
			} catch (NumberFormatException e) { 
				throw new Iso8583Exception(attribute.getValue() + "#" + "Length配置错!");
			} 
		} 
	}, 

	sendFmt("sendFmt") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception { 
			// sendFmt is stored as the length format, which IsoType FIX packing uses to pick the
			// IsoFormat.
			IsoFormat isoFormat = IsoFormat.getIsoFormat(attribute.getValue()); 
			if(isoFormat != null) { 
				attr.setLengthFormat(isoFormat); 
				return; 
			} 
			else throw new Iso8583Exception(attribute.getValue() + "#" + "sendFmt配置错!");
		}
	}, 

	recvFmt("recvFmt") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, 	Attribute attribute) throws Iso8583Exception { 
			// recvFmt is stored as the format that every IsoType unpacker reads; if that format is
			// null, unpacking fails.
			IsoFormat format = IsoFormat.getIsoFormat(attribute.getValue()); 
			if(format != null) { 
				attr.setFormat(format); 
				return; 
			} 
			else throw new Iso8583Exception(attribute.getValue() + "#" + "recvFmt配置错!");
		} 
	}, 

	paddingDir("Padding-Direct") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception { 
			PaddingDirect direct = PaddingDirect.getPadding(attribute.getValue()); 
			if(direct != null) { 
				attr.setPaddingDirect(direct); 
				return; 
			} 
			else throw new Iso8583Exception(attribute.getValue() + "#" + "Padding-Direct配置错!");
		} 
	}, 

	PaddingChar("Padding-Char") { 
		@Override 
		public void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception { 
			// The pattern must match the whole value, so only a single hex digit or a single
			// whitespace character passes; for example, "F" is accepted and "FF" is rejected.
			if(attribute.getValue().matches("[0-9A-Fa-f\\s]")) attr.setPadChar(attribute.getValue()); 
			else throw new Iso8583Exception(attribute.getValue() + "#" + "Padding-Char配置错!");
		} 
	}; 

	/**
	 * Configuration attribute name; for paddingDir and PaddingChar the names are Padding-Direct
	 * and Padding-Char, which differ from the constant names.
	 */
	private String strAttr; 

	private EnumIsoFieldAction(String strAttr) { 
		this.strAttr = strAttr; 
	} 
	/** 
	* 获取枚举本身对象 
	* 
	* @param str 配置属性名
	*/ 

	public static EnumIsoFieldAction getEnumIsoFieldAction(String str) { 
		for(EnumIsoFieldAction isoCfgEnum : EnumIsoFieldAction.values()) { 
			if(isoCfgEnum.strAttr.equals(str)) return isoCfgEnum; 
		} 
		return null; 
	} 
	/** 
	* 触发动作，参数不合法抛出验证异常 
	* 
	* @param attr 
	* @param attribute 
	* @throws Iso8583Exception 
	*/ 
	public abstract void paserAction(Iso8583FieldAttr attr, Attribute attribute) throws Iso8583Exception; 
}
