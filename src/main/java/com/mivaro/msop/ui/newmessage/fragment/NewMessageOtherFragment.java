/*
 * Shows message categories in a RecyclerView, filled first from the serialized NewMessageResult in
 * the arguments, and lets the user open, pin, unpin or clear a category. A tap opens a notice or
 * detail screen depending on the entry's type. A long press builds a popup menu whose choices post
 * an update request; a success reply reloads the list through loadOtherMessages. otherMessages is
 * the shared state: the click handlers index it by adapter position, and every refresh replaces it
 * and hands it to the adapter so the two stay in step. Incoming MessageStatusAction events mark a
 * message read or trigger a reload, and taps and menu choices on a fixed set of category codes are
 * reported to statistics.
 */
package com.mivaro.msop.ui.newmessage.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.clearmsg.ClearMsgContent;
import com.mivaro.msop.entity.clearmsg.ClearMsgEntity;
import com.mivaro.msop.entity.msg.MessageStatusAction;
import com.mivaro.msop.entity.updatamsg.UpDataMsgContent;
import com.mivaro.msop.entity.updatamsg.UpDataMsgEntity;
import com.mivaro.msop.module.plug.message.view.MessageDetailsTableActivity;
import com.mivaro.msop.module.plug.message.view.NoticeTableActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.ui.newmessage.adapter.NewMsgOtherAdapter;
import com.mivaro.msop.ui.newmessage.result.NewMessageImportantEntity;
import com.mivaro.msop.ui.newmessage.result.NewMessageOtherEntity;
import com.mivaro.msop.ui.newmessage.result.NewMessageResult;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.msop.widget.recyclerview.OnRecyclerItemEventClickListener;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表直接显示在列表
 * **/
public class NewMessageOtherFragment extends BaseFragment {

    /**
     * Set from getActivity() in onCreateView before initView runs, so the layout manager, adapter,
     * popup sizing and notification lookup all use the host activity.
     */
    Context context;
    private View rootView;
    private View loadingView;
    private View refreshBtnView;
    private View notDataBtnView;
    private RecyclerView recyclerView;
    private NewMsgOtherAdapter messageAdapter;
    /**
     * Backing list for the adapter and the source for position lookups in the tap and long-press
     * handlers. It starts empty and is swapped for the result's list in initData and
     * loadOtherMessages, each time also passed to the adapter so adapter positions keep matching
     * indexes here.
     */
    private List<NewMessageOtherEntity> otherMessages = new ArrayList<>();
    private NewMessageResult messageResult;
    /**
     * Timestamp from the arguments. It is sent as lastTime in clear and read requests and
     * forwarded to both detail screens.
     */
    private String lastTime;
    /**
     * Tag passed, together with id 0, to NotificationManager.cancel after a category is cleared
     * successfully.
     */
    private String notificationTag = "";
    /**
     * The long-press menu. It is created inside a delayed runnable, so it stays null until the
     * first menu appears; the menu click handler checks for that before dismissing.
     */
    PopupWindow popupWindow;

