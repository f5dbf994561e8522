/*
 * Factory interface that returns a fresh holder for each banner page.
 */
package com.mivaro.openplatform.component.banner.holder;

/**
 * 为轮播的每一页新建 Holder。
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
