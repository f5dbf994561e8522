/*
 * Adds a new quick reply phrase, or edits one passed in the intent, together with the group it
 * belongs to. The intent's "item" decides edit versus add: its content fills the input box, and
 * its item id makes the save request use operation type "2" instead of "1". A text watcher keeps
 * the counter and save button in step with the trimmed text and cuts it to 500 characters. The
 * group is chosen in QuickReplyAddGroupActivity and comes back through onActivityResult. The save
 * reply arrives through MyHandler: code 200 shows a toast and finishes, code -200 shows the error
 * text.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;
import com.mivaro.yuntai.chat.network.http.request.QuickReplyOperateHttp;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;

public class QuickReplyAddActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
	private TextView saveButton;
	private TextView wordCounter;
	private RelativeLayout groupLayout;// 分组
	private EditText contentEdit;// 内容
	private TextView groupNameView;
	private String groupName;// 分组名称
	// 获取分组界面处理事件
	private int requestSelectGroup = 101;
	/**
	 * Read from the "tab" extra (0 by default) and passed unchanged to the save request and the
	 * group picker.
	 */
	private int tab;// 判断是哪个tab进来的
	/**
	 * Replaced by the "item" extra whenever extras exist, and that value may be null, so onClick
	 * checks for null and for an empty item id.
	 */
	private GetQuickReplyListData quickReply = new GetQuickReplyListData();
	private String groupId = "";// 分组id
	private Handler handler = new MyHandler(this);

	/**
	 * Code -200 carries an error string in obj; other codes apart from 200 are ignored.
	 */
	private void dispatchMessage(Message msg) {
		switch (msg.what) {
			case -200:
				String errorResult = (String) msg.obj;
				showError(errorResult);
				break;
			case 200:
				onSaveSuccess();
				break;
		}
	}

	/**
	 * Static and holding the activity only weakly, so a pending reply does not keep a closed
	 * activity in memory; once the activity is collected the message is dropped.
	 */
	protected static class MyHandler extends Handler {
		private final WeakReference<QuickReplyAddActivity> activityRef;

		MyHandler(QuickReplyAddActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			QuickReplyAddActivity activity = activityRef.get();
			if (null != activity) {
				activity.dispatchMessage(msg);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.yt_activity_quick_reply_add, true);
		initViews();
		// loadIntentData writes into views found by initViews, and the watcher is attached only
		// afterwards, so filling the input box here does not trigger it; the counter is set by
		// hand instead.
		loadIntentData();
		bindListeners();

	}

	/**
	 * 获取传输的数据
	 */
	private void loadIntentData() {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				tab = bundle.getInt("tab", 0);
				quickReply = (GetQuickReplyListData) bundle.getSerializable("item");
				groupName = bundle.getString("groupName");
				if (quickReply != null) {
					groupId = quickReply.getGroupId();
					groupNameView.setText(groupName);
					groupNameView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
					contentEdit.setText(quickReply.getContent());
					updateSaveButton(quickReply.getContent().length());
				}
			}
			// Non-empty content means edit mode, with the counter and title set from it; otherwise
			// save starts disabled under the add title.
			if (quickReply != null && !TextUtils.isEmpty(quickReply.getContent())) {
				contentEdit.setText(quickReply.getContent());
				wordCounter.setText(quickReply.getContent().length() + "");
				updateSaveButton(quickReply.getContent().length());
				setTitleText("编辑快捷短语");
			} else {
				updateSaveButton(0);
				setTitleText("增加快捷短语");
			}
		}
	}

	private void initViews() {
		contentEdit = findViewById(R.id.et_content);
		wordCounter = findViewById(R.id.word_counter);
		saveButton = findViewById(R.id.tv_save);
		groupNameView = findViewById(R.id.tv_group_name);
		groupLayout = findViewById(R.id.rl_select_group);

	}

	private void showError(String errorResult) {
		YunTaiLog.logError("QuickReplyAddActivity", "errorResult" + errorResult);
		String errorString = errorResult;
		// A null or empty error falls back to a generic retry message.
		if (TextUtils.isEmpty(errorResult)) {
			errorString = "系统异常，请重试~";
		}
		Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
	}

	private void onSaveSuccess() {
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	private void updateSaveButton(int count) {
		// Any positive length enables save with the orange style; 0 disables it and greys both the
		// counter and the button.
		if (count > 0) {
			wordCounter.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
			saveButton.setTextColor(ContextCompat.getColor(this, R.color.white));
			saveButton.setEnabled(true);
			saveButton.setBackgroundResource(R.drawable.btn_bg_orange);
		} else {
			wordCounter.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
			saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
			saveButton.setEnabled(false);
			saveButton.setBackgroundResource(R.drawable.btn_bg_gray2);
		}
	}

	private void bindListeners() {
		saveButton.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理结果返回失败
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// 处理选择分组的结果回传
			case 101:
				// The picker's "group_id" and "group_name" replace the current group, which is
				// sent with the next save.
				groupId = data.getStringExtra("group_id");
				groupName = data.getStringExtra("group_name");
				groupNameView.setText(groupName);
				groupNameView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
				break;

		}

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_save) {
			// Network type code 0 is treated as no connection and blocks saving.
			if (NetworkUtil.getNetworkTypeCode(this) == 0) {
				Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
				return;
			}
			// 离线状态下禁止操作
			if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {
				Toast.makeText(this, R.string.status_offline, Toast.LENGTH_SHORT).show();
				return;
			}
			// A new phrase goes out with an empty item id and type "1"; an item with an id
			// switches to type "2" with that id.
			String itemId = "";
			// 编辑状态操作类型是2
			String opType = "1";
			if (quickReply != null && !TextUtils.isEmpty(quickReply.getItemId())) {
				itemId = quickReply.getItemId();
				opType = "2";
			}
			// Without user info the session and user ids are sent as empty strings; the content is
			// sent trimmed, with the current groupId.
			new QuickReplyOperateHttp(handler).operateQuickReplyItem(opType, itemId, getUserInfo() == null ? "" : getUserInfo().sessionID, tab,
					getUserInfo() == null ? "" : getUserInfo().userID, "", contentEdit.getText().toString().trim(), groupId);

		} else if (viewId == R.id.rl_select_group) {
			// The same offline check ("4") also blocks opening the group picker.
			if (getUserInfo() != null && "4".equals(getUserInfo().userStatus)) {
				Toast.makeText(this, R.string.status_offline, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			// The current groupId goes to the picker with the tab.
			intent.putExtra("tab", tab);
			intent.putExtra("group_id", groupId);
			intent.setClass(this, QuickReplyAddGroupActivity.class);
			startActivityForResult(intent, requestSelectGroup);

		}
	}

	// 监听输入框输入文字
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { // 字符改变之前
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { // 字符正在改变
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (contentEdit != null) {
				// Length counts trimmed text, so input of only spaces counts as 0 and keeps save
				// disabled.
				String str = contentEdit.getText().toString().trim();
				int curLen = str.length();
				// 如果粘贴进来或者输入的字符为空
				if (curLen == 0) {
					wordCounter.setText("0");
					updateSaveButton(curLen);
					// 如果内容不为空且字数不超过500字，直接显示字数
				} else if (str != null && curLen <= 500 && curLen > 0) {
					wordCounter.setText(curLen + "");
					updateSaveButton(curLen);
					// 大于500字
				} else {
					// For over 500 trimmed characters, e.g. 520, the text is cut to its first 500,
					// trimmed again and written back. setText re-enters this watcher, which takes
					// the 1..500 branch and sets the real count. The cursor is then moved to the
					// end.
					if (s != null) {
						String string = s.toString().trim();
						int tempLen = string.length();
						String subString;
						if (tempLen > 500) {
							Toast.makeText(QuickReplyAddActivity.this, "您最多可以输入500字", Toast.LENGTH_SHORT).show();
							subString = (String) string.subSequence(0, 500);
							subString = subString.trim();
							wordCounter.setText("500");
							contentEdit.setText(subString);
							contentEdit.setSelection(subString.length());
						}
					}
					// curLen is still the length before the cut, always above 0 here, so save
					// stays enabled.
					updateSaveButton(curLen);
				}
			}
		}
	};

}
