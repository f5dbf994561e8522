/*
 * Shows the not-verified page. The isLoginActivity extra decides whether the title bar offers a
 * back button, which closes the page.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;

import com.mivaro.msop.R;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.TitleBarListener;

/**
 * 安全未验证页面
 * 
 */
public class SecurityNotCheckActivity extends BaseActivity implements TitleBarListener {

	/**
	 * 捆绑跳转必须的参数
	 */
	private Bundle extras;
	/**
	 * 是否手机登陆界面进入
	 */
	private boolean isLoginActivity;

	@Override
	protected final BaseActivity getBaseActivity() {
		return this;
	}

	@Override
	public final void onBackClick() {
		closePage();
	}

	@Override
	public final void onRightClick() {
	}

	@Override
	public final void onExtraClick() {
	}

	/**
	 * 当Activity第一次被创建的时候调用，由此回调得知Activity是否是从头创建的。
	 * 
	 * @param savedInstanceState
	 *            状态保存对象
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_not_check);
		// 从上一个界面获取需要的参数
		extras = getIntent().getExtras();
		// isLoginActivity is read from the launch extras. When true, the title gets a back button
		// wired to onBackClick; otherwise only the text is set.
		isLoginActivity = extras.getBoolean("isLoginActivity");
		if (isLoginActivity) {
			// 标签赋值
			setTitleWithBack(getString(R.string.obtain_safe_text), this);
		} else {
			// 标签赋值
			setTitleText(getString(R.string.obtain_safe_text));
		}
	}

}
