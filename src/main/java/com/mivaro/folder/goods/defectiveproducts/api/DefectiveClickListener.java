package com.mivaro.folder.goods.defectiveproducts.api;

import com.mivaro.folder.goods.defectiveproducts.model.FaultFieldModel;

import java.util.List;

/**
 * 主页条目点击回调
 */
public interface DefectiveClickListener {
    /**
     * 展示提示
     * @param fieldKey 提示标题
     * @param fieldValue 提示message
     */
    public void showTip(String fieldKey, String fieldValue);

    /**
     * 跳转到详情页
     * @param model 数据
     */
    public void jumpToDetail(List<FaultFieldModel> model);

}
