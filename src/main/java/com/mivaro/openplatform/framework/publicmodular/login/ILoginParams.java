/*
 * Supplies the orderChannel, dpfToken and detect login parameters as strings.
 */
package com.mivaro.openplatform.framework.publicmodular.login;

public interface ILoginParams {
    /**
     * 获取orderChannel
     */
    String orderChannel();

    /**
     * 获取DPFToken
     */
    String dpfToken();

    String detect();
}
