package com.mivaro.openplatform.framework.Ibase.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 描述:列表相关接口
 */
public interface IBaseSearchList {

    /**
     * 设置adapter
     *
     * @return adapter
     */
    RecyclerView.Adapter setAdapter();

    /**
     * 设置分隔线
     *
     * @return itemDecoration
     */
    RecyclerView.ItemDecoration setItemDecoration();

    /**
     * 展示可以筛选
     *
     * @return true 展示筛选器，false 不展示
     */
    boolean showSelect();

    /**
     * 需要筛选的数据
     *
     * @return 筛选数据，为空时默认不展示筛选器
     */
    List<String> setSelectData();

    /**
     * 下拉刷新请求
     */
    void pullDown();

    /**
     * 上拉加载更多
     */
    void pullUp();

    /**
     * 是否需要支持加载更多
     *
     * @return true:支持，false:不支持
     */
    boolean loadMore();

    /**
     * 支持搜索
     */
    void search();
}
