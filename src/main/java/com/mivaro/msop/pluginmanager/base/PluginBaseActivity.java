/*
 * Empty abstract base activity; subclasses get only OpenplatFormBaseActivity behaviour, nothing
 * added here.
 */
package com.mivaro.msop.pluginmanager.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class PluginBaseActivity extends OpenplatFormBaseActivity {

}
