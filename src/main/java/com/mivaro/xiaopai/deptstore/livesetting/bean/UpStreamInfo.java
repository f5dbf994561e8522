/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.mivaro.xiaopai.deptstore.livesetting.bean;

public class UpStreamInfo {
}
