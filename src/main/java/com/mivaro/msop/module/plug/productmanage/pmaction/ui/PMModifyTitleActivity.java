/*
 * Edits a product's title: the product code and current title come from the intent extras,
 * defaulting to "" when a key is missing, and are shown in the field. Save checks that the field
 * is non-empty and sends the code and the new title to `updateProductTitle`. A result of "Y" posts
 * `PMActionEvent` and closes the screen. Otherwise it shows the button-level message, the server
 * error message, or a generic failure, in that order.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyTitleResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 描述:经营页面的单个商品修改标题名称
 * 
 */
public class PMModifyTitleActivity extends BaseActivity {

	private EditText titleEdit;

	/**
	 * `productCode` is fixed once `initData` runs, while `title` is replaced by the typed text on
	 * each Save attempt.
	 */
	private String productCode, title;

	private AjaxCallBack<ModifyTitleResult> titleCallback = new AjaxCallBack<ModifyTitleResult>() {

		@Override
		public void onFailure(VolleyNetError error) {
			super.onFailure(error);
			if (currentActivity() == null) {
				return;
			}
			stopProgressDialog();
			// Error type 3 calls `logoutLegacy`; any other failure only closes the dialog.
			if (error.errorType == 3)
				logoutLegacy();

		}

		@Override
		public void onSuccess(ModifyTitleResult result) {
			super.onSuccess(result);
			if (currentActivity() == null) {
				return;
			}
			stopProgressDialog();
			// A null result yields a null code and falls through to the generic failure toast.
			String buttonErrorCode = result != null ? result.getButtonErrorCode() : null;
			// 系统按钮级别异常
			if(buttonErrorCode != null && !EmptyUtil.isEmptyString(buttonErrorCode)&&buttonErrorCode.equals(getResources().getString(R.string.button_error_code))){
				showGravityToast(result.getButtonErrorMsg());
			}
			else if (result != null && "Y".equalsIgnoreCase(result.getResult())) {
				EventBus.getDefault().post(new PMActionEvent());
				showGravityToast(R.string.common_modify_success);
				defaultFinish();
			} else if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
				showGravityToast(result.getErrorMsg());
			} else {
				showGravityToast(R.string.common_modify_fail);
			}
		}

	};

	protected BaseActivity currentActivity() {
		return this;
	}

	private void initHeader() {

		final HeaderBuilder headerBuilder = new HeaderBuilder(this);
		headerBuilder.setTitleRes(R.string.pm_modify_title);
		headerBuilder.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultFinish();
			}
		});
		headerBuilder.addRightTextView();
		headerBuilder.setRightTextSize(15);
		headerBuilder.setRightTextRes(R.string.save);
		headerBuilder.setRightTextColor(ContextCompat.getColor(this,R.color.app_color_ff6f00));
		headerBuilder.setRightContainerClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateTitle()) {
					submitTitle();
				}
			}
		});
	}

	private boolean validateTitle() {
		title = titleEdit.getText().toString();

		if (TextUtils.isEmpty(title)) {
			showGravityToast(R.string.pm_goods_title_check);
			return false;
		}

		return true;
	}

	private void submitTitle() {
		setProgressDialog(true);
		PMActionController.updateProductTitle(productCode, title, titleCallback);
	}

	private void showTitle() {
		titleEdit.setText(title);
		// Places the cursor after the last character of the loaded title.
		titleEdit.setSelection(titleEdit.getText().length());

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_pm_modify_title;
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return currentActivity();
	}

	@Override
	protected void initData() {
		Intent intent = this.getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			// The default "" applies only when the bundle exists but lacks the key.
			productCode = data.getString("productCode", "");
			title = data.getString("title", "");
		}
		showTitle();
	}

	@Override
	protected void initView() {
		initHeader();
		titleEdit = (EditText) findViewById(R.id.et_title);
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
