/*
 * Loads the details of the product passed in the intent extras, shows its sell point for editing,
 * and saves the edited text back to the server. When details arrive, `productInfo` is built from
 * the list entry and the detail response, and `originalProductInfo` is cloned from it before any
 * edit. On Save, `validateSellPoint` copies the field text into `sellPoint`, and `submitSellPoint`
 * writes it into `productInfo`. The request then goes to one of two controller calls, each with
 * its own callback. Both callbacks, on success, post a `PMActionEvent` so list subscribers reload,
 * then close the screen.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.MultiProductResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.SingleProductResult;
import com.mivaro.msop.module.plug.productmanage.productdetails.controller.ProductDetailsController;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProductDetailsModel;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ResultBody;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductList;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 描述:经营页面的单个商品修改售点
 */
public class PMModifySellPointActivity extends BaseActivity {

	/**
	 * Written by `showSellPoint` when details load and read back by `validateSellPoint`; it must
	 * be bound in `initView` before the details response arrives.
	 */
	private EditText sellPointEdit;

	/**
	 * Holds the server's sell point after loading, then is replaced by the typed text on each Save
	 * attempt.
	 */
	private String sellPoint;

	/**
	 * `productInfo` is the entity sent to the server and stays null until details load
	 * successfully. `originalProductInfo` is a snapshot of the server state, used by the non-MC
	 * update path.
	 */
	private ProductInfoEntity originalProductInfo, productInfo;
	private OLProductList product;

	/**
	 * Handles the `updateProductParameters` path; the messages it shows combine fixed text with
	 * the server's `showMsg`.
	 */
	private AjaxCallBack<SingleProductResult> singleProductCallback = new AjaxCallBack<SingleProductResult>() {

		@Override
		public void onFailure(VolleyNetError error) {
			super.onFailure(error);
			if (currentActivity() == null) {
				return;
			}
			stopProgressDialog();
			// Error type 3 calls `logoutLegacy`; any other failure just closes the dialog, with no
			// toast.
			if (error.errorType == 3)
				logoutLegacy();
		}

		@Override
		public void onSuccess(SingleProductResult result) {
			super.onSuccess(result);
			if (currentActivity() == null) {
				return;
			}
			stopProgressDialog();
			if (result == null) {
				showGravityToast(R.string.pm_save_fail);
				return;
			}
			// A button-level code equal to the `button_error_code` resource takes priority over
			// `errorIndex`.
			String buttonErrorCode = result.getButtonErrorCode();
			String buttonErrorMsg = null;
			// 系统按钮级别异常
			if(!EmptyUtil.isEmptyString(buttonErrorCode)&&buttonErrorCode.equals(getResources().getString(R.string.button_error_code))){
				if(TextUtils.isEmpty(result.getShowMsg())){
					buttonErrorMsg=result.getButtonErrorMsg();
				}else{
					// Example: button message "A" with showMsg "B" gives "A\nB"; with an empty
					// showMsg it is just "A".
					buttonErrorMsg=result.getButtonErrorMsg()+"\n"+result.getShowMsg();
				}
				// The last argument is 0 on both failure paths and 1 on the success path.
				MsoppToastUtil.showCenteredToast(currentActivity(),buttonErrorMsg,0);
				
			}else if (result != null && "0".equals(result.getErrorIndex())) { // 修改成功后，
				
				// Posted before `defaultFinish` so the list screen refreshes for the modified
				// product.
				EventBus.getDefault().post(new PMActionEvent()); // 通知更新列表
				
				if(TextUtils.isEmpty(result.getShowMsg())){
					buttonErrorMsg=getString(R.string.pm_save_success);
				}else{
					buttonErrorMsg=getString(R.string.pm_save_success)+"\n"+result.getShowMsg();
				}
				MsoppToastUtil.showCenteredToast(currentActivity(),buttonErrorMsg,1);
				defaultFinish();
			} else {
				if(TextUtils.isEmpty(result.getShowMsg())){
					buttonErrorMsg=getString(R.string.pm_save_fail);
				}else{
					buttonErrorMsg=getString(R.string.pm_save_fail)+"\n"+result.getShowMsg();
				}
				MsoppToastUtil.showCenteredToast(currentActivity(),buttonErrorMsg,0);
			}
		}

	};
	/**
	 * Handles the MC path: success is a `getResult()` of "Y" in any case, and `showMsg` is not
	 * displayed.
	 */
	private AjaxCallBack<MultiProductResult> multiProductCallback = new AjaxCallBack<MultiProductResult>() {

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
		public void onSuccess(MultiProductResult result) {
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
			// 系统按钮级别异常
			if(!EmptyUtil.isEmptyString(buttonErrorCode)&&buttonErrorCode.equals(getResources().getString(R.string.button_error_code))){
				showGravityToast(result.getButtonErrorMsg());
			}else if (result != null && "Y".equalsIgnoreCase(result.getResult())) { // 修改成功后，
				EventBus.getDefault().post(new PMActionEvent()); // 通知更新列表
				showGravityToast(R.string.pm_save_success);
				defaultFinish();
			} else {
				showGravityToast(R.string.pm_save_fail);
			}
		}

	};

