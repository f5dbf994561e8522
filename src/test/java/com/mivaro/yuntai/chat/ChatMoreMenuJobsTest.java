package com.mivaro.yuntai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivaro.harness.AppRunner;
import com.mivaro.yuntai.chat.model.MoreChatItemPageViewMgr;
import com.mivaro.yuntai.chat.onlinechat.YTProductRecomActivity;
import com.mivaro.yuntai.chat.tools.custorder.CustomerOrderActivity;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;

import org.junit.Test;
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
        java.lang.reflect.Method open = PointChatActivity.class.getDeclaredMethod("openMoreItem", int.class);
        open.setAccessible(true);
        open.invoke(chat, entry);
    }

    @Test
    public void customerOrderFromTheChatsMoreMenuSendsTheChosenOrdersCard() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        chooseMoreEntry(chat, MoreChatItemPageViewMgr.ITEM_ID_CUSTOMER_ORDER);
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("chat-1", open.getStringExtra("chatId"));
        CustomerOrderActivity orders = open(CustomerOrderActivity.class, open);
        // the back end's orders for this chat, each with its number (the last row is the list's end)
        RecyclerView list = orders.findViewById(R.id.rv_customer_order);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号：B2C0003", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        String query = java.net.URLDecoder.decode(backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/orderinfo/orderInfoSummary.do").get(0).query, "UTF-8");
        assertTrue(query, query.contains("sessionId=sess-shop001") && query.contains("companyId=70001000"));

        // its send button hands the order's card back, and the chat sends it to the customer (type 131)
        row.findViewById(R.id.tv_send_order).performClick();
        assertTrue(orders.isFinishing());
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(orders).getResultIntent());
        JsonObject sent = awaitPacket("0001");
        assertEquals("131", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(sent.toString(), sent.getAsJsonObject("body").get("msgCentent").getAsString().contains("B2C0003"));
    }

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
        assertTrue(!products.findViewById(R.id.tv_send).isEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        products.findViewById(R.id.tv_send).performClick();
        assertTrue(products.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        // the chosen product's link goes to the customer
        JsonObject sent = awaitPacket("0001");
        assertEquals("https://m.shop.example/product/70001000/000000010001.html",
                sent.getAsJsonObject("body").get("msgCentent").getAsString());
        String query = backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/commoditySearch/getHisLikeProducts.do").get(0).query;
        assertTrue(query, query.contains("chatId=chat-1") && query.contains("sessionId=sess-shop001"));
    }
}
