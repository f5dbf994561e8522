/*
 * Holds the ISO 8583 field length types FIX, LLVAR and LLLVAR; getIsoType looks them up by name
 * and returns null for any other name. Packing goes through the field's length format and
 * unpacking through its format, so each IsoType hands the byte work to IsoFormat. Each handoff
 * first checks that the needed format is set, and otherwise throws IllegalArgumentException naming
 * the field.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.exception.Iso8583Exception;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583Field;
import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;

import java.io.ByteArrayInputStream;

/** 
* 域字段类型枚举 
*/ 
public enum IsoType { 
	FIX("FIX") { 
		@Override 
		public byte[] packer(Iso8583Field isoField) { 
			byte []bData = null; 
			// FIX packing uses the length format set by sendFmt, passing both the field data and
			// its attributes so that IsoFormat can enforce the exact length.
			IsoFormat isoFormat = isoField.getAttr().getLengthFormat(); 
			if(isoFormat == null) throw new IllegalArgumentException("域：" + isoField.getAttr().getLengthSize() + "解析数据类型错误");
			bData = isoFormat.paserPack(isoField.getData(), isoField.getAttr()); 
			return bData; 
			}
			@Override 
			public byte[] unpacker(Iso8583FieldAttr attr, ByteArrayInputStream inputStream) throws IllegalArgumentException { 
				byte []bData = null; 
				// Unpacking reads the recvFmt format and hands the stream and attributes to it;
				// the format can consult the field type itself.
				IsoFormat isoFormat = attr.getFormat(); 
				if(isoFormat == null) { 
					throw new IllegalArgumentException("域：" + attr.getLengthSize() + "解析数据类型错误"); 
				} 
				bData = isoFormat.paserUnPack(inputStream, attr); 
				return bData; 
			} 
		}, 
		LLVAR("LLVAR") { 
			@Override 
			public byte[] packer(Iso8583Field isoField) { 
				isoField.getAttr(); 
				throw null; 
			} 
			@Override 
			public byte[] unpacker(Iso8583FieldAttr attr, ByteArrayInputStream inputStream) throws IllegalArgumentException { 
				byte []bData = null; 
				IsoFormat isoFormat = attr.getFormat(); 
				if(isoFormat == null) { 
					throw new IllegalArgumentException("域：" + attr.getLengthSize() + "解析数据类型错误");
				} 
				bData = isoFormat.paserUnPack(inputStream, attr); 
				return bData; 
			}  
		}, 
		LLLVAR("LLLVAR") { 
			@Override 
			public byte[] packer(Iso8583Field isoField) { 
				isoField.getAttr(); 
				throw null; 
			} 
			@Override 
			public byte[] unpacker(Iso8583FieldAttr attr,	ByteArrayInputStream inputStream) throws IllegalArgumentException { 
				byte []bData = null; 
				IsoFormat isoFormat = attr.getFormat(); 
				if(isoFormat == null){ 
					throw new IllegalArgumentException("域：" + attr.getLengthSize() + "解析数据类型错误"); 
				}
				bData = isoFormat.paserUnPack(inputStream, attr); 
				return bData; 
			} 
		}; 
		/**
		 * Name that getIsoType matches exactly against the value of the Type attribute.
		 */
		private String sType; 

		private IsoType(String sType) { 
			this.sType = sType; 
		} 
		/** 
		* 获取类型对象 
		* @param sType 
		*/ 
		public static IsoType getIsoType(String sType) { 
			for(IsoType isoType : IsoType.values()) { 
				if(isoType.sType.equals(sType)) return isoType; 
			} 
			return null; 
		} 
		/** 
		* 封装打包 
		* @param isoField 
		*/ 
		public abstract byte[] packer(Iso8583Field isoField) throws Iso8583Exception; 
		/** 
		* 从输入流读取数据解析 
		* @param attr 
		* @param inputStream 
		*/ 
		public abstract byte[] unpacker(Iso8583FieldAttr attr,	ByteArrayInputStream inputStream) throws IllegalArgumentException; 
	}
