package com.mivaro.aiguang.config;

/**
 * 类说明：常量类
 *
 */
public interface Common {

}
