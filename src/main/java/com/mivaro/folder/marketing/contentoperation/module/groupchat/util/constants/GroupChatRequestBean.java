package com.mivaro.folder.marketing.contentoperation.module.groupchat.util.constants;

/**
 * 简介：数据查询接口封装的RequestBean类
 */
public interface GroupChatRequestBean {
}
