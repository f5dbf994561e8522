/*
 * Lets the activity hand the service its view and ask it to stop.
 */
package com.selterel.base.mvp.bindservice;

/**
 * 定义Service提供给Activity的操作接口
 */
public interface IServiceView<IAV> {

    public void initIAView(IAV iav);

    public void destroySelf();


}
