/*
 * Home-list entry that carries a list of HomeAnnounceBean notices and reports a constant type code
 * through HomeMultiItem; only the default constructor exists, so the list arrives through the
 * setter.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 公告
 */

public class HomeAnnounceItem implements HomeMultiItem, Serializable {

    /**
     * Null until setNoticeList is called; the setter stores the given reference itself, not a
     * copy.
     */
    private List<HomeAnnounceBean> noticeList;

    public List<HomeAnnounceBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<HomeAnnounceBean> noticeList) {
        this.noticeList = noticeList;
    }

    @Override
    public String toString() {
        return "HomeAnnounceItem{" +
                "noticeList=" + noticeList +
                '}';
    }

    /**
     * @desc: [itemType] 2-公告
     */
    @Override
    public int getListItemType() {
        return 2;
    }
}
