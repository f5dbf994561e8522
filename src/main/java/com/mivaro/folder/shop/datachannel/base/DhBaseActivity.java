/*
 * Empty abstract activity base that inherits all behaviour from OpenplatFormBaseActivity
 * unchanged.
 */
package com.mivaro.folder.shop.datachannel.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class DhBaseActivity extends OpenplatFormBaseActivity {
}
