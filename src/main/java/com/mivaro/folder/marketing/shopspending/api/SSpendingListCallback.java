package com.mivaro.folder.marketing.shopspending.api;

import com.mivaro.folder.marketing.shopspending.model.ActivityListInfoModel;

/**
 * 消金拉新活动实体操作回调接口
 */
public interface SSpendingListCallback {
    /**
     * 查看活动详情
     * @param datas
     */
    void openDetail(ActivityListInfoModel datas);

    /**
     * 复制
     * @param datas
     */
    void copy(ActivityListInfoModel datas);

    /**
     * 编辑
     * @param datas
     */
    void edit(ActivityListInfoModel datas);

    /**
     * 结束活动
     * @param datas
     */
    void end(ActivityListInfoModel datas);

    /**
     * 删除
     * @param datas
     */
    void delete(ActivityListInfoModel datas);
}
