package com.mivaro.msop.util;

/**
 * [偏好工具]
*/
public class PreferenceUtil extends com.mivaro.openplatform.framework.utils.PreferenceUtil {
}
