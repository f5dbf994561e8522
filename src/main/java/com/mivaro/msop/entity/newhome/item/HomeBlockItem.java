/*
 * A block with a name, a link and rows of BusinessListBean; setDataToList rebuilds those rows from
 * HomeYiQiTongItem.BusinessListBeanTwo rows, copying every field and every period value into new
 * beans.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.bean.BusinessItemBean;
import com.mivaro.msop.entity.newhome.bean.BusinessListBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A block of the business pager: its name, link and rows.
 */
public class HomeBlockItem implements Serializable {
    private String blockName;
    private String url;
    private List<BusinessListBean> dataList;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getUrl() {
        return url;
    }

    public List<BusinessListBean> getDataList() {
        return dataList;
    }

    /**
     * Fills the rows from the promotion reply, whose rows and values have the same parts.
     */
    public void setDataToList(List<HomeYiQiTongItem.BusinessListBeanTwo> rows) {
        List<BusinessListBean> list = new ArrayList<>();
        // A null input leaves an empty list rather than null, so getDataList never returns null
        // once this method has run.
        if (rows != null) {
            for (HomeYiQiTongItem.BusinessListBeanTwo row : rows) {
                BusinessListBean bean = new BusinessListBean();
                bean.setFieldName(row.getFieldName());
                bean.setPosition(row.getPosition());
                List<BusinessItemBean> items = new ArrayList<>();
                // A row whose item list is null gets an empty values list, so the row still
                // appears, just with zero items.
                if (row.getItem() != null) {
                    for (HomeYiQiTongItem.BusinessItemBeanTwo value : row.getItem()) {
                        BusinessItemBean item = new BusinessItemBean();
                        item.setTime(value.getTime());
                        item.setValue(value.getValue());
                        items.add(item);
                    }
                }
                bean.setItem(items);
                list.add(bean);
            }
        }
        // The field is replaced only at the end, so the previous list stays in place until the new
        // one is fully built, and the old list itself is never altered.
        dataList = list;
    }
}
