package com.mivaro.sn_logreport.bean;

import java.io.Serializable;

/**
 * 校验鉴权信息返回的Result
 */

public class CheckAuthorizationResult extends BaseResult<Authorization> implements Serializable {

}
