/*
 * Home-list entry whose public phone, email and jumpUrl fields are preset by their initializers,
 * so every new instance starts with the same contact values; callers can reassign the fields
 * directly.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;

public class HomeSupervisionItem implements HomeMultiItem, Serializable {
    public String phone = "000-00000000";
    public String email = "report@company.example";
    public String jumpUrl = "http://report.example/mobile/giftsReport/reportIndex.htm?system=MSOP";

    /**
     * @desc: [itemType] 17-廉正建设 举报版块
     */
    @Override
    public int getListItemType() {
        return 17;
    }
}
