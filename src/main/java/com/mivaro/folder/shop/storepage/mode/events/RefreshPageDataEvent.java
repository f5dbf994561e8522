package com.mivaro.folder.shop.storepage.mode.events;

/**
 * 用于刷新页面列表
 */

public class RefreshPageDataEvent {
}
