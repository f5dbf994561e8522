package com.mivaro.openplatform.framework.Ibase.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:列表相关接口
 */
public interface IBaseList {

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
     * @return true:支持，false:不支持，默认支持
     */
    boolean loadMore();
}
