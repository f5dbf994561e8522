/*
 * Shows the message list of one category. onCreate reads the title, category code and timestamp
 * from the launch extras; if the title is empty, it looks the title up in MainActivity.msgTypes.
 * It then wires the list view to an adapter over the shared messages list, requests the first page
 * and marks the category as read. The listener and callback classes each hold the activity and
 * reach back through its package fields and the static helpers startLoadMessages, showNetworkWarn
 * and createDeleteMenu, and through operateMessage. Every request is a POST whose bizParams field
 * holds JSON under the key sn_request.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.adapter.MessageListAdapter;
import com.mivaro.msop.entity.mesagetype.MsgTypeData;
import com.mivaro.msop.entity.msg.MsgData;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.base.TitleBarListener;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.DialogUtil;
import com.mivaro.msop.widget.LoadMoreListener;
import com.mivaro.msop.widget.PullRefreshListener;
import com.mivaro.msop.widget.PullStateListener;
import com.mivaro.msop.widget.SingleLayoutListView;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表页面
 */
public class MsgActivity extends IMBaseActivity implements TitleBarListener {

	/**
	 * 消息标题
	 */
	String title;
	/**
	 * 消息类型编码
	 */
	String categoryCode;
	/**
	 * 消息的时间戳
	 */
	String timestamp;
	/**
	 * 加载更多
	 */
	boolean isLoadingMore;
	/**
	 * 消息列表信息
	 */
	List<MsgData> messages = new ArrayList<MsgData>();

	/**
	 * 页号
	 */
	int pageNo = 1;

	/**
	 * 消息列表
	 */
	SingleLayoutListView listView;
	/**
	 * 加载中
	 */
	View loadingView;
	/**
	 * 查看更多 - 刷新按钮
	 */
	View refreshBtn;
	/**
	 * 查看更多 - 已处理完按钮
	 */
	View notDataBtn;
	/**
	 * 消息数据适配器
	 */
	MessageListAdapter adapter;
	/**
	 * 启动参数
	 */
	private Bundle extras;

	/**
	 * 点击动作
	 */
	private View.OnClickListener clickListener = new MsgRetryClickListener(this);

	/**
	 * 加载更多
	 */
	private LoadMoreListener loadMoreListener = new MsgLoadMoreListener(this);

	/**
	 * 滚动状态
	 */
	private PullStateListener scrollStateListener = new MsgScrollStateListener(this);

	/**
	 * 列表项点击监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MsgItemClickListener(this);

	/**
	 * 列表项长按监听
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new MsgItemLongClickListener(this);
	/**
	 * 刷新消息列表
	 */
	PullRefreshListener pullRefreshListener = new MsgPullRefreshListener(this);

	/**
	 * 构建长按菜单（删除该消息）
	 */
	static List<Map<String, String>> createDeleteMenu(String categoryCode, String categoryName, String messageId) {
		// Builds a one-entry menu for a long press. The entry carries the shown text plus the
		// category code, category name and message id that deleting the message needs. Each call
		// returns a new list.
		List<Map<String, String>> menu = new ArrayList<Map<String, String>>();
		Map<String, String> item = new HashMap<String, String>();
		item.put("title", "删除该消息");
		item.put("categoryCode", categoryCode);
		item.put("categoryName", categoryName);
		item.put("id", messageId);
		menu.add(item);
		return menu;
	}

	/**
	 * 供监听类调用的消息加载入口
	 */
	static void startLoadMessages(MsgActivity activity, Boolean moreFlag, Boolean autoLoadFlag) {
		// loadMessages is private, so the listener and callback classes in this package start
		// loads through this static entry.
		activity.loadMessages(moreFlag, autoLoadFlag);
	}

