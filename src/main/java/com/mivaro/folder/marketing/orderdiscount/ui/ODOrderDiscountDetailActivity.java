/*
 * Shows the details of one order-discount activity. initData reads the activity code, status and
 * nowDate from the intent extras and starts a network fetch of the detail. On a "Y" return flag,
 * the fetched model is kept in detail, and the bind methods fill the header, link list, rule floor
 * list, rule rows, product type and a generated row of operation buttons. The button handlers and
 * goods-list clicks read detail without null checks, which works because they are only attached
 * after a successful load. Create and edit buttons open other pages. Terminate, pause and restart
 * first ask for confirmation, then send an operation request and reload the detail on success.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODActivityLinkAdapter;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODActivityRuleAdapter;
import com.mivaro.folder.marketing.orderdiscount.event.ODEditActivityEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityDetailResponseModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityInfo;
import com.mivaro.folder.marketing.orderdiscount.model.ODOperationBtnModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODResultModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODRuleFloorModel;
import com.mivaro.folder.marketing.orderdiscount.task.ODActivityOperationTask;
import com.mivaro.folder.marketing.orderdiscount.task.ODOrderActivityDetailActivityTask;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 订单折扣详情
 */

public class ODOrderDiscountDetailActivity extends OpenplatFormBaseActivity {

	private ImageView backButton;// 返回按钮
	private OpenplatFormLoadingView loadingView;
	private ODActivityLinkAdapter linkAdapter;
	/**
	 * Adapter for the rule floor list, not the status icon. bindRuleList builds a new one on every
	 * successful load.
	 */
	private ODActivityRuleAdapter refreshStatusIcon;

	private ImageView statusImage;// 状态图标
	private TextView activityNameView;// 活动名称
	private TextView createTimeView;// 创建时间
	private TextView effectiveTimeView;// 有效时间
	private TextView channelView;// 渠道
	private RecyclerView linkList;
	private RecyclerView ruleList;
	private LinearLayout limitLayout;
	private TextView limitText;
	private LinearLayout maxExchangeLayout;// 最大可兑换数量
	private TextView maxExchangeText;
	private LinearLayout rebateLayout;// 返券面额
	private TextView rebateText;
	private LinearLayout effectDaysLayout;// 生效天数
	private TextView effectDaysText;
	private LinearLayout rebateSceneLayout;// 返券适用场景
	private TextView rebateSceneText;
	private RelativeLayout couponGoodsLayout;// 券使用商品
	private TextView couponGoodsText;
	private ImageView couponGoodsArrow;
	private LinearLayout activityGoodsLayout;// 活动商品
	private TextView activityGoodsText;
	private RelativeLayout activityGoodsLayoutRelative;
	private ImageView activityGoodsArrow;
	private LinearLayout bindLimitContent;// 绑定操作

	/**
	 * Comes from the intent's ODActivityInfo and is sent with every detail request. It stays null
	 * if no ODActivityInfo was passed.
	 */
	private String activityCode;
	/**
	 * Holds the last successful detail response. It is null until the first load succeeds, and a
	 * failed reload keeps the previous value.
	 */
	private ODActivityDetailResponseModel detail;
	/**
	 * Starts as the intent's status and is overwritten by detail.status on each successful load.
	 * bindStatusIcon reads this field, not detail.
	 */
	private String status;
	/**
	 * Forwarded to the create page only when it is non-empty.
	 */
	private String nowDate;


	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	@Override
	protected int getContentView() {
		return R.layout.od_activity_order_detail;
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		ODActivityInfo info = null;
		if (null != bundle) {
			info = (ODActivityInfo) bundle.getSerializable("ODActivityInfo");
			nowDate = bundle.getString("nowDate");
		}
		if (null != info) {
			activityCode = info.activityCode;
			status = info.status;
		}
		// loadingView is assigned in initView, so initView must have run before this method is
		// called.
		loadingView.showLoading();
		loadActivityDetail();
	}

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		TextView headTitle = (TextView) findViewById(R.id.tv_title);
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

