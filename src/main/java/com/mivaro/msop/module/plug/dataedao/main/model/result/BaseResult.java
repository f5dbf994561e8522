/*
 * Status fields inherited by the response wrappers; callers check returnFlag before reading any
 * data.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import java.io.Serializable;

public class BaseResult implements Serializable{
    public String returnFlag;//响应标志 Y成功
    public String errorCode;//错误编码
    public String errorMsg;//错误描述
}