	/**
	 * 刷新消息列表
	 */
	private void loadMessages(Boolean moreFlag, Boolean autoLoadFlag) {
		net.tsz.afinal.http.AjaxParams postBean = new net.tsz.afinal.http.AjaxParams();
		JSONObject jb = new JSONObject();
		try {
			JSONObject item = new JSONObject();
			// Requests page 1 unless moreFlag is set, in which case it asks for the page after
			// pageNo: with pageNo 3 the request is for page 4. This method only computes the
			// number sent and never changes pageNo itself.
			int page = 1;
			if (moreFlag) {
				page = pageNo + 1;
			}
			// All values are sent as strings, and the page size is fixed at 10.
			item.put("pageNo", page + "");
			item.put("pageSize", "10");
			item.put("messageCode", categoryCode);
			jb.put("sn_request", item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postBean.put("bizParams", jb.toString());
		// Both flags are handed unchanged to MsgListCallback together with the activity.
		MyApplication.getInstance().getHttpClient().postString(Constant.MESSAGE_LIST_URL, postBean,
				new MsgListCallback(this, moreFlag, autoLoadFlag));
	}

	/**
	 * @param cmd
	 *            操作类型
	 * @param messageCode
	 *            消息大类代码
	 * @param messageId
	 *            消息编号
	 */
	final void operateMessage(String cmd, String messageCode, String messageId) {
		net.tsz.afinal.http.AjaxParams postBean = new net.tsz.afinal.http.AjaxParams();
		JSONObject jb = new JSONObject();
		try {
			JSONObject item = new JSONObject();
			item.put("messageTypeCode", messageCode);
			// cmd "2" sends operType R (the read mark used in onCreate) with no loading indicator.
			// Any other cmd shows loading and sends D.
			if (cmd.equals("2")) {
				item.put("operType", "R");
			} else {
				showLoading();
				item.put("operType", "D");
			}
			// Only cmd "0" adds messageId, so it targets one message. Other non-"2" values send D
			// for the whole category.
			if (cmd.equals("0")) {
				item.put("messageId", messageId);
			}
			// lastTime is the timestamp from the launch extras, and is null when the activity
			// started without extras.
			item.put("lastTime", timestamp);
			jb.put("sn_request", item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postBean.put("bizParams", jb.toString());
		// cmd goes to MsgOperateCallback so the response can be matched to the kind of operation.
		MyApplication.getInstance().getHttpClient().postString(Constant.MESSAGE_OPERATE_URL, postBean,
				new MsgOperateCallback(this, cmd));
	}

	/**
	 * 提示网络异常
	 */
	static void showNetworkWarn(MsgActivity activity) {
		activity.showToast(R.string.network_warn);
	}

	@Override
	protected final BaseActivity getBaseActivity() {
		return this;
	}

	@Override
	public final void onImEvent(String method, Object... args) {
	}

	@Override
	public final void onBackClick() {
		// The title-bar back button and the hardware back key both end in exitPage.
		exitPage();
	}

	@Override
	public final void onRightClick() {
		// The right title button, labelled "清空", only opens a confirm dialog. Clearing is left to
		// ClearAllConfirmListener, which receives this activity.
		DialogUtil.showConfirmDialog(MsgActivity.this, MsgActivity.this.getString(R.string.pub_prompt), "清空所有提醒消息!",
				getString(R.string.pub_cancel), getString(R.string.pub_confirm), true, new ClearAllConfirmListener(this),
				new ClearAllCancelListener(this));
	}

	@Override
	public final void onExtraClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setContentView(R.layout.activity_msg);
		// 获取Bundle
		extras = getIntent().getExtras();
		// 判断参数是否为空
		if (extras != null) {
			// 消息标题
			title = extras.getString("title");
			// 消息类型编码
			categoryCode = extras.getString("categoryCode");
			// 消息的时间戳
			timestamp = extras.getString("timestamp");
			// 判断消息标题是否为空
			if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(categoryCode) && MainActivity.msgTypes != null) {
				// Takes the name of the first type whose categoryCode matches. If none matches,
				// title stays empty.
				for (MsgTypeData mtd : MainActivity.msgTypes) {
					if (mtd.getCategoryCode().equals(categoryCode)) {
						title = mtd.getCategoryName();
						break;
					}
				}
			}
		}
		// 设置标题，显示返回按钮，右侧为“清空”
		setTitleWithRight(title, true, "清空", this);
		// 加载中界面
		loadingView = findViewById(R.id.loading);
		// 刷新按钮
		refreshBtn = findViewById(R.id.refreshBtn);
		// 已经为空显示界面
		notDataBtn = findViewById(R.id.notDataBtn);
		// 刷新按钮事件
		refreshBtn.setOnClickListener(clickListener);
		// 已经为空界面刷新按钮事件
		notDataBtn.setOnClickListener(clickListener);
		// 消息列表
		listView = (SingleLayoutListView) findViewById(R.id.mListView);
		// 点击事件
		listView.setOnItemClickListener(itemClickListener);
		// 长按事件
		listView.setOnItemLongClickListener(itemLongClickListener);
		// 数据适配器
		adapter = new MessageListAdapter(this, messages);
		// 消息刷新和更多事件
		listView.setListAdapter(adapter);
		// 添加刷新监听
		listView.setListAdapter(adapter);
		// 设置加载监听
		listView.setLoadMoreListener(loadMoreListener);
		// 设置滚动监听
		listView.setPullStateListener(scrollStateListener);
		// 进行数据加载
		adapter.notifyDataSetChanged();
		// 将刷新更多设置为不可见
		listView.setRefreshEnabled(false);
		// 便签列表初次加载，先设置刷新不可见
		listView.hideRefreshView();
		// The pull-to-refresh header is hidden and the load-more footer is shown, so the footer is
		// visible while the first page loads.
		listView.setLoadMoreEnabled(true);
		listView.showLoadMoreView();
		// 进行数据加载
		adapter.notifyDataSetChanged();
		// 加载消息信息
		loadMessages(false, false);
		// 标记消息为已读
		operateMessage("2", categoryCode, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is always consumed (the method returns true) and routed to exitPage. Other
		// keys go to the superclass.
		boolean isTrue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
		} else {
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}

	/**
	 * 页面停止
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The statistics page name is the page_name_message string, "-", then the title, for
		// example "<page name>-系统消息". A null title is appended as "null".
		StatisticsProcessor.onPause(this, getString(R.string.page_name_message) + "-" + this.title);
	}

	/**
	 * 页面恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsProcessor.onResume(this);
		// Reloads page 1 with autoLoadFlag true on every resume. On first start this follows the
		// load already issued in onCreate.
		loadMessages(false, true);
	}
}
