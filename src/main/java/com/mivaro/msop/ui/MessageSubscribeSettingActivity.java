/*
 * Shows the subscription settings of one message category. initView reads the category code,
 * title, icon and two flags from the launching intent. initData then fetches the category's
 * channel list and shows it in a RecyclerView, with a leading row built locally for the
 * important-message switch. Taps on a row go through the adapter's toggle listener. Channel
 * toggles send a GET that sets the subscription, and the important toggle sends a POST that saves
 * the flag. A confirmed reply flips the row's stored flag in infoList and redraws the list.
 * initView must run before initData, because initData uses the views and extras it sets.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.msop.adapter.MsgSubscribeListAdapter;
import com.mivaro.msop.entity.msg.MsgSubscribeListInfo;
import com.mivaro.msop.entity.msg.MsgSubscribeListInfoResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息订阅设置
 */
public class MessageSubscribeSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the extras and used by the header and the title view; it stays null when the
	 * intent has no extras.
	 */
	private String title;
	/** 消息分类编码**/
	private String messageTypeCode;
	/** 渠道订阅**/
	private String subscribeType;
	
	
	/** 重要性标志**/
	private String importantType;

	private View loadingView;
	private View refreshView;
	private View emptyView;
	private RecyclerView recyclerView;
	/**
	 * The same instance is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced; changes show only after notifyDataSetChanged.
	 */
	private List<MsgSubscribeListInfo> infoList;
	/**
	 * Deep copy of infoList taken after each load; toggles read the msgTypeId from it by position,
	 * while flag changes are written to infoList only.
	 */
	private List<MsgSubscribeListInfo> subscribeList;
	private MsgSubscribeListAdapter subscribeAdapter;
	
	private TextView explainView;
	
	
	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	/**
	 * Called from initView only when extras exist, after title has been read from them.
	 */
	private void setupHeader() {
		// 后退
		HeaderBuilder builder = new HeaderBuilder(this);
		builder.setTitle(title);
		builder.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultFinish();
			}
		});

		((ImageView) builder.getHeadView().findViewById(R.id.iv_back)).setImageResource(R.drawable.new_message_back);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected BaseActivity getBaseActivity() {
		return this;
	}
	
	/**
	 * 获取消息分类列表
	 */
	public void loadSubscribeList(String messageTypeCode,AjaxCallBack<MsgSubscribeListInfoResult> loadCallback) {
		loadingView.setVisibility(View.VISIBLE);
		// The constant becomes a MessageFormat pattern with {0} appended, so the code is added at
		// the end as text; a brace or apostrophe inside the constant would be read as format
		// syntax.
		String MSG_SUBSCRIBE_LIST = Constant.MSG_SUBSCRIBE_LIST_URL+"{0}";
		String url = MessageFormat.format(MSG_SUBSCRIBE_LIST, messageTypeCode);
		VolleyManager volley = new VolleyManager();
		// The reply goes to the given callback, which is the one that hides loadingView again.
		volley.getString(url, loadCallback);
	}
	
	/**
	 * 消息分类渠道-保存订阅设置
	 */
	public void saveSubscribeSetting(String subscribeType,String typeId,String isImportant,AjaxCallBack<String> loadCallback){
		AjaxParams params = new AjaxParams();
		params.put("typeid", typeId);
		params.put("isSubscribe", subscribeType);
		params.put("isImportant", isImportant);
		String url = Constant.MSG_SUBSCRIBE_SAVE_URL;
		VolleyManager volley = new VolleyManager();
		volley.postString(url, params, loadCallback);
		
	}
	
	/**
	 * 消息分类-更新订阅设置
	 * @param msgTypeId
	 * @param batchParams
	 * @param callBack
	 */
	public void updateTypeSubscribe(String msgTypeId,String batchParams, AjaxCallBack<String> callBack){
		// Example: msgTypeId "A1" and batchParams "0" give a URL ending in "A1_0".
		String MSG_TYPESUBNEW = Constant.MSG_TYPE_SUBSCRIBE_URL+"{0}_{1}";
		String url = MessageFormat.format(MSG_TYPESUBNEW, msgTypeId,batchParams);
		VolleyManager volley = new VolleyManager();
		volley.getString(url, callBack);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_message_subscribe_setting;
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return getBaseActivity();
	}

	@Override
	protected void initData() {

		infoList = new ArrayList<MsgSubscribeListInfo>();
		// RecyclerView初始化
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		subscribeAdapter = new MsgSubscribeListAdapter(this, infoList);
		recyclerView.setAdapter(subscribeAdapter);
		
		// Kept in a field so the retry buttons in onClick reload through the same handler.
		loadCallback = new AjaxCallBack<MsgSubscribeListInfoResult>() {

			@Override
			public void onSuccess(MsgSubscribeListInfoResult infoResult) {
				super.onSuccess(infoResult);
				loadingView.setVisibility(View.GONE);
				try {
					BaseActivity activity = getBaseActivity();
					if (activity == null) {
						return;
					}
					if (infoResult != null) {
						// An empty description clears the text instead of leaving the label prefix
						// alone.
						explainView.setText(TextUtils.isEmpty(infoResult.getMsgDes()) ? "" : "简  介:  "+infoResult.getMsgDes());
						
						List<MsgSubscribeListInfo> tempList = infoResult.getTypeList();
						// With no type list, only the refresh button is shown and the rows stay as
						// they were.
						if (infoResult.getTypeList() == null) {
							refreshView.setVisibility(View.VISIBLE);
						} else {
							infoList.clear();
							// The local row goes first, so server row i sits at adapter position i
							// + 1, and every position used below counts it.
							MsgSubscribeListInfo ndMsgSubscribeListInfo = new MsgSubscribeListInfo(messageTypeCode, "是否设置为重要消息","",importantType);
							infoList.add(ndMsgSubscribeListInfo);
							infoList.addAll(tempList);

							if (infoList.size() == 0) {
								emptyView.setVisibility(View.VISIBLE);
							} else {
								// Positions in this copy match infoList because it is taken after
								// the local row was added.
								subscribeList = CommonUtil.deepCopyList(infoList);
								subscribeAdapter.notifyDataSetChanged();
								// The listener is set again after every successful load, and its
								// callbacks use the tapped row's position in both lists.
								subscribeAdapter.setToggleListener(new MsgSubscribeListAdapter.OnToggleListener() {

									@Override
									public void onChecked(final int position, String msgTypeId, final String typeFlag) {
										showMessageDialog("");
										// The current flag maps to the request value: "1" gives
										// "0", "3" gives "1", and any other flag sends an empty
										// value.
										String subscribeText = "1".equals(typeFlag) ? "0" : "";
										if ("3".equals(typeFlag)) {
											subscribeText = "1";
										}
										
										// Final copy for the inner callback, where it decides the
										// flag stored on success.
										final String c=subscribeText;
										
										updateTypeSubscribe(subscribeList.get(position).getMsgTypeId(), subscribeText, new AjaxCallBack<String>() {

											@Override
											public void onFailure(VolleyNetError error) {
												super.onFailure(error);
												dismissShownDialog();
												BaseActivity activity = getBaseActivity();
												if (activity == null) {
													return;
												}
												// Error type 3 leads to logoutLegacy; any other
												// failure only shows the network warning.
												if (error.errorType == 3) {
													logoutLegacy();
												} else {
													showGravityToast(R.string.network_warn);
												}
											}

											@Override
											public void onSuccess(String json) {
												super.onSuccess(json);
												JsonParser jp = new JsonParser();
												JsonObject jo = jp.parse(json).getAsJsonObject();
												String resultStatus = jo.get("resultStatus").getAsString();
												String successFlag = jo.get("successFlag").getAsString();
												// Both fields must be present and match, "success"
												// and "Y"; any other reply leaves the row's flag
												// unchanged.
												if (!EmptyUtil.isEmptyString(resultStatus) && !EmptyUtil.isEmptyString(successFlag) && "success".equals(resultStatus)
														&& "Y".equals(successFlag)) {
													// Example: requesting "0" stores "3", and requesting
													// "1" or an empty value stores "1", so the next tap
													// on that row sends the opposite request.
													infoList.get(position).setIsSubscribe("0".equals(c)?"3":"1");
													subscribeAdapter.notifyDataSetChanged();
													dismissShownDialog();
													showGravityToast(getResources().getString(R.string.sett_sucess_txt));
												} else {
													dismissShownDialog();
													showGravityToast(getResources().getString(R.string.sett_fail_txt));
												}
											}
										});
									}

									@Override
									public void onCheckedImportant(final int position, String msgTypeId, final String typeFlag) {
										showMessageDialog("");
										// The row's flag goes out as isImportant, and the
										// activity-wide subscribeType goes out as isSubscribe.
										saveSubscribeSetting(subscribeType,
												subscribeList.get(position).getMsgTypeId(),
												typeFlag, new AjaxCallBack<String>() {
													@Override
													public void onFailure(VolleyNetError error) {
														super.onFailure(error);
														dismissShownDialog();
														showGravityToast(R.string.network_warn);
													}

													@Override
													public void onSuccess(String json) {
														super.onSuccess(json);
														JsonParser jparser = new JsonParser();
														JsonObject jsonObj = jparser.parse(json).getAsJsonObject();
														String returnStatus = jsonObj.get("returnFlag").getAsString();
														// Only an exact "Y" counts as success; a server
														// errorMsg, if present, replaces the success text in
														// the toast.
														if (!EmptyUtil.isEmptyString(returnStatus) && "Y".equals(returnStatus)) {
															dismissShownDialog();
															String errorMsg = "";
															if (jsonObj.has("errorMsg")) {
																errorMsg = jsonObj.get("errorMsg").getAsString();
															}
															String strflag = infoList.get(position).getIsImportant();
															// The local toggle turns "0" into "1" and any other
															// value into "0".
															String flag = strflag.equals("0") ? "1" : "0";
															infoList.get(position).setIsImportant(flag);
															subscribeAdapter.notifyDataSetChanged();
															showGravityToast(TextUtils.isEmpty(errorMsg) ? getResources().getString(R.string.sett_sucess_txt) : errorMsg);
														} else {
															dismissShownDialog();
															String errorMsg = "";
															if (jsonObj.has("errorMsg")) {
																errorMsg = jsonObj.get("errorMsg").getAsString();
															}
															// A rejection shows a dialog instead of a toast and
															// leaves the stored flag untouched.
															displayAlert(TextUtils.isEmpty(errorMsg) ? getResources()
																	.getString(R.string.sett_fail_txt) : errorMsg,
																	"我知道了", new View.OnClickListener() {
																		@Override
																		public void onClick(View v) {
																			// Redrawing from the unchanged flag makes the switch
																			// show the stored state again after the user's tap.
																			if (!TextUtils.isEmpty(infoList.get(position).getIsImportant())) {
																				subscribeAdapter.notifyDataSetChanged();
																			}

																		}
																	});
														}

													}

												});
									}
								});
							}
						}
					} else {
						refreshView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(VolleyNetError error) {
				super.onFailure(error);
				loadingView.setVisibility(View.GONE);
				BaseActivity activity = getBaseActivity();
				if (activity == null) {
					return;
				}
				// The refresh button is shown before the logout or warning, so a retry is always
				// offered after a failed load.
				refreshView.setVisibility(View.VISIBLE);
				if (error.errorType == 3) {
					logoutLegacy();
				} else {
					showGravityToast(R.string.network_warn);
				}
			}
		};

		loadSubscribeList(messageTypeCode, loadCallback);

	}

	@Override
	protected void initView() {
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		TextView titleView = (TextView) findViewById(R.id.titleView);
		explainView = (TextView) findViewById(R.id.txt_explain);
		loadingView = this.findViewById(R.id.loading);

		refreshView = this.findViewById(R.id.refreshBtn);
		emptyView = this.findViewById(R.id.notDataBtn);
		// Both buttons share the retry branch in onClick.
		refreshView.setOnClickListener(this);
		emptyView.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.rv_subscribe);

		// Without extras, the fields stay null and no header is built.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title");
			messageTypeCode = extras.getString("messageTypeCode");
			subscribeType = extras.getString("subscribeType");
			importantType = extras.getString("importantType");
			String iconUrl = extras.getString("iconUrl");

			ImageLoadUtils.getInstance(getApplicationContext()).loadUrlImage(iconUrl, imageView, R.drawable.app_img_default_small);
			titleView.setText(title);
			// 设置头部
			setupHeader();
		}

	}

	private AjaxCallBack<MsgSubscribeListInfoResult> loadCallback;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重新加载
		case R.id.refreshBtn:
		case R.id.notDataBtn:
			// Loading is shown and both retry buttons hidden before reloading, so a second tap
			// can't be made while the request is running.
			loadingView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			loadSubscribeList(messageTypeCode, loadCallback);
			break;

		default:
			break;

		}
	}
}