		statusImage = (ImageView) findViewById(R.id.iv_order_activity_status);
		activityNameView = (TextView) findViewById(R.id.tv_activity_name);
		createTimeView = (TextView) findViewById(R.id.tv_activity_creat_time);
		effectiveTimeView = (TextView) findViewById(R.id.tv_activity_effective_time);
		channelView = (TextView) findViewById(R.id.tv_activity_channel);
		linkList = (RecyclerView) findViewById(R.id.rv_activity_link);
		LinearLayout ruleNameLayout = (LinearLayout) findViewById(R.id.ll_activity_rule);
		ruleList = (RecyclerView) findViewById(R.id.rv_activity_rule);
		limitLayout = (LinearLayout) findViewById(R.id.ll_limit_content);
		limitText = (TextView) findViewById(R.id.tv_limit_content);
		maxExchangeLayout = (LinearLayout) findViewById(R.id.ll_max_exchange_num);
		maxExchangeText = (TextView) findViewById(R.id.tv_max_exchange_num);
		rebateLayout = (LinearLayout) findViewById(R.id.ll_rebate_amount);
		rebateText = (TextView) findViewById(R.id.tv_rebate_amount);
		effectDaysLayout = (LinearLayout) findViewById(R.id.ll_effective_days);
		effectDaysText = (TextView) findViewById(R.id.tv_effective_days);
		rebateSceneLayout = (LinearLayout) findViewById(R.id.ll_rebate_scene);
		rebateSceneText = (TextView) findViewById(R.id.tv_rebate_scene);
		couponGoodsLayout = (RelativeLayout) findViewById(R.id.rl_coupon_used_goods);
		couponGoodsText = (TextView) findViewById(R.id.tv_coupon_used_goods);
		couponGoodsArrow = (ImageView) findViewById(R.id.iv_coupon_used_goods);
		activityGoodsLayout = (LinearLayout) findViewById(R.id.ll_activity_goods);
		activityGoodsText = (TextView) findViewById(R.id.tv_avtivity_goods);
		activityGoodsLayoutRelative = (RelativeLayout) findViewById(R.id.rl_activity_goods);
		activityGoodsArrow = (ImageView) findViewById(R.id.iv_avtivity_goods);
		bindLimitContent = (LinearLayout) findViewById(R.id.ll_bottom);

		// Both retry hooks, from the fail state and from the no-data state, show the spinner again
		// and repeat the same fetch.
		loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
		loadingView.setFailMessage(getString(R.string.network_error_openplatform));
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
			@Override
			public void onErrorLister() {
				loadingView.showLoading();
				loadActivityDetail();
			}

