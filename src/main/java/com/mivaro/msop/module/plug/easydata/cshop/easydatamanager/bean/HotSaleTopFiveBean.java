/*
 * Serializable row holder of plain strings; HotSaleTopFiveAdapter reads rank, imgUrl, gds_nm and
 * keyValue, parsing rank as an integer.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean;

import java.io.Serializable;

public class HotSaleTopFiveBean implements Serializable {
    public String rank;
    public String gds_id;
    public String gds_nm;
    public String keyValue;
    public String vendorCd;
    public String imgUrl;
}
