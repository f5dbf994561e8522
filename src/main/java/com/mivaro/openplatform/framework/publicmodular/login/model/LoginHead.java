/*
 * Empty Serializable class with only a version id and no fields.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

/**
 * 登录接口的 sn_head 部分（不含业务所用字段）。
 */
public class LoginHead implements Serializable {

    private static final long serialVersionUID = 1L;
}
