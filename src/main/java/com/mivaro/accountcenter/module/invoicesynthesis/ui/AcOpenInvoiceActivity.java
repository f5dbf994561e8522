/*
 * Android screen that previews an invoice to be issued, lists its invoice drafts, and lets the
 * user add, edit, delete and submit those drafts. initData reads the "data" and "invoiceModel"
 * extras, fills the summary views found in initViews (so initViews must run first), and calls
 * loadDraftList. draftQueryCallback replaces draftList, hands it to the adapter and recomputes the
 * remaining amount. Add and edit open a web page whose URL is built from buildManageRequest.
 * Delete goes through manageInvoiceDraft, a success of which reloads the list. Submit sends each
 * draft's code, model and number, and on success posts AcInvoiceInfoHandle and closes the screen.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcWebViewActivity;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceDraftQueryAdapter;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftmanage.AcInvoiceDraftManageModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftmanage.AcInvoiceDraftManageRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedraftquery.AcInvoiceDraftQueryRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.saveinvoice.AcSaveInvoiceRequestSubBody;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 开票预览页
 */
public class AcOpenInvoiceActivity extends AcBaseActivity implements
		View.OnClickListener {
	private TextView totalAmountText, qtyText, taxAmountText, taxRateText,
			 invoiceInfoNumText;
	private RecyclerView recyclerView;
	private ImageView addInvoiceButton;
	private TextView submitText;
	private HeaderBuilder header;

	/**
	 * Starts as an empty list shared with the adapter; draftQueryCallback later swaps in the
	 * server's list by reference and passes the new list to the adapter through setDataList.
	 */
	private ArrayList<AcInvoiceDraftQueryListBody> draftList = new ArrayList<AcInvoiceDraftQueryListBody>();
	private AcInvoiceDraftQueryAdapter draftAdapter;
	/**
	 * Read from the "data" extra in initData and dereferenced there at once, so the extra must be
	 * present; its buyer and seller taxpayer numbers are the defaults in buildManageRequest.
	 */
	private AcOpenInvoiceBody invoiceBody;
	/**
	 * Sent as the filter of every draft query made by loadDraftList.
	 */
	private String invoiceModel;

	@Override
	protected int getLayoutId() {
		return R.layout.ac_activity_open_invoice;
	}

	@Override
	protected OpenplatFormBaseActivity getFrameworkActivity() {
		return null;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initViews() {
		header = new HeaderBuilder(this);
		header.setTitle(R.string.ac_activity_open_invoice_title );
		header.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				AcOpenInvoiceActivity.this.finish();
			}
		});
		totalAmountText = (TextView) findViewById(R.id.tv_totalAmount);
		qtyText = (TextView) findViewById(R.id.tv_qty);
		taxAmountText = (TextView) findViewById(R.id.tv_taxAmount);
		taxRateText = (TextView) findViewById(R.id.tv_taxRate);
		invoiceInfoNumText = (TextView) findViewById(R.id.tv_invoiceInfoNum);
		addInvoiceButton = (ImageView) findViewById(R.id.im_addInvoice);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		submitText = (TextView) findViewById(R.id.tv_submit);

		// The adapter gets draftItemListener, which turns its delete and edit taps into a
		// confirmed "D" request or an "U" web page.
		draftAdapter = new AcInvoiceDraftQueryAdapter(draftList, draftItemListener);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(draftAdapter);

		addInvoiceButton.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		invoiceBody = (AcOpenInvoiceBody) getIntent().getSerializableExtra("data");
		invoiceModel = getIntent().getStringExtra("invoiceModel");
		totalAmountText.setText(invoiceBody.getTotalAmount());
		AcUtility.setText(qtyText, invoiceBody.getQty());
		AcUtility.setText(taxAmountText, invoiceBody.getTaxAmount());
		taxRateText.setText(invoiceBody.getTaxRate() + "%");
		((ViewGroup)taxRateText.getParent()).setVisibility(TextUtils.isEmpty(invoiceBody.getTaxRate()) ? View.GONE : View.VISIBLE);

		loadDraftList();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.im_addInvoice) {
				// 打开新增发票页面
				AcInvoiceDraftQueryListBody listBody = new AcInvoiceDraftQueryListBody();
				// The new draft starts with only the preview's tax rate; buildManageRequest copies
				// its empty fields and takes the taxpayer numbers from invoiceBody, with operate
				// type "A".
				listBody.setTaxRate(invoiceBody.getTaxRate());
				AcInvoiceDraftManageRequestBody manageRequestBody = buildManageRequest(listBody, "A");
				manageRequestBody.setComments(invoiceBody.getComments());
				// toNewString serialises the request for a new draft, while edit uses
				// toEditString; the web page is opened with the full URL in the "url" bundle key.
				String url = AcContants.modifyInvoiceUrl + manageRequestBody.toNewString();
				Bundle invoiceBundle = new Bundle();
				invoiceBundle.putString("url", url);
				openActivity(AcWebViewActivity.class, invoiceBundle);
		} else if (viewId == R.id.tv_submit) {
				// Submitting with no drafts only shows a prompt and sends no request.
				if( draftList.isEmpty() || draftList.size() == 0){
					showToast( R.string.ac_please_add_invoice );
					return;
				}
				AcSaveInvoiceRequestBody body = new AcSaveInvoiceRequestBody();
				body.setComments(invoiceBody.getComments());
				ArrayList<AcSaveInvoiceRequestSubBody> subBodies = new ArrayList<AcSaveInvoiceRequestSubBody>();
				// Only code, model and number of each draft are sent; amounts and dates stay on
				// the server side.
				for (AcInvoiceDraftQueryListBody listBody1 : draftList) {
					AcSaveInvoiceRequestSubBody subBody = new AcSaveInvoiceRequestSubBody();
					subBody.setInvoiceCode(listBody1.getInvoiceCode());
					subBody.setInvoiceModel(listBody1.getInvoiceModel());
					subBody.setInvoiceNum(listBody1.getInvoiceNum());
					subBodies.add(subBody);
				}
				body.setInvoiceList(subBodies);
				// The loading indicator is hidden in both branches of saveInvoiceCallback.
				showLoading(false);
				AcInvoiceSynthesisController.getInstance(this).saveInvoice(body, saveInvoiceCallback);
		}
	}

	public final void loadDraftList(){
		AcInvoiceDraftQueryRequestBody queryRequestBody = new AcInvoiceDraftQueryRequestBody();
		queryRequestBody.setInvoiceModel(invoiceModel);
		AcInvoiceSynthesisController.getInstance(this).queryInvoiceDraft(queryRequestBody, draftQueryCallback);
	}

	/**
	 * Starts from the preview total and subtracts every draft's total; for example a total of
	 * "100.00" with drafts "30.00" and "20.50" gives 70.00 and then "49.50". The result goes
	 * negative when drafts exceed the total.
	 */
	public final String calculateRemainingAmount(){
		BigDecimal totalAmount = AcUtility.toBigDecimal( invoiceBody.getTotalAmount() );

		for (AcInvoiceDraftQueryListBody subBody : draftList) {
			BigDecimal subAmount = AcUtility.toBigDecimal( subBody.getTotalAmount() );
			totalAmount = totalAmount.subtract( subAmount );
		}
		// BigDecimal keeps the larger scale of each subtraction, so the string keeps trailing
		// zeros such as "49.50".
		return totalAmount + "";
	}

	/**
	 * 构建开票草稿request
	 * @param subBody 草稿子项
	 * @param opType A-新增， U-修改，	D-删除
	 */
	public final AcInvoiceDraftManageRequestBody buildManageRequest(final AcInvoiceDraftQueryListBody subBody, final String opType) {
		// Copies the draft's own invoice fields, but the taxpayer numbers come from the preview;
		// manageInvoiceDraft and onInvoiceEdit overwrite them afterwards with the draft's own
		// values.
		AcInvoiceDraftManageRequestBody manageRequestBody = new AcInvoiceDraftManageRequestBody();
		manageRequestBody.setInvoiceNum(subBody.getInvoiceNum());
		manageRequestBody.setInvoiceCode(subBody.getInvoiceCode());
		manageRequestBody.setInvoiceModel(subBody.getInvoiceModel());
		manageRequestBody.setInvoiceType(subBody.getInvoiceType());
		manageRequestBody.setInvoiceDate(subBody.getInvoiceDate());
		manageRequestBody.setQty(subBody.getQty());

		manageRequestBody.setTotalAmount(subBody.getTotalAmount());
		manageRequestBody.setTaxAmount(subBody.getTaxAmount());
		manageRequestBody.setTaxRate(subBody.getTaxRate());
		manageRequestBody.setBuyerTaxpayerNo(invoiceBody.getBuyerTaxpayerNo());
		manageRequestBody.setSellerTaxpayerNo(invoiceBody.getSellerTaxpayerNo());
		manageRequestBody.setOperateType(opType);
		return manageRequestBody;
	}

	/**
	 * Used for deletion from the confirm dialog; shows loading, sends the request with the draft's
	 * own taxpayer numbers, and leaves the result to draftManageCallback.
	 */
	public final void manageInvoiceDraft(final AcInvoiceDraftQueryListBody subBody, final String opType) {
		showLoading(false);
		AcInvoiceDraftManageRequestBody manageRequestBody = buildManageRequest(subBody, opType);
		manageRequestBody.setBuyerTaxpayerNo(subBody.getBuyerTaxpayerNo());
		manageRequestBody.setSellerTaxpayerNo(subBody.getSellerTaxpayerNo());
		AcInvoiceSynthesisController.getInstance(this).manageInvoiceDraft(manageRequestBody, draftManageCallback);
	}

	//删除/编辑发票
	private AcInvoiceDraftQueryAdapter.ItemListener draftItemListener = new AcInvoiceDraftQueryAdapter.ItemListener() {
		@Override
		public void onInvoiceDelete(final AcInvoiceDraftQueryListBody subBody) {
			// The first listener does nothing; only the second one sends the "D" request for this
			// draft.
			showConfirmDialog(getString(R.string.ac_comfirm_delete_invoice),
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			},
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					manageInvoiceDraft(subBody, "D");
				}
			});
		}

		@Override
		public void onInvoiceEdit(final AcInvoiceDraftQueryListBody subBody) {
			// Same steps as adding, but the request carries the existing draft's fields and its
			// own taxpayer numbers, plus the preview's comments.
			AcInvoiceDraftManageRequestBody manageRequestBody = buildManageRequest(subBody, "U");
			manageRequestBody.setComments(invoiceBody.getComments());
			manageRequestBody.setBuyerTaxpayerNo(subBody.getBuyerTaxpayerNo());
			manageRequestBody.setSellerTaxpayerNo(subBody.getSellerTaxpayerNo());
			String url = AcContants.modifyInvoiceUrl + manageRequestBody.toEditString();
			Bundle invoiceBundle = new Bundle();
			invoiceBundle.putString("url", url);
			openActivity(AcWebViewActivity.class, invoiceBundle);
		}
	};

	/**
	 * Events with id 2022 trigger a fresh draft query; every other id is ignored.
	 */
	public void onSuningEvent(AcStoreEvent event) {
		switch (event.id) {
			// 发票草稿变更后重新查询
			case 2022:
				loadDraftList();
				break;
			default:
				break;
		}
	}

	/**
	 * 查询发票草稿回调
	 */
	private AjaxCallBackWrapper<AcInvoiceDraftQueryModel> draftQueryCallback = new AjaxCallBackWrapper<AcInvoiceDraftQueryModel>(this) {
		@Override
		public void onSuccess(AcInvoiceDraftQueryModel data) {
			hideLoading();
			// A reply counts as usable only when its flag is "Y" and the draft query part is not
			// null; any other reply shows the server's error message and keeps the old list.
			if ("Y".equals(data.getReturnFlag()) && data.getInvoiceDraftQuery() != null) {
				draftList = data.getInvoiceDraftQuery().getInvoiceList();
				draftAdapter.setDataList(draftList);

				String remainingAmount = calculateRemainingAmount();
				// The remaining amount, not a count, is what this view shows after each successful
				// query.
				invoiceInfoNumText.setText(remainingAmount);
			} else {
				String errDesc = data.getErrorMsg();
				showToastText(errDesc);
			}
		}

		@Override
		public void onFailure() {
			hideLoading();
			showToast(R.string.ac_err_network);
		}
	};

	/**
	 * 草稿管理回调
	 */
	private AjaxCallBackWrapper<AcInvoiceDraftManageModel> draftManageCallback = new AjaxCallBackWrapper<AcInvoiceDraftManageModel>(this) {
		@Override
		public void onSuccess(AcInvoiceDraftManageModel data) {
			hideLoading();
			// After a successful add, update or delete the list is reloaded, so the rows and the
			// remaining amount follow the server's state.
			if ("Y".equals(data.getReturnFlag())) {
				showToast(R.string.ac_successful_operation);
				loadDraftList();
			} else {
				String errDesc = data.getErrorMsg();
				showToastText(errDesc);
			}

		}

		@Override
		public void onFailure() {
			hideLoading();
			showToast(R.string.ac_err_network);
		}
	};

	/**
	 * 提交发票回调
	 */
	private AjaxCallBackWrapper<AcSaveInvoiceModel> saveInvoiceCallback = new AjaxCallBackWrapper<AcSaveInvoiceModel>(this) {
		@Override
		public void onSuccess(AcSaveInvoiceModel data) {
			hideLoading();
			if ("Y".equals(data.getReturnFlag())) {
				showToast(R.string.ac_open_invoice_message_alert);
				// The event goes out on the default bus before finish, so listeners on other
				// screens can react to the submitted invoice.
				EventBus.getDefault().post(new AcInvoiceInfoHandle());
				finish();
			} else {
				String errDesc = data.getErrorMsg();
				showToastText(errDesc);
			}
		}

		@Override
		public void onFailure() {
			hideLoading();
			showToast(R.string.ac_err_network);
		}
	};
}
