package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui;

/**
 * The agree-to-return screen for orders of type "52": the same form and request as
 * COrderAgreeActivity, under its own name in the manifest.
 */
public class SSLOrderAgreeActivity extends COrderAgreeActivity {
}
