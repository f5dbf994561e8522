/*
 * Exposes ShareAction to the router under the action name "share_action" when the provider's
 * actions are registered.
 */
package com.bravolor.framework.openplatform;

import com.selterel.tga.core.MdProvide;
import com.bravolor.framework.openplatform.action.ShareAction;

public class OpenPlatformProvider extends MdProvide {
    @Override
    public void registerActions() {
        addAction("share_action", new ShareAction());
    }
}