    /***
     *
     * @param messageEntity 消息栏目实例
     * @param timestamp 最后一次更新时间戳
     * @param result 消息分栏数据缓存
     * @return NewMessageOtherFragment
     */
    public static NewMessageOtherFragment newInstance(NewMessageImportantEntity messageEntity, String timestamp, NewMessageResult result, int tabIndex) {
        // Packs the arguments under the keys initData reads back. Entity and result go in with
        // putSerializable, so both types must be Serializable.
        NewMessageOtherFragment newMessageFragment = new NewMessageOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageEntity", messageEntity);
        bundle.putString("timestamp", timestamp);
        bundle.putSerializable("result", result);
        bundle.putInt("tabIndex", tabIndex);
        newMessageFragment.setArguments(bundle);
        return newMessageFragment;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
    //重试按钮点击事件
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refreshBtn:
                    break;
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_new_msg_other, container, false);
        context = getActivity();
        // Order matters: context must be set before initView builds the layout manager and
        // adapter, and initView must run before initData, which writes to those views and that
        // adapter.
        initView();
        initData();
        return rootView;
    }



    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshBtnView = rootView.findViewById(R.id.refreshBtn);
        notDataBtnView = rootView.findViewById(R.id.notDataBtn);
        refreshBtnView.setOnClickListener(retryClickListener);
        notDataBtnView.setOnClickListener(retryClickListener);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_msg_other_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Both callbacks receive the ViewHolder, so the adapter position is read when the event
        // fires rather than when the row was bound.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemEventClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MotionEvent event) {
                openMessageDetail(holder);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, MotionEvent event) {
                showPopupMenu(holder, event);
            }
        });
        // The adapter starts over the empty initial list; later data reaches it only through
        // setEntities.
        messageAdapter = new NewMsgOtherAdapter(context, otherMessages);
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        // Arguments are expected from newInstance. A fragment made without them, or with a null
        // messageEntity, throws on the next call.
        NewMessageImportantEntity entity = (NewMessageImportantEntity) getArguments().getSerializable("messageEntity");
        entity.getCategoryCode();
        lastTime = getArguments().getString("timestamp");
        this.messageResult = (NewMessageResult) getArguments().getSerializable("result");
        getArguments().getInt("tabIndex", 0);

        // With no cached result nothing changes here: the state views keep the visibility the
        // layout gives them, and the list stays empty until loadOtherMessages runs.
        if (messageResult != null) {
            otherMessages = this.messageResult.getOtherList();
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.GONE);
            notDataBtnView.setVisibility(View.GONE);
            // If getOtherList returned null, isEmpty throws, and the catch shows the refresh
            // button and a network warning instead of the list.
            try {
                // An empty list shows the no-data view and is still handed to the adapter, so no
                // stale rows remain.
                if (otherMessages.isEmpty()) {
                    notDataBtnView.setVisibility(View.VISIBLE);
                }
                messageAdapter.setEntities(otherMessages);
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
                refreshBtnView.setVisibility(View.VISIBLE);
                notDataBtnView.setVisibility(View.GONE);
                showGravityToast(R.string.network_warn);
            }
        }
    }


    /**
     * Clears one category. It posts operType "D" with the category code as both messageTypeCode
     * and newCode, plus lastTime, wrapped in "sn_request" and sent as the bizParams form field to
     * messageUpdateUrl. A progress dialog is shown first and stopped in both callbacks.
     */
    private void deleteMessageType(final String messageTypeCode,final String categoryName){
        setProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("messageTypeCode", messageTypeCode);
            requestObject.put("operType", "D");
            requestObject.put("lastTime", lastTime);
            requestObject.put("newCode", messageTypeCode);
            jsonObject.put("sn_request", requestObject);

        } catch (JSONException e) {
            // A JSONException only prints; the request is still sent with whatever the object
            // holds by then.
            e.printStackTrace();
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("bizParams", jsonObject.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.messageUpdateUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError voError) {
                super.onFailure(voError);
                stopProgressDialog();
                // errorType 3 logs the user out; every other error type shows the network warning
                // toast.
                if (voError.errorType == 3) {
                    logoutActivity();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                stopProgressDialog();
                ClearMsgContent msgRecord;
                ClearMsgEntity msgEntity;
                try {
                    msgEntity = (ClearMsgEntity) JsonController.getInstance().parseClearMsg(o);
                    // A reply that cannot be parsed ends quietly; the progress dialog has already
                    // been stopped.
                    if (msgEntity == null) {
                        return;
                    }
                    msgRecord = msgEntity.getSn_responseContent();
                    String code = msgRecord.getSn_error().getError_code();
                    String message;
                    // An empty error code is the success path. Only a successFlag of exactly "Y"
                    // refreshes; any other flag leaves the screen unchanged.
                    if (TextUtils.isEmpty(code)) {
                        String returnFlag = msgRecord.getSn_body().getUpdateMessage().getSuccessFlag();
                        if (!TextUtils.isEmpty(returnFlag) && returnFlag.equals("Y")) {
                            // Showing the loading view also makes operateMessage refuse new read
                            // marks until loadOtherMessages hides it again.
                            loadingView.setVisibility(View.VISIBLE);
                            refreshBtnView.setVisibility(View.GONE);
                            notDataBtnView.setVisibility(View.GONE);
                            cancelNotification();
                            loadOtherMessages();
                        }
                    } else {
                            // A non-empty code is turned into text by FusionCode. If that text
                            // equals "-888888" the no-data view is shown with no toast, which also
                            // blocks operateMessage; any other text is toasted.
                            message = FusionCode.getResultMessage(code);
                            if (message.equals("-888888")) {
                                notDataBtnView.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                showGravityToast(message);
                            }
                    }
                } catch (Exception e) {
                    // Any failure while reading the nested response objects is only printed; the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs context, so it can only run after onCreateView.
     */
    private void cancelNotification(){
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationTag, 0);
    }

    /**
     * Pins or unpins a category. operType is the menu flag from buildPopupItems ("0" to pin, "1"
     * to unpin), posted to messageTypeUpdateUrl. Unlike the clear request it sends no lastTime and
     * cancels no notification.
     */
    private void updateMessageType(String messageTypeCode, final String operType){
        setProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("messageTypeCode", messageTypeCode);
            requestObject.put("operType", operType);
            requestObject.put("newCode", messageTypeCode);
            jsonObject.put("sn_request", requestObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("bizParams", jsonObject.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.messageTypeUpdateUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError voError) {
                super.onFailure(voError);
                stopProgressDialog();
                if (voError.errorType == 3) {
                    logoutActivity();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                stopProgressDialog();
                UpDataMsgContent msgRecord;
                UpDataMsgEntity msgEntity;
                try {
                    msgEntity = (UpDataMsgEntity) JsonController.getInstance().parseUpDataMsg(o);
                    if (msgEntity == null) {
                        return;
                    }
                    msgRecord = msgEntity.getSn_responseContent();
                    String code = msgRecord.getSn_error().getError_code();
                    String message;
                    if (TextUtils.isEmpty(code)) {
                        // As with clearing, only a successFlag of "Y" shows the loading view and
                        // reloads the list.
                        String returnFlag = msgRecord.getSn_body().getUpdateMessageType().getSuccessFlag();
                        if (!TextUtils.isEmpty(returnFlag) && returnFlag.equals("Y")) {
                            loadingView.setVisibility(View.VISIBLE);
                            refreshBtnView.setVisibility(View.GONE);
                            notDataBtnView.setVisibility(View.GONE);
                            loadOtherMessages();
                        }
                    } else {
                        message = FusionCode.getResultMessage(code);
                        // Here the "-888888" result is dropped silently; unlike the clear path,
                        // the no-data view is not shown.
                        if (!message.equals("-888888")) {
                            showGravityToast(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches messageTypeNewUrl as a GET request; AjaxCallBackWrapper turns the reply into a
     * NewMessageResult. Both callbacks hide all three state views, which lets operateMessage act
     * again after a clear or pin.
     */
    public void loadOtherMessages(){
        String url = Constant.messageTypeNewUrl;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, new AjaxCallBackWrapper<NewMessageResult>(this.getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // On error the list keeps its old entries and no state view is left visible, so no
                // retry button appears.
                loadingView.setVisibility(View.GONE);
                refreshBtnView.setVisibility(View.GONE);
                notDataBtnView.setVisibility(View.GONE);
            }

            @Override
            public void handleResult(NewMessageResult result) {
                loadingView.setVisibility(View.GONE);
                refreshBtnView.setVisibility(View.GONE);
                notDataBtnView.setVisibility(View.GONE);
                // The shown list is replaced only when returnFlag is "Y". Any other flag keeps the
                // old entries. The old list is the activity's too, so it is not emptied.
                if ("Y".equals(result.getReturnFlag())) {
                    otherMessages = result.getOtherList();
                    messageAdapter.setEntities(otherMessages);
                }
            }
        });
    }

    /**
     * Posts a status change for one message to messageUpdateUrl. messageId is sent only for
     * operType "R", and lastTime is always sent. The call returns at once while any state view is
     * visible, so a read mark that arrives during a reload is dropped and not queued.
     */
    public void operateMessage(String messageTypeCode, final String operType, String messageId){
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        if (loadingView.isShown()||refreshBtnView.isShown()||notDataBtnView.isShown()){
            return;
        }
        setProgressDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("messageTypeCode", messageTypeCode);
            requestObject.put("operType", operType);
            if("R".equals(operType)){
                requestObject.put("messageId", messageId);
            }
            requestObject.put("newCode", messageTypeCode);
            requestObject.put("lastTime", lastTime);
            jsonObject.put("sn_request", requestObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("bizParams", jsonObject.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.messageUpdateUrl, ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError voError) {
                super.onFailure(voError);
                stopProgressDialog();
                if (voError.errorType == 3) {
                    logoutActivity();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                stopProgressDialog();
                // The reply body is not parsed; any successful response triggers a reload.
                loadOtherMessages();
            }
        });
    }


    /**
     * Highlights the pressed row, builds its menu, and shows the popup 300 ms later near the touch
     * point. When the popup is dismissed, the row background is reset from the isTop value read
     * here.
     */
    public void showPopupMenu(RecyclerView.ViewHolder holder, MotionEvent event){
        // A negative position means the holder is no longer bound, so the long press is ignored.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        holder.itemView.setBackgroundColor(Color.parseColor("#eaeaea"));

        NewMessageOtherEntity data = otherMessages.get(holder.getAdapterPosition());
        // getIsTop must not be null. Only "Y" counts as pinned; any other value is treated as
        // unpinned.
        boolean isTop = data.getIsTop().equals("Y");
        String categoryName = data.getCategoryName();
        String type = data.getType();
        List<Map<String, String>> items = buildPopupItems(isTop, type, data.getCategoryCode(), categoryName);
        // 加载弹窗菜单布局
        View menu = LayoutInflater.from(context)
                .inflate(R.layout.clear_dialog, null);

        ListView mListView = (ListView) menu.findViewById(R.id.mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Dismissing first restores the row background before the request starts.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Map<String, String> map = items.get(position);
                String categoryCode = map.get("categoryCode");
                String flag = map.get("flag");
                String title = map.get("categoryName");
                // Operation codes for reportCategoryOperation are 0 for clear, 1 for pin and 2 for
                // unpin. For example, a pinned entry's first item has flag "1", so operation stays
                // 2 and updateMessageType(code, "1") is called.
                int operation = 2;
                // This sentinel must match the flag that buildPopupItems stores on the clear item.
                if (flag.equals("-999999999")) {        //清空栏目
                    operation = 0;
                    deleteMessageType(categoryCode, title);
                } else {
                    if (flag.equals("0")) {         //置顶
                        operation = 1;
                    } else {                            //取消置顶
                        operation = 2;
                    }
                    updateMessageType(categoryCode, flag);
                }
                reportCategoryOperation(categoryCode, operation);

            }
        });

        // SimpleAdapter shows only each item's "title" in titleView; the other keys are read only
        // by the click handler.
        SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.item_clear_dialog,
                new String[]{"title"}, new int[]{R.id.titleView});
        mListView.setAdapter(adapter);
        // 显示PopupWindow对象
        getActivity().getWindow().getDecorView()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 指定Popupwindow的宽度
                        int popopWidth = DPIUtil.dpToPx(context, 160);

                        // Height is 50 dp per item, or 55 dp when there is a single item. Two
                        // items give 100 dp converted to pixels, one item gives 55 dp.
                        int popopHeight = items.size() * DPIUtil.dpToPx(context, 50);
                        if (items.size() == 1) {
                            popopHeight = DPIUtil.dpToPx(context, 55);
                        }

                        popupWindow = new PopupWindow(menu,
                                popopWidth, popopHeight);
                        // Focusable plus a background drawable and outside touches let a tap
                        // outside the popup, or the back key, dismiss it, and that fires the
                        // dismiss listener below.
                        popupWindow.setFocusable(true);
                        popupWindow
                                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setTouchable(true);
                        popupWindow.update();
                        popupWindow
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Pinned rows get the pinned background back; others
                                        // return to the normal selector.
                                        if (isTop) {
                                            holder.itemView.setBackgroundResource(R.drawable.item_top_btn);
                                        } else {
                                            holder.itemView.setBackgroundResource(R.drawable.select_click_fa_bg);
                                        }
                                    }
                                });
                        // 根据点击位置计算弹窗的水平偏移
                        int xOffset = 0;
                        float x = event.getX();
                        int MARGIN_EDGE = 10;
                        // With a 1080 px row and a 480 px popup: at x 900, 900+240 is over 1070,
                        // so xOffset is 1080-480-10 = 590. At x 700 it is 700-240 = 460. At x 100,
                        // which is under 240, it is 10. At x 300 it is 300-240+10 = 70.
                        if (x > (holder.itemView.getWidth()) / 2) {
                            if ((x + popopWidth / 2) > (holder.itemView.getWidth()) - MARGIN_EDGE) { // 防止右侧超出边界
                                xOffset = (holder.itemView.getWidth() - popopWidth) - MARGIN_EDGE;
                            } else { // 点击X轴大于中心点，则居中显示
                                xOffset = (int) (x - popopWidth / 2);
                            }
                        } else if (x < popopWidth / 2) {
                            xOffset = MARGIN_EDGE;
                        } else {
                            xOffset = (int) (x - popopWidth / 2 + MARGIN_EDGE);
                        }

                        // showAsDropDown places the popup below the row, so a negative offset
                        // lifts it. With a 200 px row at y 400 and a touch at y 450, yOffset is
                        // -(200-50) = -150.
                        int yOffset = -(int) (holder.itemView.getHeight() - (event.getY() - holder.itemView.getY()));
                        int yOffset_abs = Math.abs(yOffset);
                        // With the same row and a touch at y 350, yOffset would be -250. Its size
                        // exceeds 200, so it is capped at -(200-20) = -180.
                        if (yOffset_abs > holder.itemView.getHeight()) {// 偏移超过条目高度时，改为条目高度-20
                            yOffset = -((holder.itemView.getHeight()) - 20);
                        }
                        popupWindow.showAsDropDown(holder.itemView, xOffset, yOffset);
                    }
                }, 300); //延迟300毫秒
    }

    /**
     * The first item is always pin or unpin, with flag "1" when the entry is pinned and "0"
     * otherwise. The clear item is added only when type is not "1"; type must not be null.
     */
    private List<Map<String, String>> buildPopupItems(boolean isTop, String type, String categoryCode, String categoryName) {
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("title", isTop ? "取消置顶" : "置顶");
        maps.put("flag", isTop ? "1" : "0");
        maps.put("categoryCode", categoryCode);
        maps.put("categoryName", categoryName);
        items.add(maps);
        if(!type.equals("1")) {
            // 通知类栏目不提供清空
            Map<String, String> maps2 = new HashMap<String, String>();
            maps2.put("title", "清空");
            // The click handler compares the flag against "-999999999" to pick the clear path, so
            // the two values must stay the same.
            maps2.put("flag", -999999999 + "");
            maps2.put("categoryCode", categoryCode);
            maps2.put("categoryName", categoryName);
            items.add(maps2);
        }
        return items;
    }

    /**
     * Ignores holders that are no longer bound. Type "1" opens NoticeTableActivity with only title
     * and timestamp; other types also pass the entry under "messageEntity" to
     * MessageDetailsTableActivity. The tap is reported to statistics before the screen opens.
     */
    public void openMessageDetail(RecyclerView.ViewHolder holder){
        if (holder.getAdapterPosition() >= 0) {
            Bundle bundle = new Bundle();
            NewMessageOtherEntity present = otherMessages.get(holder.getAdapterPosition());
            String type = present.getType();
            String categoryName = present.getCategoryName();
            reportCategoryClick(present.getCategoryCode());
            bundle.putString("title", categoryName);
            bundle.putString("timestamp", lastTime);
            if (type.equals("1")) {
                openActivity(NoticeTableActivity.class, bundle);
            }else {
                bundle.putSerializable("messageEntity", otherMessages.get(holder.getAdapterPosition()));
                openActivity(MessageDetailsTableActivity.class, bundle);
            }
        }
    }

    /**
     * Maps five fixed category codes to click event ids; empty or other codes are not reported.
     */
    private void reportCategoryClick(String categoryCode) {
        if(TextUtils.isEmpty(categoryCode)){
            return;
        }
        if (categoryCode.equals("MF01F03")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a003));
        }  else if (categoryCode.equals("001")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a011));
        } else if (categoryCode.equals("MF01F04")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a009));
        }else if (categoryCode.equals("MF01F07")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a006));
        } else if (categoryCode.equals("MF01F05")) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a014));
        }
    }

    /**
     * Chooses the event id by category code and operation: 0 for clear, 1 for pin, anything else
     * for unpin. Codes not listed here report nothing.
     */
    private void reportCategoryOperation(String categoryCode, int operation) {
        if(TextUtils.isEmpty(categoryCode)){
            return;
        }
        if (categoryCode.equals("MF01F03")) {
            if (operation == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a001));
            } else if (operation == 1){
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a002));
            } else{
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a015));
            }
        }  else if (categoryCode.equals("001")) {
            if (operation == 0) {
                // 清空操作不统计
            } else if (operation == 1){
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a010));
            } else{
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a018));
            }
        } else if (categoryCode.equals("MF01F04")) {
            if (operation == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a008));
            } else if (operation == 1){
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a007));
            } else{
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a017));
            }

        }else if (categoryCode.equals("MF01F07")) {
            if (operation == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a005));
            } else if (operation == 1){
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a004));
            } else{
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a016));
            }

        } else if (categoryCode.equals("MF01F05")) {
            if (operation == 0) {
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a013));
            } else if (operation == 1){
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a012));
            } else{
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop002001), getString(R.string.click_code_msop002001a), getString(R.string.click_code_002001a019));
            }
        }
    }

    /**
     * Handles status events. Id 0 carries a String array of message type code then message id and
     * marks that message read. Ids -1 and 2 reload the list, and other ids are ignored. A wrong
     * data type or a short array throws inside the try and is only printed.
     */
    public void onSuningEvent(MessageStatusAction message) {
        switch (message.id) {
            case 0://标记已读
                try {
                    String[] other = (String[]) message.data;
                    String messageTypeCode = other[0];
                    String messageId = other[1];
                    // An empty type code skips the request; messageId is passed on as given.
                    if (!TextUtils.isEmpty(messageTypeCode)) {
                        operateMessage(messageTypeCode, "R", messageId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -1:
                try {
                    loadOtherMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    loadOtherMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
