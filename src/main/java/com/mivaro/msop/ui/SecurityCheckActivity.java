/*
 * Verifies the user with an SMS-style code. onCreate reads custnum, phonenum and isLoginActivity,
 * shows the number masked, and wires the obtain-code and submit buttons to SecurityClickListener
 * and the input to CodeTextWatcher. Those helpers call the static sendVerifyCode and
 * checkVerifyCode. Each posts bizParams JSON under sn_request and reports back to SendCodeCallback
 * or CheckCodeCallback with the activity. CodeCountDownTimer drives the obtain button:
 * startCountDown locks it and starts the timer, and resetObtainCodeButton unlocks it and cancels
 * the timer.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.TitleBarListener;
import com.mivaro.msop.util.DeviceUtil;
import com.mivaro.msop.util.auth.TokenManager;
import com.mivaro.msop.util.constants.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全验证页面
 * 
 */
public class SecurityCheckActivity extends BaseActivity implements TitleBarListener {

	/**
	 * 显示手机号
	 */
	private TextView phoneView;

	/**
	 * 获取验证码
	 */
	TextView obtainCodeBtn;

	/**
	 * 校验码编辑框
	 */
	EditText codeEdit;

	/**
	 * 提交校验
	 */
	Button submitBtn;

	/**
	 * 客户号
	 */
	String custNum;

	/**
	 * 手机号
	 */
	String phoneNum;

	/**
	 * 捆绑跳转必须的参数
	 */
	private Bundle extras;
	/**
	 * 是否手机登陆界面进入
	 */
	boolean isLoginActivity;
	/**
	 * 倒计时
	 */
	private CodeCountDownTimer countDownTimer;

	/**
	 * Created during field initialisation with this activity. The buttons and the edit text get
	 * them in onCreate.
	 */
	private View.OnClickListener clickListener = new SecurityClickListener(this);
	private TextWatcher codeTextWatcher = new CodeTextWatcher(this);

	/**
	 * 请求发送验证码
	 */
	static void sendVerifyCode(SecurityCheckActivity activity) {
		// The progress dialog is shown before posting. The request carries the phone number,
		// customer number and device IMEI.
		activity.showProgressDialog();
		JSONObject jb = new JSONObject();
		try {
			JSONObject item = new JSONObject();
			item.put("phonenum", activity.phoneNum);
			item.put("custnum", activity.custNum);
			item.put("imei", DeviceUtil.getImei(activity));
			jb.put("sn_request", item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		net.tsz.afinal.http.AjaxParams postBean = new net.tsz.afinal.http.AjaxParams();
		postBean.put("bizParams", jb.toString());
		MyApplication.getInstance().getHttpClient().postString(Constant.SEND_VERIFY_CODE_URL, postBean,
				new SendCodeCallback(activity));
	}

	/**
	 * 提交验证码校验
	 */
	static void checkVerifyCode(SecurityCheckActivity activity, String code) {
		// Submitting resets the obtain button and stops the countdown first, so a new code can be
		// requested after a check. The check also sends the current token from TokenManager.
		activity.resetObtainCodeButton();
		activity.showProgressDialog();
		JSONObject jb = new JSONObject();
		try {
			JSONObject item = new JSONObject();
			item.put("phonenum", activity.phoneNum);
			item.put("verifycode", code);
			item.put("custnum", activity.custNum);
			item.put("imei", DeviceUtil.getImei(activity));
			item.put("token", TokenManager.getInstance().getToken());
			jb.put("sn_request", item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		net.tsz.afinal.http.AjaxParams postBean = new net.tsz.afinal.http.AjaxParams();
		postBean.put("bizParams", jb.toString());
		MyApplication.getInstance().getHttpClient().postString(Constant.CHECK_VERIFY_CODE_URL, postBean,
				new CheckCodeCallback(activity));
	}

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
	 * 恢复获取验证码按钮初始状态
	 */
	public final void resetObtainCodeButton() {
		obtainCodeBtn.setClickable(true);
		// The text switches to the "obtain again" string.
		obtainCodeBtn.setText(getString(R.string.obtain_code_again_text));
		obtainCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.obtain_code_btn));
		// Padding is set again after the background change, since setting a background drawable
		// can replace the view's padding.
		int btnPadding = getResources().getDimensionPixelSize(R.dimen.code_padding);
		obtainCodeBtn.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
		// Needs the timer created in onCreate.
		countDownTimer.cancel();
	}

	/**
	 * 获取验证码点击后按钮显示状态，开始倒计时
	 */
	public final void startCountDown() {
		// Locks the button and swaps to the ended-style background. The padding is reapplied for
		// the same reason as in the reset.
		obtainCodeBtn.setClickable(false);
		obtainCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.obtain_code_end));
		int btnPadding = getResources().getDimensionPixelSize(R.dimen.code_padding);
		obtainCodeBtn.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
		countDownTimer.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_check);

		phoneView = (TextView) findViewById(R.id.phone_tv);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		obtainCodeBtn = (TextView) findViewById(R.id.obtain_code_btn);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		obtainCodeBtn.setOnClickListener(clickListener);
		submitBtn.setOnClickListener(clickListener);
		codeEdit.addTextChangedListener(codeTextWatcher);
		// Created after the views exist, and resetObtainCodeButton and startCountDown depend on
		// it.
		countDownTimer = new CodeCountDownTimer(this);

		// 从上一个界面获取需要的参数
		extras = getIntent().getExtras();
		custNum = extras.getString("custnum");
		phoneNum = extras.getString("phonenum");
		String newPhoneNum = phoneNum;
		// Only an 11-digit number is masked, keeping the first 3 and last 4 digits: "12345678901"
		// becomes "123****8901". Any other length is shown unchanged.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
			String first = phoneNum.substring(0, 3);
			String last = phoneNum.substring(7, phoneNum.length());
			newPhoneNum = first + "****" + last;
		}
		isLoginActivity = extras.getBoolean("isLoginActivity");
		phoneView.setText(getResources().getString(R.string.obtain_phone_text) + newPhoneNum);

		// Submit starts as not clickable.
		submitBtn.setClickable(false);

		// Only entry from the login screen gets a back button. Otherwise the title bar shows just
		// the text.
		if (isLoginActivity) {
			setTitleWithBack(getString(R.string.obtain_safe_text), this);
		} else {
			setTitleText(getString(R.string.obtain_safe_text));
		}

	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it does not keep ticking after the page is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
