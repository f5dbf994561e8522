/*
 * Static helpers: version, error-code and endpoint constants, hex and MD5 digests, a keyed
 * character transform, permission checks, and lookups of the Wi-Fi IPv4 address and the active
 * network's generation. The methods share no mutable state and can be called in any order.
 * getWifiIp and getNetworkType first check their permission through checkPermission and return
 * null when it is missing. Several methods swallow failures and return an empty string or null
 * instead of throwing.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Common {
    static final String SDK_VERSION = "1.6.3";
    static final String SDK_TYPE = "android";

    /**
     * Distinct result and error codes from 1 to 9, one per named case.
     */
    static final int UNSUPPORT_DEVICE = 1;
    static final int NETWORK_ERROR = 2;
    static final int JSON_FORMAT_ERROR = 3;
    static final int LOAD_NATIVE_ERROR = 4;
    static final int CORE_TYPE_ERROR = 5;
    static final int LOAD_CORE_ERROR = 6;
    static final int VERSION_IS_NULL = 7;
    static final int RET_CODE_ERROR = 8;
    static final int RET_FAST_RESULT = 9;


    /**
     * One endpoint per deployment stage; the five differ only in host.
     */
    static final String SIT_URL = "https://dfpsit.collector.example/dfprs-collect/fp/android-simple-porto.json";
    static final String POC_URL = "https://dfppoc.collector.example/dfprs-collect/fp/android-simple-porto.json";
    static final String PRD_URL = "https://dfp.collector.example/dfprs-collect/fp/android-simple-porto.json";
    static final String PREN_URL= "https://dfpxgpre.collector.example/dfprs-collect/fp/android-simple-porto.json";
    static final String PRE_URL= "https://dfppre.collector.example/dfprs-collect/fp/android-simple-porto.json";

    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Emits two uppercase hex digits per byte, high nibble first; masking before the shift keeps
     * sign extension out. Example: byte -91 (0xA5) gives (0xA5 & 0xF0) >>> 4 = 10, so 'A', then
     * 0xA5 & 0x0F = 5, so '5', giving "A5". A null array throws NullPointerException.
     */
    static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Feeds the file into MD5 in 1 KB chunks and returns 32 uppercase hex characters. Any
     * exception, such as a missing file, a read error or an unavailable algorithm, yields an empty
     * string.
     */
    static String md5sum(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead;
        MessageDigest md5;
        try {
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the MD5 of the bytes as 32 lowercase hex characters, padding one-digit values with a
     * zero, so 0x0A becomes "0a". md5sum uses uppercase instead. If MD5 is unavailable, the result
     * is an empty string.
     */
    static String encryptionMd5(byte[] plainText) {
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(plainText);
            byte b[] = md.digest();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (Integer.toHexString(i & 0xFF).length() == 1)
                    buf.append("0").append(Integer.toHexString(i & 0xFF));
                else
                    buf.append(Integer.toHexString(i & 0xFF));
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return buf.toString();
    }
    
    /**
     * Builds a permutation of 0–255 from the key, then XORs each input character with a value
     * taken from that permutation as it keeps being shuffled. The keystream depends only on the
     * key and the position, so running transform again with the same key restores the input, and
     * the output is as long as the input. An empty key throws ArithmeticException from i % 0; a
     * null argument throws NullPointerException.
     */
    public static String transform(String original, String key){
		int []sbox = new int[256];
		byte[] key_new = new byte[256];
		for (int i = 0; i < 256; i++) {
			sbox[i] = i;
		}
		for (int i = 0; i < 256; i++) {
			// Repeats the key to fill 256 slots, keeping only the low 8 bits of each character.
			// For example, key "ab" gives a, b, a, b, and so on.
			key_new[i] = (byte)key.charAt(i%key.length());
		}
		int j=0;
		// Each step swaps two entries, so sbox stays a permutation of 0–255. The index j is mixed
		// from its running value, the current entry and the key byte.
		for(int i=0; i<255; i++){
			j=(j+sbox[i]+(key_new[i] & 0xFF))%256;
			int tmp=sbox[i];
			sbox[i]=sbox[j];
			sbox[j]=tmp;
		}

		char[] origin_chars = original.toCharArray();
		char[] return_chars = new char[origin_chars.length];
		int i = 0;
		j = 0;
		// For each character, i steps forward by one and wraps at 256, j adds sbox[i], the pair is
		// swapped, and the entry at the sum of the two swapped values mod 256 becomes that
		// character's key value.
		for(int k=0; k<origin_chars.length; k++){
			i++;
			i%=256;
			j=(j+sbox[i])%256;
			int tmp=sbox[i];
			sbox[i]=sbox[j];
			sbox[j]=tmp;
			int t = (sbox[i]+sbox[j]%256)%256;
			return_chars[k]=(char) ((char) sbox[t] ^ (char) origin_chars[k]);
		}
		return new String(return_chars);

	}

    /**
     * A null or empty permission name counts as not granted. Otherwise the result is true only for
     * PERMISSION_GRANTED, checked for both the calling process and this one.
     */
    static boolean checkPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * True only if every name passes. An empty array returns true; a null array throws.
     */
    static boolean checkPermissions(Context context, String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (!checkPermission(context, permissions[i]))
                return false;
        }
        return true;
    }

    /**
     * SDK_INT as a decimal string, for example "28".
     */
    public static String getApiLevel() {
        try {
            return String.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (Exception e) {
            return "";
        }
    }

    public static String intToIp(int i) {
        byte[] address = new byte[] { (byte) (i & 0xFF), (byte) ((i >> 8) & 0xFF), (byte) ((i >> 16) & 0xFF),
                (byte) (i >> 24 & 0xFF) };

        try {
            return InetAddress.getByAddress(address).getHostAddress();
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getWifiIp(Context context) {
        String ipAddress = null;
        if (checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);// 获取WifiManager

            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            ipAddress = intToIp(wifiinfo.getIpAddress());
        }
        return ipAddress;
    }

    /**
     * Returns "wifi", "2G", "3G", "4G" or a raw subtype name. It returns null when the permission
     * is missing, nothing is connected, the network is neither Wi-Fi nor mobile, or any exception
     * occurs.
     */
    public static String getNetworkType(Context context) {
        String retStr = null;
        try {
            if (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        retStr = "wifi";
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String typeName = info.getSubtypeName();
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN: // IDEN
                                retStr = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:// EVDO
                            case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPAP
                                retStr = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE: // LTE
                                retStr = "4G";
                                break;
                            // Any subtype not listed falls back on its name: the three 3G names
                            // map to "3G", and anything else is returned as reported, which may be
                            // empty or null.
                            default:
                                if ("TD-SCDMA".equalsIgnoreCase(typeName) || "WCDMA".equalsIgnoreCase(typeName)
                                        || "CDMA2000".equalsIgnoreCase(typeName)) {
                                    retStr = "3G";
                                } else {
                                    retStr = typeName;
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return retStr;
    }
}
