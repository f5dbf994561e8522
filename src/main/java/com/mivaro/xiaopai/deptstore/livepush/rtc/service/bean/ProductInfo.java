/*
 * Product bean with public fields for picture, product code, shop code and title, emitted by
 * GetProductInfoUseCase.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    public String pictureUrl;
    public String productCode;
    public String shopCode;
    public String title;
}
