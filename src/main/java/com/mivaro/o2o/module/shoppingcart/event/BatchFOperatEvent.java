/*
 * Carries a batch operation request through the event bus, built on the framework's event base
 * type. It holds an operation type (delete or settle), a target index (live or express), the
 * chosen item indices and a select-all flag. With the no-argument constructor, type and index stay
 * 0, which matches none of the constants.
 */
package com.mivaro.o2o.module.shoppingcart.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.ArrayList;
import java.util.List;

public class BatchFOperatEvent extends SuningOpenplatFormEvent {
	
	public static final int INDEX_LIVE = 1;
	public static final int INDEX_EXPRESS = 2;
	
	public static final int TYPE_DELETE = 1;       //批量删除
	public static final int TYPE_SETTLE = 2;        //批量结算
	
	private int operatType;
	private int operatIndex;
	private boolean isSelectAll;
	/**
	 * Starts out empty. setChooseItems replaces the reference with whatever list it is given.
	 */
	private List<Integer> chooseItems = new ArrayList<>();
	
	public BatchFOperatEvent() {
	}
	
	
	public BatchFOperatEvent(int operatType, int operatIndex, List<Integer> chooseItems, boolean isSelectAll) {
		setOperatType(operatType);
		setOperatIndex(operatIndex);
		setChooseItems(chooseItems);
		setSelectAll(isSelectAll);
	}
	
	public List<Integer> getChooseItems() {
		return chooseItems;
	}

	public int getOperatIndex() {
		return operatIndex;
	}
	
	public int getOperatType() {
		return operatType;
	}
	
	public boolean isSelectAll() {
		return isSelectAll;
	}
	
	public void setChooseItems(List<Integer> chooseItems) {
		this.chooseItems = chooseItems;
	}
	
	public void setOperatIndex(int operatIndex) {
		this.operatIndex = operatIndex;
	}
	
	public void setOperatType(int operatType) {
		this.operatType = operatType;
	}
	
	public void setSelectAll(boolean selectAll) {
		isSelectAll = selectAll;
	}
}
