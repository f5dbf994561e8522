/*
 * Abstract base for this module's activities, adding nothing beyond the platform activity it
 * extends.
 */
package com.mivaro.groupchat.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class GroupChatManageBaseActivity extends OpenplatFormBaseActivity {
}
