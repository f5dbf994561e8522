package com.mivaro.openplatform.framework.Ibase.list;

import java.util.List;

/**
 * 描述:列表相关接口
 */
public interface IBaseTabList {

    /**
     * 设置当前activity 标题
     *
     * @return 当前activity 标题
     */
    String setHeadTitle();

    /**
     * 设置tab标签
     *
     * @return tab数据
     */
    List<String> setTabTitle();

    /**
     * 设置viewpager对应fragment
     *
     * @param position viewpager position
     * @return fragment
     */
    BaseTabListFragment setViewPagerFragment(int position);
}
