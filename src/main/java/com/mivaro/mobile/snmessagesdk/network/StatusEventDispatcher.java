/*
 * Process-wide registry that maps each Status to a list of listeners. dispatch notifies the
 * listeners for one status in the order they were added. removeListener takes a listener off the
 * list of every status at once.
 */
package com.mivaro.mobile.snmessagesdk.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 长链接状态事件事件分配类
 */
public class StatusEventDispatcher {
	private static final StatusEventDispatcher INSTANCE = new StatusEventDispatcher();
	private Map<Status, List<ClientStatusListener>> listeners = null;
	private StatusEventDispatcher() {
		listeners = new ConcurrentHashMap<Status, List<ClientStatusListener>>();
	}

	public final static StatusEventDispatcher getInstance() {
		return INSTANCE;
	}
	/**
	 * A null status is ignored. The same listener can be added twice, and it is then notified
	 * twice.
	 */
	public void addListener(Status status, ClientStatusListener listener) {
		if (status == null)
		{
			return;
		}
		List<ClientStatusListener> items = listeners.get(status);
		// Each status gets a plain ArrayList the first time a listener is added for it.
		if (items == null) {
			items = new ArrayList<ClientStatusListener>();
			listeners.put(status, items);
		}
		items.add(listener);
	}
	public void dispatch(Status status, Event eventObj) {
		if (status == null )
		{
			return;
		}
		List<ClientStatusListener> items = listeners.get(status);
		if (items != null) {
			for (ClientStatusListener item : items) {
				item.onChanged(eventObj);
			}
		}
	}
	public void removeListener(ClientStatusListener listener) {
		Collection<Status> statusCollections = listeners.keySet();
		if (statusCollections != null) {
			for (Status statusItem : statusCollections) {
				// List.remove drops only the first matching entry in each list.
				listeners.get(statusItem).remove(listener);
			}
		}
	}
}
