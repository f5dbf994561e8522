/*
 * Drives the chat window's more-menu entries and the customer details screen end to end under a
 * Robolectric runner. Each test opens a customer's chat through helpers of the ChatJobs base,
 * steps into the screen that an entry or title action starts, and checks what that screen shows,
 * what requests reach the recorded back end and what packet the chat then sends. Screens started
 * for a result are built from the captured intent, and their result intent is handed back by hand
 * with receiveResult, since the runner does not route results between activities by itself.
 * RecyclerViews are measured and laid out at 1080x1920 before rows are looked up, because view
 * holders only exist after a layout pass.
 */
package com.mivaro.yuntai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivaro.harness.AppRunner;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MoreChatItemPageViewMgr;
import com.mivaro.yuntai.chat.onlinechat.YTProductRecomActivity;
import com.mivaro.yuntai.chat.onlinechat.YTProductSearchActivity;
import com.mivaro.yuntai.chat.tools.custorder.CustomerOrderActivity;
import com.mivaro.yuntai.chat.ui.activity.AlbumActivity;
import com.mivaro.yuntai.chat.ui.activity.CustomerDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.RecordActivity;
import com.mivaro.yuntai.chat.ui.activity.UpdateContactRemarkActivity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.ImageFileActivity;
import com.mivaro.yuntai.chat.ui.activity.ImagePagerActivity;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.activity.SmallVideoRecordActivity;
import com.mivaro.yuntai.chat.ui.view.VideoRecordView;

import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;

/**
 * The chat window's more menu entries (shown for a running chat): the product recommendation,
 * whose chosen product goes to the customer, and the customer's orders. Kept apart from
 * ChatJobsTest, whose group and follow-up tests lost their back end's answers when these ran in
 * the same class.
 */
@RunWith(AppRunner.class)
public class ChatMoreMenuJobsTest extends ChatJobs {

    /** What the chat's more menu does with the entry tapped (the menu shows for a running chat). */
    private void chooseMoreEntry(PointChatActivity chat, int entry) throws ReflectiveOperationException {
        // getDeclaredMethod only finds openMoreItem if PointChatActivity itself declares it with
        // an int parameter; it does not look in superclasses, so moving that method up a level
        // makes this throw NoSuchMethodException.
        java.lang.reflect.Method open = PointChatActivity.class.getDeclaredMethod("openMoreItem", int.class);
        // Lifts the Java access check so a non-public method can be invoked; without it invoke
        // throws IllegalAccessException.
        open.setAccessible(true);
        // Runs the entry's handler directly, as a tap on the menu item would, with one of the
        // MoreChatItemPageViewMgr item ids; an exception inside it arrives wrapped in
        // InvocationTargetException.
        open.invoke(chat, entry);
    }

