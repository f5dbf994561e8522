/*
 * Edits the price of one product entity passed in the extras under "price"; an empty entity is
 * used when none is given, so `productInfo` is never null after `initData`. A text watcher
 * normalises input as it is typed. `validatePrice` stores the text in the entity and checks it,
 * and `submitPrice` sends the price as one-element lists. A status of "1" in the response posts
 * `PMActionEvent` and closes the screen.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyPriceResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:经营页面的单个商品修改价格
 * 
 */
public class PMModifySinglePriceActivity extends BaseActivity {

	private EditText priceEdit;

	private ProductInfoEntity productInfo;

	/**
	 * Both the success and failure toasts use the server's `getMsg`, with `showMsg` appended on a
	 * new line when it is present.
	 */
	private AjaxCallBack<ModifyPriceResult> priceCallback = new AjaxCallBack<ModifyPriceResult>() {

		@Override
		public void onFailure(VolleyNetError error) {
			super.onFailure(error);
			if (currentActivity() == null) {
				return;
			}
			stopProgressDialog();
			if (error.errorType == 3)
				logoutLegacy();
		}

		@Override
		public void onSuccess(ModifyPriceResult result) {
			super.onSuccess(result);
			if (currentActivity() == null) {
				return;
			}
			stopProgressDialog();
			if (result == null) {
				showGravityToast(R.string.pm_save_fail);
				return;
			}
			String buttonErrorCode = result.getButtonErrorCode();
			String buttonErrorMsg = null;
			// 系统按钮级别异常
			if(!EmptyUtil.isEmptyString(buttonErrorCode)&&buttonErrorCode.equals(getResources().getString(R.string.button_error_code))){
				if(TextUtils.isEmpty(result.getShowMsg())){
					buttonErrorMsg=result.getButtonErrorMsg();
				}else{
					buttonErrorMsg=result.getButtonErrorMsg()+"\n"+result.getShowMsg();
				}
				MsoppToastUtil.showCenteredToast(currentActivity(), buttonErrorMsg,0);
			}else if ("1".equals(result.getStatus())) {
				EventBus.getDefault().post(new PMActionEvent());
				if(TextUtils.isEmpty(result.getShowMsg())){
					buttonErrorMsg=result.getMsg();
				}else{
					buttonErrorMsg=result.getMsg()+"\n"+result.getShowMsg();
				}
				MsoppToastUtil.showCenteredToast(currentActivity(),buttonErrorMsg,1);
				defaultFinish();
			} else {
				if(TextUtils.isEmpty(result.getShowMsg())){
					buttonErrorMsg=result.getMsg();
				}else{
					buttonErrorMsg=result.getMsg()+"\n"+result.getShowMsg();
				}
				MsoppToastUtil.showCenteredToast(currentActivity(), buttonErrorMsg,0);
			}

		}

	};

	protected BaseActivity currentActivity() {
		return this;
	}

	private void initHeader() {
		final HeaderBuilder headerBuilder = new HeaderBuilder(this);
		headerBuilder.setTitleRes(R.string.pm_modify_price);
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
				if (validatePrice()) {
					submitPrice();
				}
			}
		});
	}

	private boolean validatePrice() {
		// The text is stored before the checks, so rejected input also ends up in `productInfo`;
		// `submitPrice` reads the price from there.
		productInfo.setPrice(priceEdit.getText().toString());
		if (TextUtils.isEmpty(priceEdit.getText().toString())) {
			showGravityToast(R.string.pm_goods_price_check);
			return false;
		}
		try {
			double price = Double.parseDouble(priceEdit.getText().toString());
			// Accepts 0.01 through 99999999.99 inclusive; for example "0.00" parses to 0.0 and is
			// rejected with the range tip.
			if (0.01 > price || 99999999.99 < price) {
				showGravityToast(R.string.pm_attr_price_range_tip);
				return false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 提交商品价格
	 */
	private void submitPrice() {
		setProgressDialog(false);

		// The controller takes parallel lists, so index 0 of each list describes this one product;
		// the dsFlag is always "0".
		List<String> prices = new ArrayList<String>();
		prices.add(productInfo.getPrice());
		List<String> productCodes = new ArrayList<String>();
		productCodes.add(productInfo.getProductCode());
		List<String> dsFlags = new ArrayList<String>();
		dsFlags.add("0");
		PMActionController.updateEditPrices(prices, productCodes, dsFlags, priceCallback);
	}

	/**
	 * 显示商品价格
	 */
	private void showPrice() {
		if (productInfo != null) {
			// `setText` also runs the text watcher below on the loaded price.
			priceEdit.setText(productInfo.getPrice());
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_pm_modify_single_price;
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
			productInfo = (ProductInfoEntity) data.getSerializable("price");
		}
		if (productInfo == null) {
			productInfo = new ProductInfoEntity();
		}
		showPrice();
	}

	@Override
	protected void initView() {
		initHeader();

		priceEdit = (EditText) findViewById(R.id.ed_att);
		priceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Strips a leading zero that is not followed by a dot: "05" becomes "5" while
				// "0.5" is kept. Because `setText` re-triggers the watcher, "007" becomes "07" and
				// then "7".
				if (str.length() >= 2 && str.startsWith("0") && !str.startsWith(".", 1)) {
					String stripped = s.subSequence(1, s.length()).toString();
					priceEdit.setText(stripped);
					priceEdit.setSelection(stripped.length());
				} else {
					// A lone "." is cleared.
					if (s.toString().equals(".")) {
						priceEdit.setText("");

					} else {
						String string = s.toString();

						int index = string.indexOf(".");
						// With more than two decimals, the third one is deleted: "1.234" has index
						// 1 and i = 2... (4 - 1 - 1 = 2 decimals is fine), while "1.2345" has i =
						// 3, so it drops "4" to give "1.235". The edit re-triggers the watcher,
						// which then gives "1.23".
						if (index > 0) {
							int i = string.length() - index - 1;
							if (i > 2) {
								s.delete(index + 3, index + 4);
							}
						}
					}
				}
			}
		});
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
