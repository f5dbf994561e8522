/*
 * Serializable response holder that wraps a single shop trend chart. Its toString embeds the
 * chart's own toString, or null when no chart is set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;

public class LiveShopTrendResult implements Serializable {

    private ChartTrendEntity shopTrend;

    public ChartTrendEntity getShopTrend() {
        return shopTrend;
    }

    public void setShopTrend(ChartTrendEntity shopTrend) {
        this.shopTrend = shopTrend;
    }

    @Override
    public String toString() {
        return "LiveShopTrendResult{" +
                "shopTrend=" + shopTrend +
                '}';
    }
}
