/*
 * Empty abstract base for plugin-manager screens; it adds nothing to the framework activity it
 * extends.
 */
package com.mivaro.msop.module.pluginmanager.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class PluginBaseActivity extends OpenplatFormBaseActivity {

}
