/*
 * Empty activity that only inherits behaviour from the order discount BaseActivity.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import com.mivaro.folder.marketing.orderdiscount.base.BaseActivity;

public class ODCreateActivity extends BaseActivity {
}
