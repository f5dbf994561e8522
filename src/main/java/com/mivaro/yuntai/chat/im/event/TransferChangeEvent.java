/*
 * Carries a list of transfer entities with the base action and msgId; setTransfers stores the
 * given list reference and getTransfers returns that same list, null until set.
 */
package com.mivaro.yuntai.chat.im.event;

import com.mivaro.yuntai.chat.model.TransferEntity;

import java.util.List;

public class TransferChangeEvent extends MessageEvent {

	private List<TransferEntity> transfers;

	public TransferChangeEvent(MsgAction action, String msgId) {
		super(action, msgId);
	}

	/**
	 * @return the transfers
	 */
	public List<TransferEntity> getTransfers() {
		return transfers;
	}

	/**
	 * @param transfers the transfers to set
	 */
	public void setTransfers(List<TransferEntity> transfers) {
		this.transfers = transfers;
	}

}
