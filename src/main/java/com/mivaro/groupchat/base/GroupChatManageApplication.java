package com.mivaro.groupchat.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

/**
 * 基类
 */

public class GroupChatManageApplication extends SuningPropertyApplication {
}
