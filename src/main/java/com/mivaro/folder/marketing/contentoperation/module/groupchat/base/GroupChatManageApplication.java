/*
 * Application subclass that adds no members of its own.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class GroupChatManageApplication extends SuningPropertyApplication {
}
