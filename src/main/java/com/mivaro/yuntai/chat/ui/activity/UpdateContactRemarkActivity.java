/*
 * Lets the user edit the remark name of a contact passed in the launching intent under the
 * "contact" extra, then save it locally or through the server. onCreate builds the views before
 * reading the intent, because filling the field and binding the delete icon use the views that
 * initView looks up. On submit, the contact is looked up in the local database for the current
 * user. With no row, updateRemarkLocally writes the chat info table and finishes. Otherwise a JSON
 * request is sent, and updateHandler applies the returned remark to both the contact and chat info
 * tables. Both paths publish a ContactOpEvent carrying the updated contact before closing.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.im.event.ContactOpEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.network.http.request.UpdateContactRemarkHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.view.DelImgView;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.ContactUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.tsz.afinal.http.AjaxParams;

public class UpdateContactRemarkActivity extends YunTaiChatBaseActivity {
	/**
	 * Tied to markEditText in fillContactFromIntent, and only when a contact extra was found.
	 */
	private DelImgView deleteImgView;
	private EditText markEditText;
	/**
	 * Set only by fillContactFromIntent; it stays null when the intent or its "contact" extra is
	 * missing.
	 */
	private ContactBean contact;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.yt_activity_mark_msg, true);
		context = this;
		initView();
		// Must follow initView, since it writes into markEditText and binds deleteImgView, which
		// initView assigns.
		fillContactFromIntent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		YunTaiLog.logWarning("UpdateContactRemarkActivity", "_fun#onResume");
	}

	// 填充对话信息
	private void fillContactFromIntent() {
		if (getIntent() == null) {
			return;
		}
		contact = (ContactBean) getIntent().getParcelableExtra("contact");
		if (contact == null) {
			return;
		}
		// The field starts with the value ContactUtils.getRemarkNickOrName returns for the
		// contact, so the user edits from that text.
		markEditText.setText(ContactUtils.getRemarkNickOrName(contact));
		// 设置edittext获取焦点，以弹出软键盘
		markEditText.setFocusable(true);
		markEditText.setFocusableInTouchMode(true);
		markEditText.requestFocus();
		// 删除按钮绑定输入框
		deleteImgView.bindEditText(markEditText, null);
		// The keyboard is requested 800 ms after focus is requested. Cancelling the timer inside
		// run ends its background thread after this single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) markEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(markEditText, 0);
				timer.cancel();
			}

		}, 800);

	}

	private void initView() {
		YunTaiLog.logWarning("UpdateContactRemarkActivity", "_fun#initView");
		// 设置标题
		setTitleText(context.getResources().getString(R.string.mark_name));
		markEditText = (EditText) findViewById(R.id.edit_mark);
		Button markSubmit = (Button) findViewById(R.id.mark_submit);
		markSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is stored on the contact object before either branch, so both
				// the local update and the request parameters are built from the contact carrying
				// the edited remark.
				contact.setRemarksName(markEditText.getText().toString().trim());// 设置备注名
				// 本地没有该联系人时只更新本地，否则请求服务器更新
				if (DBManager.queryContact(context,
						getUserInfo().userID, contact.getContactId(), contact.getAppCode()) == null) {
					updateRemarkLocally(contact);
				}else {
					// 判断网络请求
					if (!NetworkUtil.isNetworkConnected(context)) {
						Toast.makeText(context,
								getResources().getString(R.string.no_network_tip),
								Toast.LENGTH_SHORT).show();
						return;
					}
					// 显示加载框
					displayInnerLoadView();
					Map<String, String> params = new HashMap<String, String>();
					params.put("contactId", contact.getContactId());
					params.put("contactAppCode", contact.getAppCode());
					params.put("contactRemark", ContactUtils.getRemarkNickOrName(contact));
					params.put("sessionId", YunTaiBaseService.getInstance()
							.getUserInfo().sessionID);
					// The parameters are serialized into one JSON string that becomes the
					// AjaxParams constructor argument; the reply comes back through updateHandler.
					Gson gson = new GsonBuilder().create();
					String paramsJson = gson.toJson(params);// 序列化请求参数
					AjaxParams politeCheckParams = new AjaxParams(paramsJson);

					new UpdateContactRemarkHttp(updateHandler, context)
							.updateContactRemark(politeCheckParams);
				}
			}
		});
		deleteImgView = (DelImgView) findViewById(R.id.img_delete_mark);

	}

	private void updateRemarkLocally(ContactBean bean) {
		// 处理更新用户备注
		try {
			YunTaiLog.logWarning("UpdateContactRemarkActivity",
					"fun#updateContactRemark");

			// At the only call site bean is the same object as contact, so this copies the remark
			// onto itself.
			contact.setRemarksName(bean.getRemarksName());

			// 更新数据库
			ContentValues cv = new ContentValues();
			// Only the chat info row for this user, contact id and app code is written here; the
			// contact table is updated only on the server path in updateHandler.
			cv.put("yx_contact_remarks_name", contact.getRemarksName());
			DBManager.updateChatInfoByApp(context, getUserInfo().userID,
					contact.getContactId(), contact.getAppCode(), cv);

			// 事件通知联系人更新备注
			ContactOpEvent updateContactEvent = new ContactOpEvent(
					MsgAction.ACTION_OUT_OP_CONTACT,
					UUID.randomUUID().toString());
			updateContactEvent
					.setOpStatus(4);
			updateContactEvent.setContact(contact);

			EventNotifier.getInstance().notifyEvent(updateContactEvent);

			finish();

		} catch (Exception e) {
			// Any exception from the database write or the event dispatch keeps the activity open
			// and shows a retry toast.
			Toast.makeText(context, "备注失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 修改备注结果处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			YunTaiLog.logWarning("UpdateContactRemarkActivity",
					"#fun=handleMessage");
			switch (msg.what) {
			case 458805: // 更新备注成功
				hideInnerLoadView();
				// A null obj counts as failure: the loading view is hidden, a failure toast is
				// shown and the screen stays open for another try.
				if (msg.obj != null) {
					ContactBean bean = (ContactBean) msg.obj;
					// The stored remark is taken from the ContactBean in the message, so the
					// database gets the value returned with the result.
					contact.setRemarksName(bean.getRemarksName());// 设置备注名
					// 更新本地数据库的备注名
					ContentValues values = new ContentValues();
					values.put("yx_contact_remarks_name",
							contact.getRemarksName());
					// 更新本用户所有联系人中该联系人的备注
					DBManager.updateContact(context, getUserInfo().userID,
							contact.getContactId(), contact.getAppCode(),
							values);
					// 更新会话中联系人的备注
					DBManager.updateChatInfoByApp(context,
							getUserInfo().userID, contact.getContactId(),
							contact.getAppCode(), values);
					// 事件通知联系人列表更新备注
					ContactOpEvent updateContactEvent = new ContactOpEvent(
							MsgAction.ACTION_OUT_OP_CONTACT,
							UUID.randomUUID().toString());
					updateContactEvent
							.setOpStatus(4);
					updateContactEvent.setContact(contact);
					EventNotifier.getInstance().notifyEvent(
							updateContactEvent);
					finish();
					Toast.makeText(context, "更新好友备注成功", Toast.LENGTH_SHORT)
							.show();

				} else {
					Toast.makeText(context, "更新好友备注失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 458806: // 无网络
				hideInnerLoadView();
				Toast.makeText(context,
						getResources().getString(R.string.no_network_tip),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
