/*
 * Decides when the floating new-message bar shows and when buffered messages may flow into the
 * list. Touch events and scroll-state changes mark the list as away from or back at the bottom,
 * and bottomVisible is the flag the list view checks before auto-scrolling. A new message that
 * arrives while the list is away raises the count, reports it to the listener and pauses the pool.
 * Any other update resets the count to 0, reports 0 and resumes the pool. registerScrollListener
 * has to be called for the deferred reset after a fling to happen.
 */
package com.mivaro.cyzt.chatlist.view;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;

/**
 * 控制底部 {@code xx 条新消息} 浮动放置相关逻辑
 */
public class BottomNewMsg<T> {

  private RecyclerView recyclerView;

  /**
   * 是否在滚动状态（滑动开始到结束）
   */
  private boolean scrolling = false;

  /**
   * 是否正在等待滚动结束
   */
  private boolean pendingScroll = false;

  /**
   * 列表是否在最底部（不等于浮层是否可见，浮层可能主动被关闭）
   */
  private boolean atBottom = true;

  /**
   * 上一次触摸到列表的y坐标
   */
  private float lastTouchY = 0;

  /**
   * 新消息个数
   */
  private long newMsgCount = 0;

  /**
   * 展示/隐藏 浮动新消息提示条 的接口
   */
  public ShowBottomMsgListener listener = null;

  /**
   * 列表底部是否可见（为 false 时新消息只计数，不自动滚动）
   */
  public boolean bottomVisible = true;

  /**
   * 消息队列，新消息的缓冲池
   */
  public ChatListPool<ChatMsgItem<T>> pool = null;

  public BottomNewMsg(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * Acts only when bottomVisible was false. It then reports 0 so the listener hides the bar,
   * without touching the count or the pool.
   */
  public void showBottom() {
    if (bottomVisible) {
      return;
    }

    bottomVisible = true;
    if (listener != null) {
      listener.onShowBottomViewCallback(0);
    }
  }

  /**
   * 注册滚动监听
   */
  public void registerScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          scrolling = false;

          // A finger lifted during a fling leaves the reset pending, so the list position is
          // checked only once motion has stopped.
          if (pendingScroll) {
            // 触摸结束时仍在滚动，等到滚动停止后再重置
            resetScrollState();
          }
        } else {
          scrolling = true;
        }
      }
    });
  }

  /**
   * 刷新当前是否滚动到了底部
   */
  public boolean refreshAtBottom() {
    if (recyclerView != null) {
      // canScrollVertically(1) is false when no content lies below, which means the list is at the
      // bottom. Without a list, the previous value stays.
      atBottom = !recyclerView.canScrollVertically(1);
    }
    // Reaching the bottom while marked away calls updateBottomView(false), which clears the count,
    // hides the bar, resumes the pool and sets bottomVisible back to true.
    if (!bottomVisible && atBottom) {
      updateBottomView(false);
    }

    return atBottom;
  }

  /**
   * 监听触摸事件，在抬起时判断用户滚动列表是否向下
   */
  public void onTouch(MotionEvent event) {
    if (event == null) {
      return;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchY = event.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        // 判断与上一次的 y 坐标是否发生过变化，如果是滚动则标记离开底部
        if (lastTouchY != event.getY()) {
          markNotAtBottom();
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scrolling) {
          // 仍在滚动，等待滚动停止后再重置滚动状态
          pendingScroll = true;
        } else {
          // 用户无滑动，无法获得onScrollStateChanged回调，手动重置滚动状态
          resetScrollState();
        }
        break;
    }
  }

  /**
   * 刷新底部浮动消息条件（更新消息数并调用接口）
   */
  public void updateBottomView(boolean fromNewMsg) {
    if (fromNewMsg) {
      newMsgCount++;
    }

    // 新消息进来且列表不在底部，则显示新消息数量
    if (fromNewMsg && (!atBottom || !bottomVisible)) {
      if (listener != null) {
        listener.onShowBottomViewCallback(newMsgCount);
      }
      if (pool != null) {
        // 暂停往listView添加新消息
        pool.pause();
      }
    } else {
      // Reached when fromNewMsg is false, or for a new message while the list is at the bottom and
      // visible. This is the only place the count restarts from 0.
      newMsgCount = 0;
      if (listener != null) {
        listener.onShowBottomViewCallback(0);
      }
      if (pool != null) {
        pool.resume();
      }

      // 滚动到底部，重置浮层可见性
      bottomVisible = true;
    }
  }

  /**
   * 重置滚动状态
   */
  public void resetScrollState() {
    lastTouchY = 0;
    pendingScroll = false;
    // refreshAtBottom may already have set bottomVisible to true. This assignment then stores
    // atBottom, so a list left above the bottom stays marked away.
    bottomVisible = refreshAtBottom();
  }

  /**
   * 标记列表已离开底部
   */
  public void markNotAtBottom(){
    bottomVisible = false;
  }

  /**
   * 底部新消息条出现回调接口
   */
  public interface ShowBottomMsgListener {

    /**
     * 0表示消失，大于0即表示新消息条数
     */
    void onShowBottomViewCallback(long msgCount);
  }

}
