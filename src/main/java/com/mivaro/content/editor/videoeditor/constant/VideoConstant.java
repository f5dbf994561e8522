package com.mivaro.content.editor.videoeditor.constant;

import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.model.Store;

import java.util.List;

/**
 * State of the editor session shared by its screens: the back-end environment (SDK_ENV 1-3), the
 * user (custNum, staff, tenant, line), the authorised accounts and the one in use, and the store
 * chosen for related products.
 */
public class VideoConstant {

    public static int SDK_ENV;

    public static String CUSTNUM;
    public static String staffId;
    public static String tenantId;
    public static String lineId;
    public static boolean isVgou;

    public static List<AuthUserInfo> mAuthUserInfoList;
    public static AuthUserInfo mAuthUserInfo;
    public static String hgId;
    public static String supplierCode;
    public static String contentNumType;

    public static Store mStore;
    public static String cityCode;
}