			@Override
			public void onNoMoreLister() {
				loadingView.showLoading();
				loadActivityDetail();
			}
		});

		bindBackClick();
	}

	public void onSuningEvent(ODEditActivityEvent event) {
		// Reloads the detail when the event id matches this constant. Unlike the retry hooks, it
		// does not show the loading spinner first.
		if (event.id == 286326788) {
			// 刷新活动详情
			loadActivityDetail();
		}
	}

	/**
	 * 加载详情
	 */
	private void loadActivityDetail() {
		// Each call builds a new task from the current activityCode. All UI binding happens in the
		// callback.
		YunTaiNetTask work = new ODOrderActivityDetailActivityTask(activityCode);
		work.setOnCallback(new AjaxCallBackWrapper<ODActivityDetailResponseModel>(this) {
			@Override
			public void handleResult(ODActivityDetailResponseModel result) {
				loadingView.hide();
				// Only an exact "Y" counts as success here, while requestOperation compares
				// ignoring case. A null result or any other flag shows the no-data state, which
				// the user can retry; detail keeps its previous value.
				if (null != result && "Y".equals(result.returnFlag)) {
					detail = result;
					// Must be set before bindDetailViews, because bindDetailViews calls
					// bindStatusIcon, which reads this field.
					status = detail.status;

					bindDetailViews();
					bindRuleList();
					bindRuleDetails();
					bindProductType();
					refreshOperationButtons();

				} else {
					loadingView.showNoMore();
				}
			}

			@Override
			public void handleErrorType(int errorCode) {
				// Any error type shows the fail state, whose retry hook calls this method again.
				loadingView.showFail();
			}
		});
		work.start();
	}

	/**
	 * 绑定创建、编辑、重启等操作按钮
	 */
	private void refreshOperationButtons() {
		// Hides the bottom bar when there is no detail or the button list is null or empty.
		if (null == detail) {
			bindLimitContent.setVisibility(View.GONE);
			return;
		}
		List<ODOperationBtnModel> btnList = detail.operationBtnList;
		// Clears the buttons from a previous load so that a reload does not add a duplicate row.
		bindLimitContent.removeAllViews();
		if (null == btnList || btnList.size() <= 0) {
			bindLimitContent.setVisibility(View.GONE);
			return;
		} else {
			bindLimitContent.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < btnList.size(); i++) {
			ODOperationBtnModel model = btnList.get(i);

			// A width of 0 together with weight 1, set below, splits the row evenly. For example,
			// three buttons each get a third of the width left after two 1dp dividers.
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, DPIUtil.dip2px(getApplicationContext(), 49));

			TextView tv = new TextView(getApplicationContext());
			tv.setText(model.operationBtnDesc);
			// The operation code stored as the tag is read back in the click handler to pick the
			// action.
			tv.setTag(model.operationBtnCode);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setTextColor(getApplicationContext().getResources().getColor(R.color.surchargerate_color_007eff));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String type = (String) v.getTag();
					// Code "01" opens create and "02" opens edit. Codes "03", "06" and "07" go
					// through a confirm dialog whose type number matches the code. Any other code
					// does nothing.
					switch (type) {
						case "01":
							openCreateFirstStep();
							break;
						case "02":
							openEditActivity();
							break;
						case "03":
							showConfirmDialog(3, "确定终止当前活动？");
							break;
						case "06":
							showConfirmDialog(6, "确定暂停当前活动？");
							break;
						case "07":
							showConfirmDialog(7, "确定重启当前活动？");
							break;
						default:
							break;
					}
				}
			});
			btnParam.weight = 1;
			bindLimitContent.addView(tv, btnParam);

			// A divider is added only between buttons. For example, 3 buttons give 2 dividers, so
			// the bar has 5 children.
			if (i < btnList.size() - 1) {
				LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(DPIUtil.dip2px(getApplicationContext(), 1), DPIUtil.dip2px(getApplicationContext(), 20));
				View view = new View(getApplicationContext());
				lineParam.gravity = Gravity.CENTER_VERTICAL;
				view.setBackgroundColor(getResources().getColor(R.color.surchargerate_color_f2f2f2));
				bindLimitContent.addView(view, lineParam);
			}
		}
	}

	/**
	 * 弹出确定的dialog
	 */
	private void showConfirmDialog(final int type, String title) {
		// The dialog has an empty first text, the question as title, confirm and cancel labels and
		// no icon. The callback runs only on confirm.
		PromptDialog.Builder builder = new PromptDialog.Builder();
		builder.setData("", title, "确定", "取消", (Drawable) null);
		builder.setCancelable(true);
		builder.setCallback(new PromptDialog.GetAdavanceSuccessCallBack() {
			@Override
			public void getAdavanceSuccess() {
				// Maps the dialog type to an operation type: 3 to 1 (terminate), 6 to 2 (pause), 7
				// to 3 (restart). Each first sends a click statistics event that differs only in
				// its last code.
				if (3 == type) {
					StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP050002), getResources().getString(R.string.click_code_MSOP050002A), getResources().getString(R.string.click_code_MSOP050002A004));
					requestOperation(1, "活动终止");
				} else if (6 == type) { // 暂停
					StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP050002), getResources().getString(R.string.click_code_MSOP050002A), getResources().getString(R.string.click_code_MSOP050002A003));
					requestOperation(2, "活动暂停");
				} else if (7 == type) { // 重启
					StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP050002), getResources().getString(R.string.click_code_MSOP050002A), getResources().getString(R.string.click_code_MSOP050002A002));
					requestOperation(3, "活动重启");
				}


			}
		});
		PromptDialog dialog = builder.build();
		showDialog(dialog);
	}

	/**
	 * Uses detail.activityCode, not the intent field. title is used in the toasts as title plus 成功
	 * or 失败.
	 */
	private void requestOperation(int operationType, final String title) {
		setProgressDialog();
		YunTaiNetTask task = new ODActivityOperationTask(detail.activityCode, operationType);
		task.setOnCallback(new AjaxCallBackWrapper<ODResultModel>(this) {
			@Override
			public void handleResult(ODResultModel result) {
				stopProgressDialog();
				// On "Y", in any case, reloads the detail so that the status icon and the buttons
				// match the new server state. On failure, only a toast is shown.
				if (null != result && "Y".equalsIgnoreCase(result.returnFlag)) {
					Toast.makeText(ODOrderDiscountDetailActivity.this, title + "成功", Toast.LENGTH_SHORT).show();
					loadActivityDetail();
				} else {
					Toast.makeText(ODOrderDiscountDetailActivity.this, title + "失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void handleErrorType(int errorCode) {
				stopProgressDialog();
				// Network errors use showGravityToast, not the plain Toast used for a failed flag.
				showGravityToast(title + "失败");
			}
		});
		task.start();
	}

	/**
	 * 打开新建第一步页面
	 */
	private void openCreateFirstStep() {
		// Sends the create click event, then passes nowDate, the name and a formatted time range
		// to the first create page.
		StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP050002), getResources().getString(R.string.click_code_MSOP050002A), getResources().getString(R.string.click_code_MSOP050002A001));

		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(nowDate)) {
			bundle.putString("nowDate", nowDate);
		}
		bundle.putString("activityName", detail.activityName);
		try {
			// parse reads only a leading yyyy-MM-dd and ignores any text after it, so a value with
			// a trailing time keeps just its date. If either time is null or unparsable, the
			// exception is swallowed, activityTime is left out and the page still opens.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			String startTime = inputFormat.format(inputFormat.parse(detail.startTime));
			String endTime = inputFormat.format(inputFormat.parse(detail.endTime));
			bundle.putString("activityTime", String.format(getResources().getString(R.string.od_activity_time), startTime, endTime));
		} catch (Exception e) {
		}
		openActivity(ODCreatFristActivity.class, bundle);
	}

	/**
	 * 跳转到活动编辑页面
	 */
	private void openEditActivity() {
		// The edit page gets only the code and the name of the activity.
		Bundle bundle = new Bundle();
		bundle.putString("activityCode", detail.activityCode);
		bundle.putString("activityName", detail.activityName);
		openActivity(ODEditActivity.class, bundle);
	}

	/**
	 * 打开商品列表
	 *
	 * @param from 0:券使用商品，1：活动商品
	 */
	private void openGoodsList(int from) {
		Bundle bundle = new Bundle();
		// 0 means coupon-usable goods and 1 means activity goods; the list page receives it as
		// activityProductType.
		bundle.putInt("activityProductType", from);
		bundle.putString("activityCode", detail.activityCode);
		openActivity(ODGoodsListActivity.class, bundle);
	}

	/**
	 * 关闭当前页面
	 */
	private void bindBackClick() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 绑定活动详情
	 */
	private void bindDetailViews() {
		// Empty fields are shown as "". The effective time appears only when both the start and
		// the end are present.
		bindStatusIcon();
		activityNameView.setText(TextUtils.isEmpty(detail.activityName) ? "" : detail.activityName);
		createTimeView.setText(TextUtils.isEmpty(detail.createTime) ? "" : detail.createTime);
		if (TextUtils.isEmpty(detail.startTime) || TextUtils.isEmpty(detail.endTime)) {
			effectiveTimeView.setText("");
		} else {
			String temeValue = String.format(getResources().getString(R.string.od_activity_effective_time), detail.startTime, detail.endTime);
			effectiveTimeView.setText(temeValue);
		}
		String channelValue = !TextUtils.isEmpty(detail.channelInfoDesc) ? detail.channelInfoDesc : "";
		channelView.setText(channelValue);
		setupLinkList();
	}

	/**
	 * 绑定活动链接列表
	 */
	private void setupLinkList() {
		// A new adapter is built on every load. Vertical scrolling is turned off in the layout
		// manager, and copy clicks from the adapter go to copyToClipboard.
		linkAdapter = new ODActivityLinkAdapter(this, detail.activityLinkList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		linkList.setLayoutManager(linearLayoutManager);
		linkList.setAdapter(linkAdapter);
		linkAdapter.setCopyListener(new ODActivityLinkAdapter.LinkCopyClickListener() {
			@Override
			public void onCopyClick(String link) {
				copyToClipboard(link);
			}
		});
	}

	/**
	 * 绑定商品类型
	 */
	private void bindProductType() {

		//活动商品Layout
		if (!TextUtils.isEmpty(detail.activityProductType)) {// 活动商品
			// "1" means whole store: no arrow and no click. Any other non-empty value is treated
			// as appointed goods with an arrow, and a click opens the goods list with 1. An empty
			// value hides the whole section.
			activityGoodsLayout.setVisibility(View.VISIBLE);
			if ("1".equals(detail.activityProductType)) { //全店商品
				activityGoodsLayoutRelative.setOnClickListener(null);
				activityGoodsArrow.setVisibility(View.GONE);
				activityGoodsText.setText(getResources().getString(R.string.od_all_store_goods));
			} else {//指定商品
				activityGoodsArrow.setVisibility(View.VISIBLE);
				activityGoodsText.setText(getResources().getString(R.string.od_appoint_store_goods));
				activityGoodsLayoutRelative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openGoodsList(1);
					}
				});
			}
		} else {
			activityGoodsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定活动阶梯列表
	 */
	private void bindRuleList() {
		// Built the same way as the link list. A tap on a floor's exchange goods passes that
		// floor's exchangeProductList under the key "goodslsit".
		refreshStatusIcon = new ODActivityRuleAdapter(this, detail.floorList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		ruleList.setLayoutManager(linearLayoutManager);
		ruleList.setAdapter(refreshStatusIcon);
		refreshStatusIcon.setExchangeListener(new ODActivityRuleAdapter.ExchangeGoodsClickListener() {
			@Override
			public void onExchangeGoodsClick(ODRuleFloorModel model) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodslsit", model.exchangeProductList);
				openActivity(ODExchangeGoodsListActivity.class, bundle);

			}
		});
	}

	/**
	 * 绑定活动规则
	 */
	private void bindRuleDetails() {
		// Each rule row is shown only when its data is present. Otherwise it is set to GONE, so
		// rows from a previous load do not linger.
		bindLimitText();
		if (!TextUtils.isEmpty(detail.maxExchangeQuantity)) {
			maxExchangeLayout.setVisibility(View.VISIBLE);
			maxExchangeText.setText(detail.maxExchangeQuantity);
		} else {
			maxExchangeLayout.setVisibility(View.GONE);
		}
		// Type "0" appends 元 and type "1" appends 张. Any other type hides the row even when a
		// value is present.
		if (!TextUtils.isEmpty(detail.returnCouponType) && !TextUtils.isEmpty(detail.returnCouponValue)) {
			rebateLayout.setVisibility(View.VISIBLE);
			if ("0".equals(detail.returnCouponType)) {// 返券面额
				rebateText.setText(detail.returnCouponValue + "元");
			} else if ("1".equals(detail.returnCouponType)) {
				rebateText.setText(detail.returnCouponValue + "张");
			} else {
				rebateLayout.setVisibility(View.GONE);
			}
		} else {
			rebateLayout.setVisibility(View.GONE);
		}
		// Type "1" shows the fixed number of days, and type "2" shows the start and end joined
		// with "-". Missing data or any other type hides the row.
		if (!TextUtils.isEmpty(detail.effectDaysType)) {
			if ("1".equals(detail.effectDaysType)) {
				if (!TextUtils.isEmpty(detail.fixEffectDays)) {
					effectDaysLayout.setVisibility(View.VISIBLE);
					effectDaysText.setText(detail.fixEffectDays);
				} else {
					effectDaysLayout.setVisibility(View.GONE);
				}
			} else if ("2".equals(detail.effectDaysType)) {
				if (!TextUtils.isEmpty(detail.appointEffectStartTime) && !TextUtils.isEmpty(detail.appointEffectEndTime)) {
					effectDaysLayout.setVisibility(View.VISIBLE);
					effectDaysText.setText(detail.appointEffectStartTime + "-" + detail.appointEffectEndTime);
				} else {
					effectDaysLayout.setVisibility(View.GONE);
				}
			} else {
				effectDaysLayout.setVisibility(View.GONE);
			}
		} else {
			effectDaysLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(detail.returnCouponChoice)) {
			rebateSceneLayout.setVisibility(View.VISIBLE);
			rebateSceneText.setText(detail.returnCouponChoice);
		} else {
			rebateSceneLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(detail.couponProductType)) { //券使用商品
			couponGoodsLayout.setVisibility(View.VISIBLE);
			// The listener is cleared first so that a reload changing from "2" to another value
			// leaves no stale click. Values other than "1" or "2" keep the row visible with empty
			// text.
			couponGoodsLayout.setOnClickListener(null);
			if ("1".equals(detail.couponProductType)) { // 全店商品，隐藏箭头
				couponGoodsText.setText(getResources().getString(R.string.od_all_store_goods));
				couponGoodsArrow.setVisibility(View.GONE);
			} else if ("2".equals(detail.couponProductType)) { // 指定商品
				couponGoodsText.setText(getResources().getString(R.string.od_appoint_store_goods));
				couponGoodsArrow.setVisibility(View.VISIBLE);

				couponGoodsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openGoodsList(0);
					}
				});
			} else {
				couponGoodsText.setText("");
				couponGoodsArrow.setVisibility(View.GONE);
			}
		} else {
			couponGoodsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定限制文字
	 */
	private void bindLimitText() {
		String limitTypeValue = "";
		String totalTimesValue = "";
		String userTimesValue = "";
		String userDayTimesValue = "";
		// An empty value or "N" gives the no-limit text, and "Y" gives the limit text. Any other
		// value gives no type text.
		boolean noLimit = TextUtils.isEmpty(detail.activityLimitType) || "N".equalsIgnoreCase(detail.activityLimitType);
		boolean hasLimit = "Y".equalsIgnoreCase(detail.activityLimitType);
		if (noLimit) {// 不限制
			limitTypeValue = getResources().getString(R.string.od_activity_no_limit);
		} else if (hasLimit) {
			limitTypeValue = getResources().getString(R.string.od_activity_limit);
		}

		if (!TextUtils.isEmpty(detail.activityTimesLimit)) {// 全部用户活动参与总次数限制
			totalTimesValue = String.format(getResources().getString(R.string.od_activity_total_times), detail.activityTimesLimit);
		}
		if (!TextUtils.isEmpty(detail.peopleActivityTimesLimit)) {// 单用户活动参与总次数限制
			userTimesValue = String.format(getResources().getString(R.string.od_activity_user_limit_times), detail.peopleActivityTimesLimit);
		}
		if (!TextUtils.isEmpty(detail.peopleDayTimesLimit)) {// 单用户活动限制参与类型—每天参与次数限制
			userDayTimesValue = String.format(getResources().getString(R.string.od_activity_user_day_limit_times), detail.peopleDayTimesLimit);
		}

		// Non-empty parts are joined with a full-width comma. For example, type "Y" with only
		// activityTimesLimit set gives the limit text, a comma, then the formatted total-times
		// text.
		String value = (TextUtils.isEmpty(limitTypeValue) ? "" : limitTypeValue)
				+ (TextUtils.isEmpty(totalTimesValue) ? "" : "，" + totalTimesValue)
				+ (TextUtils.isEmpty(userTimesValue) ? "" : "，" + userTimesValue)
				+ (TextUtils.isEmpty(userDayTimesValue) ? "" : "，" + userDayTimesValue);

		// Because an empty type already yields the no-limit text, the row is hidden only when the
		// type is some value other than empty, N or Y and none of the counts is set.
		if (!TextUtils.isEmpty(value)) {
			limitLayout.setVisibility(View.VISIBLE);
			limitText.setText(value);
		} else {
			limitLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定状态图标
	 */
	private void bindStatusIcon() {
		// An empty status sets the icon to INVISIBLE, which keeps its space. An unknown non-empty
		// code leaves the icon visible with whatever image it had before.
		if (!TextUtils.isEmpty(status)) {
			statusImage.setVisibility(View.VISIBLE);
			switch (status) {
				case "s0":
					statusImage.setImageResource(R.mipmap.od_status_disposing);
					break;
				case "s1":
					statusImage.setImageResource(R.mipmap.od_status_ing);
					break;
				case "s2":
					statusImage.setImageResource(R.mipmap.od_status_finish);
					break;
				case "s3":
					statusImage.setImageResource(R.mipmap.od_status_uneffective);
					break;
				case "s4":
					statusImage.setImageResource(R.mipmap.od_status_start_wait);
					break;
				case "s5":
					statusImage.setImageResource(R.mipmap.od_status_cg);
					break;
				case "s6":
					statusImage.setImageResource(R.mipmap.od_status_stop);
					break;
				case "s7":
					statusImage.setImageResource(R.mipmap.od_status_terminate);
					break;
				case "s9":
					statusImage.setImageResource(R.mipmap.od_status_edite_failed);
					break;
				case "s12":
					statusImage.setImageResource(R.mipmap.od_status_import_failed);
					break;
				default:
					break;
			}
		} else {
			statusImage.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * Puts the link text on the system clipboard and shows a centred confirmation toast.
	 */
	public void copyToClipboard(String content) {
		ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		copy.setText(content);
		Toast toast = Toast.makeText(this, getResources().getString(R.string.od_copy_success), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