	protected BaseActivity currentActivity() {
		return this;
	}

	/**
	 * @Description:获取商品信息
	 */
	private void loadProductDetails(OLProductList olProduct) {
		setProgressDialog(true);
		// `olProduct` must be non-null, because its product code is read before the request is
		// sent.
		ProductDetailsController.getInstance().queryProductDetail(olProduct.getProductCode(), new AjaxCallBack<ProductDetailsModel>() {
			@Override
			public void onFailure(VolleyNetError error) {
				super.onFailure(error);
				if (error.errorType == 3)
					logoutLegacy();
				else {
					stopProgressDialog();
					showGravityToast(R.string.network_warn);
				}
			}
			@Override
			public void onSuccess(ProductDetailsModel model) {
				super.onSuccess(model);
				stopProgressDialog();
				try {
					// A non-empty `error_code` shows the formatted server message and leaves
					// `productInfo` null, so Save then only shows `network_warn`.
					if (!TextUtils.isEmpty(model.getError_code())) {
						String errorMsg = model.getError_msg();
						showGravityToast(Utility.formatText(errorMsg));
						return;
					}
					if (model == null) {
						return;
					}
					ResultBody detail = model.getResult();
					// Type and code come from the list entry; price, inventory, sell point and
					// title come from the result body; culture and parallel ware type come from
					// the model itself.
					productInfo = new ProductInfoEntity();
					productInfo.setProductType(olProduct.getProductType());
					productInfo.setProductCode(olProduct.getProductCode());
					productInfo.setPrice(detail.getPrice());
					productInfo.setInventory(detail.getInvQty());
					productInfo.setCultureType(model.getCulture());
					productInfo.setParallelWareType(model.getParallelWareType());
					productInfo.setSellPoint(detail.getSellPoint());
					productInfo.setTitle(detail.getCmTitle());

					sellPoint = detail.getSellPoint();

					// Cloned before any edit, so the original keeps the server sell point after
					// `submitSellPoint` overwrites the one in `productInfo`.
					originalProductInfo = (ProductInfoEntity) productInfo.clone();
					showSellPoint();

					if (detail == null)
						return;
				}catch (Exception e){
					stopProgressDialog();
					showGravityToast(R.string.network_warn);
				}
			}

		});
	}

	private void initHeader() {

		final HeaderBuilder headerBuilder = new HeaderBuilder(this);
		headerBuilder.setTitleRes(R.string.pm_modify_sell_point);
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
				// Save runs validation first, and submits only when the field is non-empty.
				if (validateSellPoint()) {
					submitSellPoint();
				}
			}
		});
	}

	private boolean validateSellPoint() {
		// `TextUtils.isEmpty` checks only for null or zero length, so a whitespace-only sell point
		// passes.
		sellPoint = sellPointEdit.getText().toString();
		if (TextUtils.isEmpty(sellPoint)) {
			showGravityToast(R.string.pm_goods_sell_point_check);
			return false;
		}

		return true;
	}

	private void submitSellPoint() {

		// Null when details never loaded, for example after a server `error_code`.
		if (productInfo == null) {
			showGravityToast(R.string.network_warn);
			return;
		}
		productInfo.setSellPoint(sellPoint);
		// Product type "MC" sends only the edited entity. Every other type, including null, sends
		// the original and edited pair.
		if ("MC".equals(productInfo.getProductType())) {
			setProgressDialog(true);
			PMActionController.updateProductBaseInfo(currentActivity(),productInfo,
					multiProductCallback);
		} else {
			setProgressDialog(true);
			PMActionController.updateProductParameters(currentActivity(), originalProductInfo,
					productInfo, singleProductCallback);
		}
	}

	private void showSellPoint() {
		sellPointEdit.setText(sellPoint);
		// Places the cursor after the last character.
		sellPointEdit.setSelection(sellPointEdit.getText().length());

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_pm_modify_sell_point;
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return currentActivity();
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The product must be stored under the key "OLProductList".
			product=(OLProductList) bundle.getSerializable("OLProductList");
		}
		loadProductDetails(product);

	}

	@Override
	protected void initView() {
		initHeader();
		sellPointEdit = (EditText) findViewById(R.id.et_sell_point);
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
