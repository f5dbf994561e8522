/*
 * Empty interface that declares no constants or methods, so implementing it adds nothing.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model;

public interface TYPEIDS {

}
