/*
 * Encrypts and decrypts with PBEwithSHA1andDES, deriving the key from a password and applying a
 * salt with 50 iterations. encryptString encrypts the default-charset bytes of the text with the
 * class salt and returns uppercase hex. decryptString parses that hex and decrypts with the same
 * salt, which succeeds only with the same password, salt and iteration count.
 */
package com.mivaro.service.msop.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PBECoder {  
    /**
     * Used by encryptString and decryptString; the byte methods take their own salt argument,
     * which shadows this field.
     */
    private static byte []salt="sn201706".getBytes();  
    
    
    /**
	 * 把字节数组转成十六进制字符串
	 */
	public static  String toHexString(byte[] m) {
		StringBuilder hexString = new StringBuilder();
		for (long i = 0, l = m.length; i < l; ++i) {
			// Masking with 0xFF gives 0..255, so toHexString yields one or two digits, and a
			// single digit is left-padded: byte 0x05 gives "5", then "05".
			String stmp = Integer.toHexString(m[(int) i] & 0XFF);
			if (stmp.length() == 1) {
				hexString.append("0");
			}
			hexString.append(stmp);
		}
		return hexString.toString().toUpperCase();
	}
    
    /** 
     * 解密 
     * @param src 数据源  
     * @param pwd 密码 
     * @param salt 盐值 
     */  
    public static byte[] decryptBytes(byte[] src,String pwd,byte[] salt) throws Exception{  
        //生成密钥      
        Key key = createPbeKey(pwd);     
          
        // Must equal the iteration count in encryptBytes, or decrypting its output fails.
        int iterator=50;  
        PBEParameterSpec pbeParamSpec=new PBEParameterSpec(salt, iterator);         
        Cipher cipher=Cipher.getInstance("PBEwithSHA1andDES");         
        cipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);         
        return cipher.doFinal(src);   
    }  
    
    /**
	 * 解密
	 */
	public static String decryptString(String pwd, String str) throws Exception {
		byte[] tmpKey = decryptBytes(hexToBytes(str), pwd, salt);
		return new String(tmpKey);

	}
    
    /**
	 * 加密
	 */
	public static String encryptString(String pwd, String str) throws Exception {
		return toHexString(encryptBytes(str.getBytes(),pwd,salt));

	}
      
    /** 
     * 加密 
     * @param src 数据源  
     * @param pwd 密码 
     * @param salt 盐值 
     */  
    public static byte[] encryptBytes(byte[] src,String pwd,byte[] salt) throws Exception{  
        //生成密钥       
        Key key=createPbeKey(pwd);        
        //构造参数,迭代次数       
        int iterator=50;  
        PBEParameterSpec pbeParamSpec=new PBEParameterSpec(salt,iterator);        
        Cipher cipher=Cipher.getInstance("PBEwithSHA1andDES");         
        cipher.init(Cipher.ENCRYPT_MODE, key,pbeParamSpec);         
        return cipher.doFinal(src);  
    }  
    
    
    /**
	 * 将十六进制编码的字符串转换为byte数组
	 */
	public static byte[] hexToBytes(String hexString) {
		if (hexString == null) {
			return null;
		}
		hexString = hexString.trim();
		int length = hexString.length();
		// Null, blank or odd-length input returns null, and so does any non-hex pair below. For
		// example, "0a1F" gives {0x0A, 0x1F}.
		if (length == 0 || length % 2 != 0) {
			return null;
		}
		byte[] bts = new byte[length / 2];
		try {
			for (int i = 0, l = hexString.length(); i < l; i = i + 2) {
				bts[i / 2] = (byte) (Integer.decode("0x" + hexString.substring(i, i+2)).intValue());
			}
		} catch (Exception e) {
			return null;
		}
		return bts;
	}
    
    
      
    /** 
     * 创建密钥 
     */  
    private static  Key createPbeKey(String password) throws Exception {            
          // The salt is not part of the key spec; it is supplied later through PBEParameterSpec
          // when the cipher is initialised.
          PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());  
          SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEwithSHA1andDES");             
          return keyFactory.generateSecret(keySpec);  
    }  
  
}
