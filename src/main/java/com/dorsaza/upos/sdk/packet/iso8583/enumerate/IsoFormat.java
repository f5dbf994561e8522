/*
 * Holds the ISO 8583 field data formats, which the field configuration selects by code through
 * getIsoFormat and which IsoType calls to pack or unpack field bytes. getIsoFormat returns null
 * for any code other than n, an, ans or b. For an, ans and b, packing returns the same array after
 * a length check that applies only to FIX fields.
 */
package com.dorsaza.upos.sdk.packet.iso8583.enumerate;

import com.dorsaza.upos.sdk.packet.iso8583.model.Iso8583FieldAttr;

import java.io.ByteArrayInputStream;

/** 
* 字段值数据类型枚举
* 
 */ 
public enum IsoFormat { 
	n("n") { 
		@Override 
		public byte[] paserPack(byte[] data, Iso8583FieldAttr attr) throws IllegalArgumentException { 
			attr.getType(); 
			throw null; 
		} 
		@Override 
		public byte[] paserUnPack(ByteArrayInputStream inputStream, Iso8583FieldAttr attr) throws IllegalArgumentException { 
			attr.getType(); 
			throw null; 
			} 
		}, 
		an("an") { 
			@Override 
			public byte[] paserPack(byte[] data, Iso8583FieldAttr attr) throws IllegalArgumentException { 
				// Only FIX fields must match the configured length exactly. With a length of 8, 8
				// bytes pass through unchanged, while 7 bytes throw an error that names the field
				// by the length size BitNo configures.
				if((data.length != attr.getLength())&&attr.getType() == IsoType.FIX) { 
					throw new IllegalArgumentException("域：" + attr.getLengthSize() + "长度错误"); 
				} 
				return data; 
				} 
				@Override 
				public byte[] paserUnPack(ByteArrayInputStream inputStream, Iso8583FieldAttr attr) { 
					attr.getType(); 
					throw null;
				} 
			}, 
			ans("ans") { 
				@Override 
				public byte[] paserPack(byte[] data, Iso8583FieldAttr attr) throws IllegalArgumentException { 
					// Same rule as an: a FIX field's data must be exactly the configured length,
					// and other types pass through unchanged.
					if((data.length != attr.getLength())&&attr.getType() == IsoType.FIX) { 
						throw new IllegalArgumentException("域：" + attr.getLengthSize() + "长度错误"); 
					} 
					return data; 
					} 
					@Override 
					public byte[] paserUnPack(ByteArrayInputStream inputStream, Iso8583FieldAttr attr) { 
						attr.getType(); 
						throw null; 
						} 
					}, 
					b("b") { 
						@Override 
						public byte[] paserPack(byte[] data, Iso8583FieldAttr attr) throws IllegalArgumentException { 
							// Binary data gets the same FIX-only exact length check and is
							// returned as the same array, not a copy.
							if((data.length != attr.getLength())&&attr.getType() == IsoType.FIX) {
								throw new IllegalArgumentException("域：" + attr.getLengthSize() + "长度错误"); 
							}
							return data; 
						} 
						@Override 
						public byte[] paserUnPack(ByteArrayInputStream inputStream, Iso8583FieldAttr attr) { 
							attr.getType(); 
							throw null; 
					} 
				}; 
				/**
				 * Code matched by getIsoFormat, as written in the sendFmt and recvFmt attributes.
				 */
				String sFormat; 

				private IsoFormat(String sFormat) { 
					this.sFormat = sFormat; 
				} 
				/** 
				* 获取IsoFormat对象 
				* 
				* @param sFormat 
				*/ 
				public static IsoFormat getIsoFormat(String sFormat) { 
					for(IsoFormat isoFormat:IsoFormat.values()) { 
						if(isoFormat.sFormat.equals(sFormat)) return isoFormat; 
					} 
					return null; 
				} 

				/** 
				* @函数功能: 从数据节点解出数据并根据配置的属性解析，若不合法则抛出异常 
				* @参数: @param data 
				* @参数: @param attr 
				* @返回值: byte[] 
				*/ 
				public abstract byte[] paserPack(byte[] data, Iso8583FieldAttr attr) throws IllegalArgumentException; 

				/** 
				* @函数功能: 从报文流读取数据进行解包并根据配置属性解析，若不合法，抛出异常 
				* @参数: @param inputStream 
				* @参数: @param attr 
				* @返回值: byte[] 
				*/ 
				public abstract byte[] paserUnPack(ByteArrayInputStream inputStream, Iso8583FieldAttr attr) throws IllegalArgumentException;
}
