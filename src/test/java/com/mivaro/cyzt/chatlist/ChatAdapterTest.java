/*
 * Drives the seller app's after-sale, goods and trade screens end to end under AppRunner, against
 * a local HTTP back end that answers from reply folders. replies() names the default folder, and
 * repliesFirstFrom replaces backEnd with a server that tries a scenario folder first and falls
 * back to the default one. Each test opens a screen by its route or builds it from an Intent,
 * works its views, uses await for what must appear, then checks both the shown text and the
 * requests that sent, sentBody, sentQuery or lastSent report for a gateway path. Private helpers
 * chain the common paths: violation overview, replacement row, bookings, purchase orders, searches
 * and picker forms. The fields lastBookings, lastReservations and lastOrders keep the screen the
 * last helper opened, so a test must call that helper before reading them.
 */
package com.mivaro.cyzt.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.ChatAdapter;
import com.mivaro.cyzt.chatlist.view.ChatItemProvider;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.cyzt.chatlist.viewbinder.base.ChatItemViewBinder;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live room's chat list: each message type reaches its own copy of the binder that supports
 * it, with the room, and the list keeps the newest 100 rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatAdapterTest {

    /**
     * A minimal binder that claims two types, so the provider has to serve both "chat" and
     * "system" from one registered class. createView returns a bare TextView and bindView does
     * nothing, which leaves only routing and row counts under test.
     */
    static class TextBinder extends ChatItemViewBinder {
        @Override
        public String[] getSupportedTypes() {
            return new String[]{"chat", "system"};
        }

        @Override
        public View createView(ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public <T> void bindView(ViewHolder viewHolder, ChatMsgItem<T> chatMsgItem) {
        }
    }

    private static ChatItemProvider provider() {
        // Each call builds a new provider whose createViewBinders returns a freshly made
        // TextBinder, so no binder instance is shared between tests.
        return new ChatItemProvider(RuntimeEnvironment.getApplication()) {
            @Override
            public ChatItemViewBinder[] createViewBinders() {
                return new ChatItemViewBinder[]{new TextBinder()};
            }
        };
    }

    /**
     * The data is set to the type string, so each row carries a non-null payload and rows of
     * different types can be told apart.
     */
    private static ChatMsgItem<String> item(String type) {
        ChatMsgItem<String> item = new ChatMsgItem<String>();
        item.type = type;
        item.data = type;
        return item;
    }

    @Test
    public void eachTypeGetsItsOwnBinderWithTheRoom() {
        ChatItemProvider provider = provider();
        ChatRoomInfo room = new ChatRoomInfo();
        // The room is set before any binder is looked up; the asserts below expect that same
        // instance on every binder handed out.
        provider.setRoomInfo(room);

        ChatItemViewBinder chat = provider.getBinderByType("chat");
        ChatItemViewBinder system = provider.getBinderByType("system");
        assertNotSame(chat, system);
        assertEquals("chat", chat.type);
        assertEquals("system", system.type);
        assertSame(room, chat.roomInfo);
        // The view type a binder reports must lead back to a binder holding the same room, which
        // is the lookup the adapter needs when it creates rows.
        assertSame(room, provider.getBinderByViewType(chat.getViewType()).roomInfo);
    }

    @Test
    public void keepsTheNewestHundredRows() {
        ChatAdapter<String> adapter = new ChatAdapter<String>(provider());
        for (int i = 0; i < 99; i++) {
            adapter.addItem(item("chat"));
        }
        List<ChatMsgItem<String>> more = new ArrayList<ChatMsgItem<String>>();
        for (int i = 0; i < 5; i++) {
            more.add(item("system"));
        }
        // 99 rows plus 5 makes 104, so the adapter must drop the 4 oldest to stay at 100. The
        // single add that follows pushes out one more and still leaves 100.
        adapter.addAll(more);
        assertEquals(100, adapter.getItemCount());
        adapter.addItem(item("chat"));
        assertEquals(100, adapter.getItemCount());
    }

    @Test
    public void rowsAddedPastTheHundredAreReportedWhereTheyStand() {
        ChatAdapter<String> adapter = new ChatAdapter<String>(provider());
        for (int i = 0; i < 90; i++) {
            adapter.addItem(item("chat"));
        }
        final List<String> changes = new ArrayList<String>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("removed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start + "+" + count);
            }
        });
        List<ChatMsgItem<String>> more = new ArrayList<ChatMsgItem<String>>();
        for (int i = 0; i < 20; i++) {
            more.add(item("system"));
        }
        adapter.addAll(more);
        // 90 rows plus 20 is 110, which is 10 over the cap. The 10 oldest go first and are
        // reported as removed at 0. The 20 new rows are then reported where they end up, positions
        // 80 to 99, rather than at 90 where they were appended.
        assertEquals(Arrays.asList("removed 0+10", "inserted 80+20"), changes);
    }
}
