/*
 * RecyclerView for a chat room that passes each incoming message through a pacing pool into a
 * ChatAdapter and keeps the new-message bar logic informed. addItem drops messages with no binder,
 * raises the unread count while the list is away from the bottom, then hands the item to the pool.
 * The pool's callback adds rows and scrolls down only while bottomNewMsg.bottomVisible is true.
 * Messages are dropped until setChatItemProvider is called, and an optional maxHeight caps the
 * measured height.
 */
package com.mivaro.cyzt.chatlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;

import java.util.List;

@SuppressWarnings("unchecked")
public class ChatListView<T> extends RecyclerView
    implements ChatView {

  private ChatItemProvider provider;
  private ChatAdapter<T> adapter;
  private ChatRoomInfo roomInfo;

  private int maxHeight;

  private ChatListPool<ChatMsgItem<T>> pool;
  public BottomNewMsg<T> bottomNewMsg;

  public ChatListView(Context context) {
    this(context, null);
  }

  public ChatListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChatListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // With no item animator, inserts and removals appear without animation.
    setItemAnimator(null);
    setLayoutManager(new LinearLayoutManager(context));
    bottomNewMsg = new BottomNewMsg<>(this);
    pool = new ChatListPool<>(new ChatListPool.ListView<ChatMsgItem<T>>() {
      @Override
      public void add(ChatMsgItem<T> item) {
        if (adapter != null) {
          adapter.addItem(item);
        }
      }

      @Override
      public void addAll(List<ChatMsgItem<T>> list) {
        if (adapter != null) {
          adapter.addAll(list);
        }
      }

      @Override
      public void scrollToBottom(boolean smooth) {
        if (adapter == null) {
          return;
        }

        // Away from the bottom the pool is paused instead of scrolling. Rows already added in this
        // step stay, but draining stops until resume.
        if (!bottomNewMsg.bottomVisible) {
          if (pool != null) {
            pool.pause();
          }
          return;
        }

        if (smooth) {
          smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
          scrollToPosition(adapter.getItemCount() - 1);
        }
      }
    });
    // This link lets BottomNewMsg pause and resume delivery.
    bottomNewMsg.pool = pool;
    bottomNewMsg.registerScrollListener();
  }

  /**
   * 清除roomInfo中的临时数据
   */
  private void clearExtras() {
    if (roomInfo == null) {
      return;
    }

    roomInfo.getExtras().clear();
  }

  @Override
  public void addItem(ChatMsgItem item) {
    if (provider == null || provider.getBinderByType(item.type) == null) {
      return;
    }

    // 有新消息时计数加一（用于展示在悬浮消息条）
    if (bottomNewMsg != null && !bottomNewMsg.bottomVisible) {
      // The count is raised before dispatch, so the bar shows the message even while the pool
      // holds it back.
      bottomNewMsg.updateBottomView(true);
    }
    if (pool != null) {
      pool.dispatch(item);
    }
  }

  @Override
  public void clear() {
    if (pool != null) {
      // destroy drops queued items and drain messages, then reset clears both flags so the pool
      // accepts items again.
      pool.destroy();
      pool.reset();
    }
    if (adapter != null) {
      adapter.clear();
    }
    if (bottomNewMsg != null) {
      // 重置底部悬浮消息条
      bottomNewMsg.updateBottomView(false);
      bottomNewMsg.showBottom();
    }
    clearExtras();
  }

  /**
   * 刷新并且调整位置
   */
  public void refresh() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      smoothScrollToPosition(adapter.getItemCount());
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    if (maxHeight > 0) {
      // AT_MOST lets the list be shorter than maxHeight; a maxHeight of 0 or below keeps the
      // parent's spec.
      heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthSpec, heightSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (bottomNewMsg != null) {
      // BottomNewMsg sees each touch before RecyclerView handles it.
      bottomNewMsg.onTouch(motionEvent);
    }
    return super.onTouchEvent(motionEvent);
  }

  @Override
  public void pause() {
    if (pool != null) {
      pool.pause();
    }
  }

  @Override
  public void resume() {
    if (pool != null) {
      pool.resume();
    }
  }

  @Override
  public void setChatItemProvider(ChatItemProvider provider) {
    // Each call builds a new, empty adapter, so rows shown so far are discarded.
    adapter = new ChatAdapter<>(provider);
    this.provider = provider;
    setAdapter(adapter);
  }

  @Override
  public void setChatRoomInfo(ChatRoomInfo info) {
    roomInfo = info;
    if (provider != null) {
      // Room info set before a provider exists is only stored here and is not pushed to binders
      // later.
      provider.setRoomInfo(info);
    }
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }

  @Override
  public void setShowBottomMsgListener(BottomNewMsg.ShowBottomMsgListener l) {
    if (bottomNewMsg != null) {
      bottomNewMsg.listener = l;
    }
  }

}
