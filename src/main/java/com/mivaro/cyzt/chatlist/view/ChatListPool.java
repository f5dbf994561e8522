/*
 * Buffers incoming chat items in a priority-ordered pending list and feeds them to a ListView in
 * steps, through a Handler bound to the constructing thread's looper. dispatch either shows an
 * instant item at once or queues it and starts the drain. Each drain message moves one item, or
 * the whole backlog when more than 5 wait, then posts itself again 66 ms later while items remain.
 * pause and destroy stop the drain, resume restarts it, and reset clears both flags after a
 * destroy.
 */
package com.mivaro.cyzt.chatlist.view;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChatListPool<T extends PriorityChatItem> {

  public ListView<T> listView;
  private List<T> pending = Collections.synchronizedList(new LinkedList<T>());
  private boolean destroyed;
  private boolean paused;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (destroyed) {
        return;
      }
      if (paused) {
        return;
      }

      try {
        int n = pending.size();
        if (n > 0) {
          // 积压较少时逐条添加，否则一次全部添加
          if (n <= 5) {
            // Example: with 3 waiting, one moves per message about 66 ms apart; with 12 waiting,
            // all 12 move at once.
            n = 1;
          }
          List<T> list = new LinkedList<>();
          Iterator<T> it = pending.iterator();
          int i = 0;
          while (it.hasNext() && i < n) {
            list.add(it.next());
            it.remove();
            i++;
          }
          int size = list.size();
          if (listView != null) {
            listView.addAll(list);
            // Batches under 20 scroll smoothly, larger ones jump.
            listView.scrollToBottom(size < 20);
          }
        }
        if (!destroyed && !paused) {
          if (pending.size() > 0) {
            // The hasMessages check keeps at most one drain message queued.
            if (!handler.hasMessages(1)) {
              handler.sendEmptyMessageDelayed(1, 66);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public ChatListPool(ListView<T> listView) {
    this.listView = listView;
  }

  /**
   * Higher priorities go ahead of lower ones and after equal ones, so arrival order holds within a
   * priority, while priority 0 or below goes to the end. With pending [3,1,1], a new 1 lands at
   * index 3 and a new 2 at index 1.
   */
  private void insertByPriority(T item) {
    if (item.getPriority() > 0) {
      int index = 0;
      Iterator<T> iterator = pending.iterator();
      while (iterator.hasNext()) {
        T obj = iterator.next();
        if (obj.getPriority() < item.getPriority()) {
          break;
        }
        index++;
      }
      pending.add(index, item);
    } else {
      pending.add(item);
    }
    // Past 100 pending, the head is dropped, which is the oldest item of the highest priority.
    if (pending.size() > 100) {
      pending.remove(0);
    }
  }

  void dispatch(T item) {
    if (item == null) {
      return;
    }

    // While paused, even instant items are queued.
    if (paused) {
      insertByPriority(item);
      return;
    }

    // Without a listView, instant items fall through to the queue.
    if (item.isInstant() && listView != null) {
      listView.add(item);
      listView.scrollToBottom(pending.size() < 20);
      return;
    }

    insertByPriority(item);

    if (!handler.hasMessages(1)) {
      handler.sendEmptyMessage(1);
    }
  }

  public void pause() {
    paused = true;
    // Removing the messages stops the drain, and queued items wait for resume.
    handler.removeCallbacksAndMessages(null);
  }

  public void destroy() {
    destroyed = true;
    // After destroy, resume does nothing until reset clears the flag.
    pending.clear();
    handler.removeCallbacksAndMessages(null);
  }

  public void reset() {
    destroyed = false;
    paused = false;
  }

  public void resume() {
    if (destroyed) {
      return;
    }
    paused = false;
    if (!handler.hasMessages(1)) {
      handler.sendEmptyMessage(1);
    }
  }

  public interface ListView<T> {
    void add(T item);

    void addAll(List<T> list);

    void scrollToBottom(boolean smooth);
  }

}
