/*
 * Routes group-message events to listeners registered per action, through one process-wide
 * instance. Registration adds a listener to the list kept for each action, notifyEvent looks up
 * the list for the event's action and calls each listener in order, and unregistration strips the
 * listener from every list. Register, unregister and notify are synchronized on the instance, so
 * list changes and deliveries from different threads do not interleave.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.IGroupEventNotifier;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群组监听事件
 */
public class YXGroupEventNotifier implements IGroupEventNotifier {
    private static final YXGroupEventNotifier sInstance = new YXGroupEventNotifier();
    /**
     * Each action maps to a plain ArrayList created on first registration and never removed, so
     * after unregistering, an action can keep an empty list.
     */
    private Map<GroupMsgAction,List<MessageEventListener>> listenerMap = new ConcurrentHashMap<GroupMsgAction,List<MessageEventListener>>();

    public static synchronized YXGroupEventNotifier getInstance() {
        return sInstance;
    }
    
    private YXGroupEventNotifier() {
    }
    
    /**
     * Removes every entry identical (==) to the listener, using the iterator's remove so the list
     * can be changed while it is walked.
     */
    private void removeListener(List<MessageEventListener> listeners,MessageEventListener listener) {
        if (listeners == null || listener == null) {
            YunTaiLog.logDebug("YXGroupEventNotifier", "_fun#removeMessageEventListener:remove invalid");
        }
        for (Iterator<?> iter = listeners.iterator(); iter.hasNext();) {
            if (listener == iter.next()) {
                iter.remove();
            }
        }
    }

    @Override
    public boolean checkMessageEventListenerExist(MessageEventListener listener) {
        if (listener == null) {
            YunTaiLog.logDebug("YXGroupEventNotifier", "_fun#checkMessageEventListenerExist:check invalid listener");
            return false;
        }
        // Uses contains, which compares by equals, across all actions; true if the listener
        // appears under any action.
        Collection<List<MessageEventListener>> c = listenerMap.values();
        if (c != null) {
            for (Iterator<List<MessageEventListener>> iter = c.iterator(); iter.hasNext();) {
                List<MessageEventListener> listeners = iter.next();
                if (listeners != null) {
                	if(listeners.contains(listener)) {
                		return true;
                	}
                }
            }
        }

        return false;
    }
    
    @Override
    public synchronized void notifyEvent(YXGroupMessageEvent event) {
        if (event == null) {
            YunTaiLog.logDebug("YXGroupEventNotifier", "_fun#notifyEvent:invalid event");
            return;
        }
        GroupMsgAction action = event.getGroupAction();
        if(listenerMap != null && listenerMap.containsKey(action)) {
	        List<MessageEventListener> listeners = listenerMap.get(action);
	        if (listeners != null) {
	            // Iterates over a copy so a listener that registers or unregisters from inside
	            // onEvent on this same thread does not disturb the loop; such changes apply from
	            // the next event. Listeners run in registration order on the caller's thread, and
	            // an exception from one stops the rest.
	            for (Iterator<MessageEventListener> iter = new ArrayList<MessageEventListener>(listeners).iterator(); iter.hasNext();) {
	                MessageEventListener listener = iter.next();
	                listener.onEvent(event);
	            }
	        }
        }
    }
    
    @Override
    public void registerMessageEventListener(GroupMsgAction [] action,MessageEventListener listener) {
        if(action == null || action.length == 0 || listener == null) {
            YunTaiLog.logDebug("YXGroupEventNotifier", "_fun#registerMessageEventListener:register invalid");
            return;
        }
        // Each action goes through the synchronized single-action overload, so a null element is
        // logged and skipped, and actions already holding the listener are left unchanged.
        for(GroupMsgAction a:action){
            registerMessageEventListener(a,listener);
        }
    }
    
    @Override
    public synchronized void unregisterMessageEventListener(MessageEventListener listener) {
        if (listener == null) {
            YunTaiLog.logDebug("YXGroupEventNotifier", "_fun#unregisterMessageEventListener:unregister invalid listener");
            return;
        }
        Collection<List<MessageEventListener>> c = listenerMap.values();
        if (c != null) {
            for (Iterator<List<MessageEventListener>> iter = c.iterator(); iter.hasNext();) {
                List<MessageEventListener> listeners = iter.next();
                // Example: a listener registered for actions A and B is removed from both lists,
                // while the A and B keys remain with empty lists.
                removeListener(listeners,listener);
            }
        }
    }

 @Override
 public synchronized void registerMessageEventListener(GroupMsgAction action,MessageEventListener listener) {
     if(action == null || listener == null) {
         YunTaiLog.logDebug("YXGroupEventNotifier", "_fun#registerMessageEventListener:register invalid");
         return;
     }
     if(listenerMap.containsKey(action)) {
         List<MessageEventListener> listeners = listenerMap.get(action);
         // Duplicates are rejected per action by equals, so registering the same listener twice
         // for one action still calls it once per event.
         if(!listeners.contains(listener)) {
             listeners.add(listener);
         }
     } else {
         List<MessageEventListener> listeners = new ArrayList<MessageEventListener>();
         listeners.add(listener);
         listenerMap.put(action, listeners);
     }
 }
}
