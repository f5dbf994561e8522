/*
 * Keeps the signed-in account's profile values in the store named by YTConstant.nodeKey,
 * encrypting most of them with PBECoder on save and decrypting them on read. Most keys join a
 * YTConstant prefix to a user name, and the getters take that name from getUserName. saveUserName
 * must therefore run before the save methods that also call getUserName. Growth-stage values and
 * the login user type use fixed keys shared by every account. Getters return null when decryption
 * throws. Most save methods store "" when encryption throws, while saveRoleType and
 * saveSupplierType write nothing and return false.
 */
package com.mivaro.openplatform.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.service.msop.utils.PBECoder;

/**
 * 存放登录信息
 */
public class YTLoginInfoUtils {
    /**
     * Stored as plain text under a fixed key, unlike most values here; getLoginUserType reads it
     * back.
     */
    public static void saveLoginUserType(Context context, String loginUserType) {
        PreferenceUtil.putString(context,YTConstant.nodeKey,YTConstant.loginUserTypeKey,loginUserType);
    }

    /**
     * Reads the slot at userCustomKeyPrefix plus the current user name. When nothing is stored,
     * the default "" goes to PBECoder as is, and any exception from the read or the decryption
     * yields null.
     */
    public static String getUserCustomInfo(Context context) {
        try {
            return PBECoder.decryptString(
                    "PBE_PASSWORD_PLACEHOLDER",
                    PreferenceUtil.getString(context, YTConstant.nodeKey,
                            YTConstant.userCustomKeyPrefix + getUserName(context),""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The growth-stage key holds no user name, so this value and its picture and words siblings
     * are shared by every account on the device. It follows the same try, decrypt, null pattern as
     * getUserCustomInfo.
     */
    public static String getUserGrowthStage(Context context) {
        try {
            return PBECoder.decryptString(
                    "PBE_PASSWORD_PLACEHOLDER",
                    PreferenceUtil.getString(context, YTConstant.nodeKey,
                            YTConstant.userGrowthStageKey,""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUserGrowthStagePic(Context context) {
        try {
            return PBECoder.decryptString(
                    "PBE_PASSWORD_PLACEHOLDER",
                    PreferenceUtil.getString(context, YTConstant.nodeKey,
                            YTConstant.userGrowthStagePicKey,""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUserGrowthStageWords(Context context) {
        try {
            return PBECoder.decryptString(
                    "PBE_PASSWORD_PLACEHOLDER",
                    PreferenceUtil.getString(context, YTConstant.nodeKey,
                            YTConstant.userGrowthStageWordsKey,""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty or missing stored value returns "" before any decryption, so "" means nothing was
     * saved while null means decryption threw. The key has no separator, so user "u01" reads
     * "msop_suppliertype_sslu01".
     */
    public static String getMsopSupplierType(Context context) {
        String encrypt = PreferenceUtil.getString(context, YTConstant.nodeKey,
                "msop_suppliertype_ssl"+getUserName(context), "");

        if (TextUtils.isEmpty(encrypt)) {
            return "";
        } else {
            try {
                return PBECoder.decryptString(
                        "PBE_PASSWORD_PLACEHOLDER", encrypt);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Reads the current stored user's slot, while saveO2oFlag writes under the name passed to it.
     * The two meet only when that name equals the one saveUserName stored.
     */
    public static String getO2oFlag(Context context) {
        try {
            return PBECoder.decryptString(
                    "PBE_PASSWORD_PLACEHOLDER",
                    PreferenceUtil.getString(context, YTConstant.nodeKey,
                            YTConstant.o2oFlagKeyPrefix + getUserName(context),""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * shopNameKeyPrefix has no trailing underscore, so user "u01" maps to the key "shop_nameu01".
     * The empty check works as in getMsopSupplierType.
     */
    public static String getShopName(Context context) {
        String encrypt = PreferenceUtil.getString(context, YTConstant.nodeKey,
                YTConstant.shopNameKeyPrefix + getUserName(context), "");

        if (TextUtils.isEmpty(encrypt)) {
            return "";
        } else {
            try {
                return PBECoder.decryptString(
                        "PBE_PASSWORD_PLACEHOLDER", encrypt);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Yields null on any failure, which isSquareSupplier treats as false.
     */
    public static String getSquareSupplier(Context context) {
        try {
            return PBECoder.decryptString(
                    "PBE_PASSWORD_PLACEHOLDER",
                    PreferenceUtil.getString(context, YTConstant.nodeKey,
                            YTConstant.squareSupplierKeyPrefix + getUserName(context),""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * StatisticsUtil.sendClickEvent reads this as the shop id. It returns "" when nothing is
     * stored for the current user and null when decryption throws.
     */
    public static String getSupplierCode(Context context) {
        String encrypt = PreferenceUtil.getString(context, YTConstant.nodeKey,
                YTConstant.supplierCodeKeyPrefix + getUserName(context), "");
        if (TextUtils.isEmpty(encrypt)) {
            return "";
        } else {
            try {
                return PBECoder.decryptString(
                        "PBE_PASSWORD_PLACEHOLDER", encrypt);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * The empty check sits inside the try, but the results match getSupplierCode: "" when nothing
     * is stored and null on any exception, and isCtSupplier gives false for both.
     */
    public static String getSupplierType(Context context) {
        try {
            String encrypt = PreferenceUtil.getString(context, YTConstant.nodeKey,
                    YTConstant.supplierTypeKeyPrefix+getUserName(context), "");
            if (TextUtils.isEmpty(encrypt)) {
                return "";
            } else {
                return PBECoder.decryptString(
                        "PBE_PASSWORD_PLACEHOLDER", encrypt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Stored in plain text under a fixed key, and every per-user key read by the getters is built
     * from it. Before any name is saved, the default "" makes those keys the bare prefix, such as
     * "supplier_code_".
     */
    public static String getUserName(Context context) {
        String userName = PreferenceUtil.getString(context, YTConstant.nodeKey,
                YTConstant.userNameKey, "");
        return userName;
    }

    /**
     * The account's mobile number: the login name when it is one (11 digits starting with 1),
     * else "".
     */
    public static String getMobile(Context context) {
        String userName = getUserName(context);
        // String.matches needs the whole string to match, so "13812345678" is returned while
        // "1381234567" (ten digits) or "23812345678" gives "".
        return userName != null && userName.matches("1\\d{10}") ? userName : "";
    }

    public static String getLoginUserType(Context context) {
        String loginUserType = PreferenceUtil.getString(context, YTConstant.nodeKey,
                YTConstant.loginUserTypeKey, "");
        return loginUserType;
    }


    /**
     * Only the exact decrypted text "1" counts; "" and null both give false.
     */
    public static boolean isSquareSupplier(Context context) {
        return "1".equals(YTLoginInfoUtils.getSquareSupplier(context));
    }

    /**
     * The comparison is case-sensitive, so "ct" does not match, and a null type gives false.
     */
    public static boolean isCtSupplier(Context context) {
        return "CT".equals(YTLoginInfoUtils.getSupplierType(context));
    }

    /**
     * If encryption throws, "" overwrites the old value, and getUserCustomInfo later passes that
     * "" to PBECoder unchecked.
     */
    public static void saveUserCustomInfo(Context context, String str) {
        String encryptStr = "";
        try {
            encryptStr = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER",str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.userCustomKeyPrefix+getUserName(context), encryptStr);
    }

    /**
     * The key is fixed, so saving for one account replaces the value every other account reads.
     */
    public static void saveUserGrowthStage(Context context, String str) {
        String encryptStr = "";
        try {
            encryptStr = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER",str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.userGrowthStageKey, encryptStr);
    }

    public static void saveUserGrowthStagePic(Context context, String str) {
        String encryptStr = "";
        try {
            encryptStr = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER",str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.userGrowthStagePicKey, encryptStr);
    }

    public static void saveUserGrowthStageWords(Context context, String str) {
        String encryptStr = "";
        try {
            encryptStr = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER",str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.userGrowthStageWordsKey, encryptStr);
    }

    /**
     * Keyed by the currently stored user name, so call it after saveUserName for the account being
     * saved.
     */
    public static void saveMsopSupplierType(Context context,String suppliertype) {
        String encryptSST = "";
        try {
            encryptSST = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER", suppliertype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, "msop_suppliertype_ssl"+getUserName(context), encryptSST);
    }

    /**
     * Keyed by the userName argument rather than the stored name, so it can run before
     * saveUserName, but getO2oFlag finds the value only once saveUserName stores that same name.
     */
    public static void saveO2oFlag(Context context, String userName, String o2oFlag) {
        String str = "";
        try {
            str = PBECoder.encryptString(
                    "PBE_PASSWORD_PLACEHOLDER", o2oFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.o2oFlagKeyPrefix
                + userName, str);
    }

    /**
     * Returns false and leaves the stored value untouched when encryption yields null or anything
     * throws; it returns true only after the write call returns.
     */
    public static boolean saveRoleType(Context context, String userName,String roleType) {
        try {
            String str = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER", roleType);
            if (str == null) {
                return false;
            }

            PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.roleTypeKeyPrefix + userName, str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Because getShopName checks for empty text, a failed encryption here later reads back as "",
     * the same as no shop name.
     */
    public static void saveShopName(Context context, String shopName) {
        String encryptShopName = "";
        try {
            encryptShopName = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER", shopName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.shopNameKeyPrefix+getUserName(context), encryptShopName);
    }


    public static void saveSquareSupplier(Context context,String squareSupplier) {
        String str = "";
        try {
            str = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER",squareSupplier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.squareSupplierKeyPrefix+getUserName(context), str);
    }


    /**
     * Takes the user name explicitly, so getSupplierCode and StatisticsUtil find the code only
     * after saveUserName stores the same name.
     */
    public static void saveSupplierCode(Context context, String userName,String suppliercode) {
        String str = "";
        try {
            str = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER",suppliercode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.supplierCodeKeyPrefix+userName, str);
    }


    /**
     * Follows the same contract as saveRoleType: false means nothing was written.
     */
    public static boolean saveSupplierType(Context context, String userName,String suppliertype) {
        try {
            String str = PBECoder.encryptString("PBE_PASSWORD_PLACEHOLDER", suppliertype);
            if (str == null) {
                return false;
            }

            PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.supplierTypeKeyPrefix + userName, str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Changing the stored name moves every per-user getter to the new name's slots, and values
     * saved under the previous name stay in the store.
     */
    public static void saveUserName(Context context, String userName) {
        PreferenceUtil.putString(context, YTConstant.nodeKey, YTConstant.userNameKey, userName);
    }

}
