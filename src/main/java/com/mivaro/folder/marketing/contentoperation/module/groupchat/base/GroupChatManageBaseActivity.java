/*
 * Abstract activity base that declares no members beyond its parent.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class GroupChatManageBaseActivity extends OpenplatFormBaseActivity {
}