    /**
     * Covers the customer-order entry: the order list is opened for a result, and the order sent
     * from it comes back as a card message.
     */
    @Test
    public void customerOrderFromTheChatsMoreMenuSendsTheChosenOrdersCard() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_CUSTOMER_ORDER);
        // The orders screen must have been started for a result; otherwise this returns null and
        // the test fails here. The same intent is kept so receiveResult can match the request
        // later.
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("chat-1", open.getStringExtra("chatId"));
        CustomerOrderActivity orders = open(CustomerOrderActivity.class, open);
        // the back end's orders for this chat, each with its number (the last row is the list's end)
        RecyclerView list = orders.findViewById(R.id.rv_customer_order);
        // Two adapter items are expected for the served answer; await's result is asserted, so the
        // test fails if the count never reaches two while it waits.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        // Without measure and layout the RecyclerView has no attached holders, and
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号：B2C0003", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        // The recorded query is still percent-encoded, so it is decoded as UTF-8 before the
        // contains checks; get(0) is the first request made to that path.
        String query = java.net.URLDecoder.decode(backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/orderinfo/orderInfoSummary.do").get(0).query, "UTF-8");
        assertTrue(query, query.contains("sessionId=sess-shop001") && query.contains("companyId=70001000"));

        // its send button hands the order's card back, and the chat sends it to the customer (type 131)
        row.findViewById(R.id.tv_send_order).performClick();
        // Tapping send finishes the orders screen with its result set, which is what lets
        // getResultIntent below be read.
        assertTrue(orders.isFinishing());
        // Hands the orders screen's result to the chat as if that screen had returned, using the
        // intent it was started with.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        JsonObject sent = awaitPacket("0001");
        // msgType must be "131" for an order card; the content is only checked to mention the
        // order number shown in the first row.
        assertEquals("131", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(sent.toString(), sent.getAsJsonObject("body").get("msgCentent").getAsString().contains("B2C0003"));
    }

    /**
     * Same flow as the order test but for product recommendation: pick a row, send, and expect the
     * product's link as the message content.
     */
    @Test
    public void productRecommendationFromTheChatsMoreMenuSendsTheChosenProduct() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        // its more menu's 商品推荐 entry (shown for a running chat) opens the choice for a result
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_PRODUCT_RECOMM);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("chat-1", pick.getStringExtra("chatId"));
        YTProductRecomActivity products = open(YTProductRecomActivity.class, pick);

        // the guess-like tab lists the products the back end names for this chat
        RecyclerView list = products.findViewById(R.id.rv_product);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        // The send button starts disabled and only enables once a product is chosen, which the row
        // click below does.
        assertTrue(!products.findViewById(R.id.tv_send).isEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicking the first row's item view selects that product; the send click that follows
        // then finishes the screen with it as the result.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        products.findViewById(R.id.tv_send).performClick();
        assertTrue(products.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        // the chosen product's link goes to the customer
        JsonObject sent = awaitPacket("0001");
        // The link compared is the full content string, so any change to how the chat words a
        // product message breaks this check.
        assertEquals("https://m.shop.example/product/70001000/000000010001.html",
                sent.getAsJsonObject("body").get("msgCentent").getAsString());
        // Only the query is checked here, not decoded, since chatId and sessionId carry no encoded
        // characters.
        String query = backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do").get(0).query;
        assertTrue(query, query.contains("chatId=chat-1") && query.contains("sessionId=sess-shop001"));
    }

    /**
     * The details screen opened from the chat title's 详情 action passes a product picked from the
     * customer's trace back through itself to the chat.
     */
    @Test
    public void customersDetailsFromTheChatsTitleShowTheServersCustomerAndSendTheProductPickedFromTheirTrace() throws Exception {
        // The extra replies directory adds served answers for the customer's details, so the name,
        // level and id below can be filled.
        PointChatActivity chat = openCustomersChat(openMessagesTab(new java.io.File("src/test/resources/replies/chat-detail")));
        // the title's 详情 opens the customer's details for a result, filled from the back end
        headerAction(chat, "详情").performClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The chat marks where the details were opened from with comeFrompage set to "point".
        assertEquals("point", open.getStringExtra("comeFrompage"));
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, open);
        TextView name = detail.findViewById(R.id.tv_name);
        // The name comes from the back end's answer, so the test waits for it before reading the
        // other fields.
        assertTrue(await(() -> "爱买的小李".equals(name.getText().toString())));
        assertEquals("V2会员", ((TextView) detail.findViewById(R.id.tv_customer_level)).getText().toString());
        assertEquals("cust001", ((TextView) detail.findViewById(R.id.tv_customer_id)).getText().toString());

        // 店铺订单 opens the shop's order list
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        // The loop above empties the queue of started activities, so the wait below sees only what
        // this click starts.
        detail.findViewById(R.id.view_mystore_order).performClick();
        // The order list belongs to another module; Waits.nextStarted waits up to 50 ms for the
        // next started activity and its class name is compared.
        assertEquals(com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderMainActivity.class.getName(),
                com.mivaro.harness.Waits.nextStarted(java.time.Duration.ofMillis(50)).getComponent().getClassName());

        // 足迹 opens the products the customer saw; the one picked goes back through the details to the chat
        detail.findViewById(R.id.view_history_trace).performClick();
        // The trace is opened from the details screen itself for a result, not from the chat.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        YTProductRecomActivity products = open(YTProductRecomActivity.class, pick);
        RecyclerView list = products.findViewById(R.id.rv_product);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        products.findViewById(R.id.tv_send).performClick();
        // The product screen's result goes to the details first; the details then finish and pass
        // it on.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertTrue(detail.isFinishing());
        // The details' result is handed to the chat with the intent that opened the details, so
        // the picked product reaches the customer as a link.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("https://m.shop.example/product/70001000/000000010001.html",
                awaitPacket("0001").getAsJsonObject("body").get("msgCentent").getAsString());
    }

    /**
     * With no details answer served, the customer is not a saved contact, and the remark is
     * written to the chat's own stored record.
     */
    @Test
    public void remarkSetInTheCustomersDetailsIsStoredAsTheChatsNameForTheCustomer() throws Exception {
        // Default replies only: the details request gets no answer, which the toast check below
        // waits for.
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        headerAction(chat, "详情").performClick();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        // Drains activities the details started on opening, so getNextStartedActivity below
        // returns the remark screen.
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        // as a user would, once the answer for the customer's details (none served here) is taken in: its toast
        assertTrue(await(() -> "无法获取顾客信息".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // 设置备注 opens the remark for this customer, who is no saved contact: the chat keeps it
        detail.findViewById(R.id.view_remark).performClick();
        // The remark screen is started without a result, so it is read from the application
        // context's queue.
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(UpdateContactRemarkActivity.class.getName(), open.getComponent().getClassName());
        UpdateContactRemarkActivity remark = open(UpdateContactRemarkActivity.class, open);
        ((EditText) remark.findViewById(R.id.edit_mark)).setText(" 老顾客小李 ");
        // The text entered has spaces on both sides; the stored remark checked below has none, so
        // submitting trims it.
        remark.findViewById(R.id.mark_submit).performClick();
        assertTrue(remark.isFinishing());
        // Reads the stored chat record by the test's account, customer, channel and app keys and
        // checks its remark name.
        assertEquals("老顾客小李", DBManager.queryChatInfo(context, "7000100001", "cust001", "ch-1", "SNYG").contactRemarksName);
    }

    /**
     * A details screen that was left and destroyed must not change when a remark is later set from
     * a second one.
     */
    @Test
    public void customersDetailsLeftNoLongerTakeTheRemarkSetOnTheNextVisit() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        headerAction(chat, "详情").performClick();
        // Built with buildActivity so the test keeps the controller and can drive pause, stop and
        // destroy by hand.
        org.robolectric.android.controller.ActivityController<CustomerDetailActivity> left = org.robolectric.Robolectric
                .buildActivity(CustomerDetailActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        assertTrue(await(() -> "无法获取顾客信息".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        TextView leftName = left.get().findViewById(R.id.tv_name);
        // Captures what the first screen showed before leaving it, to compare after the remark is
        // saved.
        String shown = leftName.getText().toString();
        // the user leaves the details, then opens them again and sets a remark there
        left.get().onBackPressed();
        // Takes the first screen through its full teardown so any listeners it unregisters on
        // destroy are gone before the remark is set.
        left.pause().stop().destroy();
        headerAction(chat, "详情").performClick();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        detail.findViewById(R.id.view_remark).performClick();
        UpdateContactRemarkActivity remark = open(UpdateContactRemarkActivity.class, shadowOf(context).getNextStartedActivity());
        ((EditText) remark.findViewById(R.id.edit_mark)).setText("老顾客小李");
        remark.findViewById(R.id.mark_submit).performClick();
        // Runs work the submit posted to the main looper, so the open details can take the remark
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the open details show it; the ones left keep what they showed
        assertEquals("老顾客小李", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The destroyed screen's name view must still show what it showed before.
        assertEquals(shown, leftName.getText().toString());
    }

    /**
     * Adding the customer as a contact and deleting it again, which also removes the chat's stored
     * message.
     */
    @Test
    public void customerAddedAsAContactInTheirDetailsIsDeletedThereAgainWithTheirChat() throws Exception {
        // Two replies directories: one for the contact answers and one for the customer's details.
        com.mivaro.yuntai.chat.ui.activity.NewsListActivity news = openMessagesTab(
                new java.io.File("src/test/resources/replies/chat-contact"), new java.io.File("src/test/resources/replies/chat-detail"));
        // The customer's message is what puts a session row in the list.
        customerWrites(news);
        // the chat opens once the session list names the customer from the back end's answer (添加 needs a name)
        RecyclerView sessions = ((com.mivaro.yuntai.chat.ui.fragment.CustomerSessionsFragment) news.getFragmentManager()
                .findFragmentById(R.id.fl_customer_sessions)).getView().findViewById(R.id.rv_news);
        // Re-laid out on each poll, because the row is bound after the answer arrives; the raw id
        // "cust001" as title means the name has not been filled yet.
        assertTrue(await(() -> {
            sessions.measure(0, 0);
            sessions.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = sessions.findViewHolderForAdapterPosition(0);
            return row != null && !"cust001".equals(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        }));
        // The chat is opened from the session row, so the details get the contact built from that
        // row.
        PointChatActivity chat = openSessionRow(news);
        headerAction(chat, "详情").performClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, open);
        // The contact passed in the intent gives the app code used for the database lookups below.
        ContactBean customer = open.getParcelableExtra("contact");
        // as a user would, once the customer's details are taken in (the contact saved takes them)
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(await(() -> "爱买的小李".equals(name.getText().toString())));
        // no saved contact yet: 添加 asks the server, which saves the customer as the user's contact
        View add = detail.findViewById(R.id.tv_add_contant);
        // The add button only shows while the customer is not a saved contact.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // It hides once the server has answered the add request, after which the contact is in the
        // database.
        assertTrue(await(() -> add.getVisibility() == View.GONE));
        assertNotNull(DBManager.queryContact(context, "7000100001", "cust001", customer.getAppCode()));
        // The add request sends a JSON body, checked here for the customer id and the session.
        String body = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/userContacts/addUserToContactBySeat.do").get(0).body;
        assertTrue(body, body.contains("\"contactId\":\"cust001\"") && body.contains("\"sessionId\":\"sess-shop001\""));

        // 删除联系人, confirmed: the server deletes it, and the contact goes with its messages
        detail.findViewById(R.id.view_delete_contact).performClick();
        // Lets the confirmation dialog be shown before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Presses the dialog's delete button, which is the confirmation.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_dialog_del).performClick();
        assertTrue(await(detail::isFinishing));
        body = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/userContacts/updateContactBySeat.do").get(0).body;
        // The delete request carries updateType "0" together with the customer id.
        assertTrue(body, body.contains("\"updateType\":\"0\"") && body.contains("\"contactId\":\"cust001\""));
        // Both the contact and its stored message must be gone, looked up by the same keys used
        // when it was added.
        assertNull(DBManager.queryContact(context, "7000100001", "cust001", customer.getAppCode()));
        assertNull(DBManager.queryMessageById(context, "m-cust001-1"));
    }

    /**
     * The report screen refuses to submit without a reason, then sends the chosen one with the
     * customer and chat ids.
     */
    @Test
    public void reportFromTheCustomersDetailsAsksForAReasonAndSendsTheChosenOne() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab(new java.io.File("src/test/resources/replies/chat-detail")));
        headerAction(chat, "详情").performClick();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        while (shadowOf(context).getNextStartedActivity() != null) {
        }
        // as a user would, once the customer's details are taken in (the served name shows)
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(await(() -> "爱买的小李".equals(name.getText().toString())));
        // 报备 lists the back end's reasons; sending with none chosen asks for one
        detail.findViewById(R.id.view_report).performClick();
        // The report screen is started without a result, so it comes from the application
        // context's queue.
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), open.getComponent().getClassName());
        RecordActivity report = open(RecordActivity.class, open);
        ListView reasons = report.findViewById(R.id.listView);
        // The adapter is null until the reasons arrive, hence the null check inside the wait.
        assertTrue(await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 2));
        report.findViewById(R.id.record_submit).performClick();
        // Submitting with no reason chosen shows this toast and sends nothing.
        assertEquals("请选择举报原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the chosen reason goes with the customer and the chat
        shadowOf(reasons).performItemClick(1);
        report.findViewById(R.id.record_submit).performClick();
        // The submit request goes out in the background, so the test waits until one is recorded
        // before reading it.
        assertTrue(com.mivaro.harness.Waits.until(() -> !backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/complaint/submitCmp.do").isEmpty()));
        String query = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/complaint/submitCmp.do").get(0).query;
        assertTrue(query, query.contains("cmpType=c2") && query.contains("custId=cust001") && query.contains("chatId=chat-1"));
    }

    /** The row of a laid-out product list whose title reads so. */
    private View productRow(RecyclerView list, String title) {
        // Lays the list out so its children exist; only rows attached within the 1920-pixel height
        // are searched, not every adapter item.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Returns the first attached row whose tv_title text equals the title; rows without that
        // view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_title);
            if (shown != null && title.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // On no match, builds the failure text from each attached row as index:title, with "-" for
        // rows without a title view.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(R.id.tv_title);
            shown.append(i).append(':').append(t == null ? "-" : ((TextView) t).getText()).append(' ');
        }
        // The adapter's item count is appended right after the row list to tell a short list from
        // a list not yet laid out.
        throw new AssertionError("no row " + title + " in " + shown + list.getAdapter().getItemCount());
    }

    /**
     * Searching from the recommendation screen and sending two checked products, each as its own
     * link.
     */
    @Test
    public void productSearchFromTheRecommendationSendsEachCheckedProductToTheChat() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_PRODUCT_RECOMM);
        YTProductRecomActivity products = open(YTProductRecomActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        // the recommendation's search bar opens the product search
        products.findViewById(R.id.out_area_btn).performClick();
        // The search screen is started without a result; its send is delivered to the chat as a
        // new intent instead.
        YTProductSearchActivity search = open(YTProductSearchActivity.class, shadowOf(products).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("连衣裙");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.rv_product);
        // At least two results are needed for the two rows picked below.
        assertTrue(await(() -> list.getAdapter().getItemCount() >= 2));
        String query = java.net.URLDecoder.decode(backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/commoditySearch/getCommodityList.do").get(0).query, "UTF-8");
        // The keyword arrives percent-encoded, so the query is decoded before the Chinese keyword
        // can be matched.
        assertTrue(query, query.contains("keyword=连衣裙") && query.contains("vendorId=70001000"));

        // two products checked and sent: the running chat gets them (singleTask) and sends each link
        productRow(list, "蓝色连衣裙").performClick();
        productRow(list, "白色连衣裙").performClick();
        search.findViewById(R.id.tv_send).performClick();
        // Send starts PointChatActivity instead of returning a result, and the intent is delivered
        // to the running chat with newIntent.
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(PointChatActivity.class.getName(), back.getComponent().getClassName());
        newIntent(chat, back);
        // Waits for two sent packets; their order matches the order the products were checked.
        List<JsonObject> sent = awaitPackets("0001", 2);
        assertEquals("https://m.shop.example/product/70001000/000000010001.html",
                sent.get(0).getAsJsonObject("body").get("msgCentent").getAsString());
        assertEquals("https://m.shop.example/product/70001000/000000010002.html",
                sent.get(1).getAsJsonObject("body").get("msgCentent").getAsString());
    }

    /** The album from the more menu's photo entry: the device's picture ticked and sent; its packet. */
    private JsonObject sendAPictureFromTheAlbum(PointChatActivity chat) throws Exception {
        // Installs the device pictures the album reads; the grid check below expects exactly one.
        DevicePictures.install();
        // The photo entry opens the album for a result.
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_PHOTO);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        AlbumActivity album = open(AlbumActivity.class, pick);
        GridView grid = album.findViewById(R.id.myGrid);
        assertEquals(1, grid.getAdapter().getCount());
        View done = album.findViewById(R.id.ok_button);
        // The done button stays disabled until a picture is ticked.
        assertTrue(!done.isEnabled());
        // getView builds the first cell outside the grid, and clicking its toggle ticks that
        // picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        // The done button's label carries the count of ticked pictures, here one.
        assertEquals("完成(1)", ((TextView) done).getText().toString());
        done.performClick();
        assertTrue(album.isFinishing());
        // Returns the album's result to the chat, which uploads the picture and then sends its
        // packet.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        return awaitPacket("0001");
    }

    /**
     * The picked picture is uploaded once and sent with the uploaded address.
     */
    @Test
    public void albumFromTheChatsMoreMenuUploadsThePickedPictureAndSendsItsLink() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        JsonObject sent = sendAPictureFromTheAlbum(chat);
        // uploaded to the back end first; the packet carries the uploaded picture's address
        assertEquals(1, backEnd.requests("talk8.example", "/yunxin-web/file/appUpload.do").size());
        // Picture messages are checked for msgType "101".
        assertEquals("101", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(sent.toString(), sent.toString().contains("https://img.example/chat/shop001/a1.jpg"));
    }

    @Test
    public void cameraFromTheChatsMoreMenuUploadsThePhotoTakenAndSendsItsLink() throws Exception {
        // (the phone's storage, where the chat keeps its pictures)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // External storage is set as mounted first, since the chat keeps its photos there.
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        // 拍照 asks the device's camera for a photo into a file of the chat's own
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_CAMERA);
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(chat).getNextStartedActivityForResult();
        // The camera is asked with the standard image-capture action.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The output URI tells where the camera must write; its last path segment is used as the
        // file name in the chat's image folder.
        android.net.Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo there and answers with no data
        java.io.File photo = new java.io.File(com.mivaro.yuntai.chat.utils.SystemPhotoSelector.imageDir,
                output.getLastPathSegment());
        // Writes a 64x48 JPEG with the desktop ImageIO API into that file, standing for the photo
        // the camera took.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", photo);
        // A camera given an output file answers with no data, so the result intent is null and the
        // chat must read the file it named.
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // uploaded, then sent to the customer as a picture with the uploaded address
        JsonObject sent = awaitPacket("0001");
        assertEquals("101", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(sent.toString(), sent.toString().contains("https://img.example/chat/shop001/a1.jpg"));
        assertEquals(1, backEnd.requests("talk8.example", "/yunxin-web/file/appUpload.do").size());
    }

    /**
     * A sent picture's thumbnail in the chat list opens the image pager on that picture.
     */
    @Test
    public void tappingASentPictureOpensItInThePager() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        sendAPictureFromTheAlbum(chat);
        ListView messages = chat.findViewById(R.id.chat_list);
        // The last row of the message list is the picture just sent; getView builds it outside the
        // list so it can be clicked.
        View row = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        row.findViewById(R.id.piv_chat_upload).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), open.getComponent().getClassName());
        // The pager is given one image URL, and its adapter shows one page.
        assertEquals(1, open.getStringArrayListExtra("image_urls").size());
        ImagePagerActivity pager = open(ImagePagerActivity.class, open);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /**
     * The album's folder list shows the device's one folder and, once chosen, returns to the album
     * with its pictures.
     */
    @Test
    public void albumsFolderListShowsTheDevicesFoldersAndOpensTheChosenOne() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        DevicePictures.install();
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_PHOTO);
        AlbumActivity album = open(AlbumActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        // its 相册 link opens the folder list for a result
        album.findViewById(R.id.txt_msg_count).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult folders = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ImageFileActivity.class.getName(), folders.intent.getComponent().getClassName());
        ImageFileActivity files = open(ImageFileActivity.class, folders.intent);
        GridView grid = files.findViewById(R.id.fileGridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The folder label is the folder name with its picture count in parentheses.
        assertEquals("Camera(1)", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText().toString());
        // the folder chosen: back in the album, its pictures are shown
        shadowOf(grid).performItemClick(0);
        assertTrue(files.isFinishing());
        shadowOf(album).receiveResult(folders.intent, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        // The album must stay open after the folder is chosen, showing that folder's one picture.
        assertTrue(!album.isFinishing());
        assertEquals(1, ((GridView) album.findViewById(R.id.myGrid)).getAdapter().getCount());
    }

    /**
     * A recorded short video is uploaded and sent as a video message carrying the uploaded
     * address.
     */
    @Test
    public void smallVideoFromTheChatsMoreMenuUploadsTheRecordingAndSendsItsLink() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_VIDEO);
        // The recorder is started without a result; the chat picks up the video some other way
        // than onActivityResult.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(SmallVideoRecordActivity.class.getName(), open.getComponent().getClassName());
        SmallVideoRecordActivity recorder = open(SmallVideoRecordActivity.class, open);
        // the recorder's view reports a recorded video (the camera is the device's)
        java.io.File video = java.io.File.createTempFile("record", ".mp4");
        // A temporary file with a few bytes stands for the recording; its content is never
        // checked.
        java.nio.file.Files.write(video.toPath(), "mp4 video bytes".getBytes("UTF-8"));
        // The recorder view's listener field is read by reflection so its success callback can be
        // called as the view would call it.
        java.lang.reflect.Field heard = VideoRecordView.class.getDeclaredField("listener");
        heard.setAccessible(true);
        ((VideoRecordView.OnRecordListener) heard.get(recorder.findViewById(R.id.videoView))).onRecordSuccess(video, false);
        // The recorder finishes once it is told the recording succeeded.
        assertTrue(await(recorder::isFinishing));
        // the chat uploads it and sends the uploaded video's address as a video message (122)
        JsonObject sent = awaitPacket("0001");
        assertEquals("122", sent.getAsJsonObject("body").get("msgType").getAsString());
        // The message content is itself a JSON string, parsed here to read its fileUrl.
        JsonObject content = new com.google.gson.JsonParser().parse(
                sent.getAsJsonObject("body").get("msgCentent").getAsString()).getAsJsonObject();
        assertEquals("https://img.example/chat/shop001/v1.mp4", content.get("fileUrl").getAsString());
        // Videos use a different upload path from pictures, called once.
        assertEquals(1, backEnd.requests("talk8.example", "/yunxin-web/file/mupload.do").size());
    }

    /**
     * An order whose logistics answer has an express number but no tracking entries still shows
     * that number.
     */
    @Test
    public void logisticsOfAnOrderLineWithoutTrackingEntriesYetShowItsExpressNumber() throws Exception {
        // The logistics replies directory supplies the answer with an express number and an empty
        // entry list.
        PointChatActivity chat = openCustomersChat(openMessagesTab(new java.io.File("src/test/resources/replies/chat-logistics")));
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_CUSTOMER_ORDER);
        CustomerOrderActivity orders = open(CustomerOrderActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);
        RecyclerView list = orders.findViewById(R.id.rv_customer_order);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the order line's 查看物流 asks the back end, whose answer has an express number but no entries yet
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view_logistics).performClick();
        // The dialog appears only after the answer arrives, so the wait checks both that a dialog
        // exists and that it holds the number view.
        assertTrue(await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.logistics_no_tv) != null));
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("SF1000001", ((TextView) shown.findViewById(R.id.logistics_no_tv)).getText().toString());
        // No tracking entries, so the dialog's progress list is empty.
        assertEquals(0, ((RecyclerView) shown.findViewById(R.id.progress_recycler_view)).getAdapter().getItemCount());
    }
}
