/*
 * Shows a list of other customer-service agents, lets the user pick one, and hands the current
 * customer chat over to that agent. onCreate reads the chat identifiers from the launching intent,
 * asks the server for candidate agents, and fills transfers, which TransferAdapter renders with
 * single-choice radio buttons. Picking a row stores targetUserId and transferName. Tapping the
 * right button builds a transfer packet from those values and the static rejectReason, sends it
 * over the shared SocketClient, updates the local recently_session row, broadcasts the change and
 * returns.
 */
package com.mivaro.msop.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.snmessagesdk.config.SNConfig;
import com.mivaro.mobile.snmessagesdk.db.DatabaseHelper;
import com.mivaro.mobile.snmessagesdk.manager.TransferManager;
import com.mivaro.mobile.snmessagesdk.model.body.TransferBody;
import com.mivaro.mobile.snmessagesdk.model.chat.Transfer;
import com.mivaro.mobile.snmessagesdk.model.custservice.CustServiceJsonResult;
import com.mivaro.mobile.snmessagesdk.model.custservice.ReCustServerInfoListBody;
import com.mivaro.mobile.snmessagesdk.network.Packet;
import com.mivaro.mobile.snmessagesdk.network.SocketClient;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.adapter.TransferAdapter;
import com.mivaro.msop.parser.JsonParser;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.StringUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TransferActivity extends IMBaseActivity implements View.OnClickListener {
	private RelativeLayout middleLayout;
	private RelativeLayout rightLayout;
	private TextView rightButton;
	private TextView backButton;
	private TextView titleView;
	ListView listView;
	/**
	 * Backing list shared by the adapter and the network callback; onSuccess appends rows to it,
	 * and each row's checked flag carries the selection.
	 */
	List<Transfer> transfers;
	Transfer transfer;
	TransferAdapter adapter;
	private Context context;
	/**
	 * Static, so it can be written from outside this screen; a transfer is refused while it is
	 * empty, and it is reset to null once a transfer is sent.
	 */
	public static String rejectReason;
	private String custNo="";
	private String chatId="";
	private String channelId="";
	private String userId = "";
	private String companyId = "";
	private String sessionId = "";
	private String userNick="";
	/**
	 * An empty string or null means no agent is selected; onClick tests it with
	 * StringUtils.isEmpty.
	 */
	String targetUserId;
	String transferName;
	TextView alertView;
	ReCustServerInfoListBody customerInfo;
	CustServiceJsonResult serviceResult;
	
	@Override
	public final void onEvent(final String text, final Object... objects) {

	}

	@Override
	protected final BaseActivity getBaseActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_custservice_transfer);
		titleView=(TextView)findViewById(R.id.title);
		listView=(ListView)findViewById(R.id.listCustService);
		middleLayout = (RelativeLayout) this.findViewById(R.id.middle);
		rightLayout = (RelativeLayout) this.findViewById(R.id.rigth);
		rightButton = (TextView)this.findViewById(R.id.rigthImage);
		backButton = (TextView) this.findViewById(R.id.backImage);
		alertView=(TextView)findViewById(R.id.custservice_alert);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		context = this;
		// getExtras() is dereferenced directly, so the launching intent must carry a bundle with
		// custNo, chatID, channelID and userNick.
		Bundle extras=getIntent().getExtras();
		custNo=extras.getString("custNo");
		chatId=extras.getString("chatID");
		channelId=extras.getString("channelID");
		userNick=extras.getString("userNick");
		// loginInfo is read here without a null check, so it must already be set when this screen
		// opens; onClick reads these values again after its own null check.
		userId = MyApplication.loginInfo.getUserID();
		companyId = MyApplication.loginInfo.getCommpanyID();
		sessionId = MyApplication.loginInfo.getSessionID();
		titleView.setText(getText(R.string.cust_transfer));
		middleLayout.setVisibility(View.GONE);
		rightButton.setText("转接");
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		transfers=new ArrayList<Transfer>();
		String strUrl = SNConfig.searchUserUrl;
		String userID = userId;
		String companyID = companyId;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("userID", userID);
		ajaxParams.put("companyID", companyID);
		// Only userID and companyID are passed with the URL; the callback below receives the
		// response as a string.
		MyApplication.getInstance().getFinalHttp()
				.a(strUrl, ajaxParams, new AjaxCallBack<String>() {

                  @Override
					public void onSuccess(String result) {
						System.out.println(result);
						serviceResult = JsonParser.getInstance()
								.parseCustServiceResult(result);
						// A null or unsuccessful parse leaves the list and both views untouched.
						if(serviceResult==null || !serviceResult.isSuccess())
						return;
						customerInfo=serviceResult.getReCustServerInfoListBody();
						// Entries are appended to the list created above, so it holds only what
						// this one response returned.
						if(customerInfo.getRECustServerInfoList()!=null){
							for(int i=0;i<customerInfo.getRECustServerInfoList().size();i++){
								transfers.add(customerInfo.getRECustServerInfoList().get(i));
							}
						}
						
						if(serviceResult!=null){
							// When no agents are returned, the alert text replaces the list view
							// and the adapter is not refreshed.
							if(transfers.size()<=0){
								alertView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								return;
							}
						}
						alertView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}

				});
		// The adapter shares the transfers list, so the entries appended in onSuccess appear once
		// notifyDataSetChanged runs.
		adapter=new TransferAdapter(context, transfers,new TransferAdapter.OnMyClickListener() { 
			@Override 
			public void myOnclick(int position, View v) { 
				RadioButton transferCheck=(RadioButton) v.findViewById(R.id.transfer_select);
				// Tapping the checked row clears the selection; tapping any other row first
				// unchecks every entry and then checks this one, so this handler leaves at most
				// one row checked.
				if(transfers.get(position).isChecked()){
					transfers.get(position).setChecked(false);
					transferCheck.setChecked(false);
					targetUserId="";
					transferName="";
				}else{
					targetUserId=transfers.get(position).getUserID();
					transferName=transfers.get(position).getUserNick();
				for(int i=0;i<transfers.size();i++){
					transfers.get(i).setChecked(false);
				}
				listView.getAdapter().getItem(position);
				transferCheck.setChecked(true);
				transfers.get(position).setChecked(true);
				}
				adapter.notifyDataSetChanged();
			} 
		}
		); 
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImage:
			goBack();
			break;
		case R.id.rigthImage:
			// isLoginFlag is true only when there is no login info, and in that case the click
			// does nothing.
			boolean isLoginFlag = false;
			if (MyApplication.loginInfo == null) {
				isLoginFlag = true;
			}
			if (!isLoginFlag) {
				// Both checks show a message and return before anything is sent, so a transfer
				// needs a selected agent and a non-empty reason.
				if(StringUtils.isEmpty(targetUserId)){
					  showMessage("请选择转接的客服人员");
					  return;
				  }
				if(StringUtils.isEmpty(rejectReason)){
					showMessage("请输入客服转接原因");
					return;
				}
				userId = MyApplication.loginInfo.getUserID();
				companyId = MyApplication.loginInfo.getCommpanyID();
				sessionId = MyApplication.loginInfo.getSessionID();
				SocketClient client = MyApplication.getInstance().getSocketClient();
				Packet<TransferBody> packet = new Packet<TransferBody>();
				Packet.Header head = new Packet.Header();
				// A random UUID gives each packet its own id; type, biz and ver are fixed values,
				// and from and to stay empty.
				head.setId(UUID.randomUUID().toString());
				head.setType("1");
				head.setBiz("0007");
				head.setDate(DateUtil.pmTime());
				head.setFrom("");
				head.setTo("");
				head.setVer("1");
				packet.setHead(head);
				TransferBody body = new TransferBody();
				body.setUserID(userId);
				body.setSessionID(sessionId);
				body.setCommanyID(companyId);
				body.setCustNo(custNo);//顾客号
				body.setChatID(chatId);//聊天session
				body.setName(userNick);//顾客昵称
				body.setChannelID(channelId);//会话频道
				body.setTargetUserID(StringUtils.isEmpty(targetUserId)?"":targetUserId);//选择转接接收人的用户号
				body.setReason(rejectReason);//原因
				packet.setBody(body);
				String log = "客服转接请求body：" + body.toString();
				client.process(packet);
				// Clearing the static reason means the next transfer needs a new reason before the
				// send checks pass.
				rejectReason=null;
				ContentValues values = new ContentValues();
				// The row's sessionId column is matched against the chat id, not the login session
				// id; the row's last message becomes the transfer notice naming transferName, and
				// its transferStatus becomes 256.
				values.put("lastMessage", getString(R.string.transfer_send_msg,transferName));
				values.put("transferStatus", Integer.valueOf(256));
				DatabaseHelper.getInstance().getDatabase()
						.update("recently_session", values,
								"userId = ? and sessionId=? ",
								new String[] { "" +body.getUserID(),
										"" + body.getChatID() });
				// The broadcast repeats the value 256 and identifies the chat by chatId.
				Intent intentMessage = new Intent();
				intentMessage.setAction("com.mivaro.msop.message");
				intentMessage.putExtra("message","com.mivaro.mobile.snmessagesdk.transfer_message");
				intentMessage.putExtra("message_details",256);
				intentMessage.putExtra("message_id",chatId);
				sendBroadcast(intentMessage);
				TransferManager.getInstance().onTransfer(body);
				// The chosen agent's nick is written into the static ChatActivity.serviceName
				// before this screen closes.
				ChatActivity.serviceName=transferName;
				goBack();
			}
			break;
		
		}
	}	

}
