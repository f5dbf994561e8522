/*
 * Routes IM events to registered listeners through one shared instance. Connection changes go to
 * every ConnectEventListener, and other events go only to the listeners registered for the event's
 * MsgAction. A listener may register for several actions. A ReceiveMsgEvent is not delivered on
 * the caller's thread: notifyEvent appends it to a static queue, and the Handler then delivers one
 * queued event per message, spacing the rest 200 ms apart. Every other event is dispatched at once
 * on the calling thread.
 */
package com.mivaro.yuntai.chat.im.event;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yuntai.chat.im.listener.ConnectEventListener;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件通知管理器.
 *
 */
public class EventNotifier {

	/** 单例对象 */
	private static final EventNotifier instance = new EventNotifier();

	/** 待分发的接收消息Event列表 */
	private static List<ReceiveMsgEvent> pendingReceiveEvents = new ArrayList<ReceiveMsgEvent>();

	/** 消息监听者，保存根据Action的监听器 */
	private Map<MsgAction, List<MessageEventListener>> listenersByAction = new ConcurrentHashMap<MsgAction, List<MessageEventListener>>();

	/** 监听连接变化的监听者 */
	private List<ConnectEventListener> connectListeners = Collections.synchronizedList(new ArrayList<ConnectEventListener>());

	/** 消息、事件分发处理器，每次分发一个接收事件，剩余的延迟200ms继续分发 */
	@SuppressLint("HandlerLeak")
	private Handler dispatchHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates it, which is the
		// thread that initialised the static instance, so deliveries run there.
		@Override
		public void handleMessage(Message msg) {

			// The queue lock is held while listeners run, so a notifyEvent from another thread
			// waits until this delivery finishes.
			synchronized (pendingReceiveEvents) {

				// A message can arrive after the queue has drained, for example when a listener's
				// own notifyEvent started a second chain during the last delivery, so an empty
				// queue simply ends the chain.
				if (pendingReceiveEvents.isEmpty()) {
					return;
				}

				ReceiveMsgEvent event = pendingReceiveEvents.remove(0);

				YunTaiLog.logDebug("MessageNotifier", "_fun#handleMessage:ReciveMsgEvent event = " + event);
				dispatchEvent(event);

				// Keeps the chain going: with three events queued together, the first goes out
				// now, the second about 200 ms later and the third about 400 ms later.
				if (!pendingReceiveEvents.isEmpty()) {
					dispatchHandler.sendEmptyMessageDelayed(0, 200);
				}

			}
		}
	};

	/**
	 * 获取单例对象.
	 * 
	 * @return
	 */
	public static synchronized EventNotifier getInstance() {
		return instance;
	}

	/**
	 * 构造函数.
	 * 
	 */
	private EventNotifier() {

	}

	/**
	 * Removes every entry identical (==) to the listener from one action's list, using the
	 * iterator so removal inside the loop is allowed.
	 */
	private void removeListener(List<MessageEventListener> list, MessageEventListener listener) {
		if (list == null || listener == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#removeMessageEventListener:remove invalid");
		}

		Iterator<MessageEventListener> it = list.iterator();
		while (it.hasNext()) {
			MessageEventListener temp = it.next();
			if (listener == temp) {
				it.remove();
			}
		}

	}

	/**
	 * 通知连接变化事件.
	 * 
	 * @param action Action
	 * @param code 待定
	 */
	public void notifyConnectEvent(ConnectAction action, String code) {

		List<ConnectEventListener> snapshot;
		// Copies the list under its own lock and calls listeners outside it, so a listener that
		// registers or unregisters in its callback does not alter this loop.
		synchronized (connectListeners) {
			snapshot = new ArrayList<ConnectEventListener>(connectListeners);
		}
		for (ConnectEventListener listener : snapshot) {
			listener.onEvent(action, code);
		}

	}

	/**
	 * 通知IM SDK产生的事件.
	 * 
	 * @param event
	 */
	public void notifyEvent(MessageEvent event) {

		if (event == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#notifyEvent:invalid event");
			return;
		}

		if (event instanceof ReceiveMsgEvent) {

			synchronized (pendingReceiveEvents) {
				// An empty queue means no handler message is pending, so this starts a new chain;
				// otherwise the running chain will reach the appended event.
				if (pendingReceiveEvents.isEmpty()) {
					pendingReceiveEvents.add((ReceiveMsgEvent) event);
					dispatchHandler.sendEmptyMessage(0);
				} else {
					pendingReceiveEvents.add((ReceiveMsgEvent) event);
				}
			}

		} else {

			// Non-receive events bypass the queue and reach listeners synchronously on this
			// thread.
			dispatchEvent(event);

		}

	}

	/**
	 * 分发IM SDK产生的事件.
	 * 
	 * @param event
	 */
	public void dispatchEvent(MessageEvent event) {

		if (event == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#notifyEvent:invalid event");
			return;
		}

		MsgAction action = event.getAction();

		if (listenersByAction.containsKey(action)) {
			List<MessageEventListener> listeners = listenersByAction.get(action);

			if (listeners != null) {
				// Iterates over a copy so a listener can unregister itself inside onEvent without
				// disturbing this loop.
				for (MessageEventListener listener : new ArrayList<MessageEventListener>(listeners)) {
					listener.onEvent(event);
				}
			}

		}

	}

	/**
	 * 注册Connect监听者.
	 * 
	 * @param listener
	 */
	public void registerConnectEventListener(ConnectEventListener listener) {

		if (listener == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#registerConnectEventListener:register invalid");
			return;
		}

		if (!connectListeners.contains(listener)) {
			connectListeners.add(listener);
		}

	}

	/**
	 * 注册事件监听者.
	 * 
	 * @param action MessageAction
	 * @param listener
	 */
	public void registerMessageEventListener(MsgAction action, MessageEventListener listener) {

		// ConcurrentHashMap rejects null keys, so a null action has to be stopped here.
		if (action == null || listener == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#registerMessageEventListener:register invalid");
			return;
		}

		if (listenersByAction.containsKey(action)) {

			List<MessageEventListener> listeners = listenersByAction.get(action);
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}

		} else {

			// The first listener for an action creates that action's list; contains uses equals,
			// so an equal listener is added only once.
			List<MessageEventListener> listeners = new ArrayList<MessageEventListener>();
			listeners.add(listener);

			listenersByAction.put(action, listeners);

		}

	}

	/**
	 * 注册事件监听者.
	 * 
	 * @param actions MessageAction
	 * @param listener
	 */
	public void registerMessageEventListeners(MsgAction[] actions, MessageEventListener listener) {

		if (actions == null || actions.length == 0 || listener == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#registerMessageEventListener:register invalid");
			return;
		}

		for (MsgAction action : actions) {
			registerMessageEventListener(action, listener);
		}

	}

	/**
	 * 注销Connect监听者.
	 * 
	 * @param listener
	 */
	public void unregisterConnectEventListener(ConnectEventListener listener) {

		if (listener == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#registerConnectEventListener:register invalid");
			return;
		}

		Iterator<ConnectEventListener> it = connectListeners.iterator();
		while (it.hasNext()) {
			ConnectEventListener temp = it.next();
			if (listener == temp) {
				it.remove();
			}
		}

	}

	/**
	 * 注销事件监听者.
	 * 
	 * @param listener
	 */
	public void unregisterMessageEventListener(MessageEventListener listener) {

		if (listener == null) {
			YunTaiLog.logDebug("MessageNotifier", "_fun#unregisterMessageEventListener:unregister invalid listener");
			return;
		}

		Collection<List<MessageEventListener>> listenerLiss = listenersByAction.values();
		if (listenerLiss != null) {
			// Emptied lists stay in the map, so a later dispatch for that action still finds the
			// key and just walks an empty copy.
			for (List<MessageEventListener> list : listenerLiss) {
				removeListener(list, listener);
			}
		}

	}

}
