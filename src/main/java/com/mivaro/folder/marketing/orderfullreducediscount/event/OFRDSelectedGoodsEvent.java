/*
 * Event carrying a map of chosen goods records keyed by Integer, together with the event id handed
 * to the superclass.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.event;

import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsModel;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品勾选事件发送与接收
 *
 */

public class OFRDSelectedGoodsEvent extends SuningOpenplatFormEvent {

    /**
     * 选择商品事件，0x11110003
     */
    public static final int CHOOSE_DIY_DATE_EVENT = 0x11110003;

    /** 指定选中的商品*/
    private Map<Integer, OFRDCreatGoodsModel> selectedGoodsMap;

    /**
     * The map is stored by reference, so later changes the sender makes to it show through
     * getSelectedGoodsMap.
     */
    public OFRDSelectedGoodsEvent(int eventId,Map<Integer, OFRDCreatGoodsModel> selectedGoodsMap) {
        super(eventId);
        this.selectedGoodsMap = selectedGoodsMap;
    }

    public Map<Integer, OFRDCreatGoodsModel> getSelectedGoodsMap() {
        return selectedGoodsMap;
    }

    /**
     * This setter takes only a HashMap, while the constructor and the getter use the Map
     * interface.
     */
    public void setSelectedGoodsMap(HashMap<Integer, OFRDCreatGoodsModel> selectedGoodsMap) {
        this.selectedGoodsMap = selectedGoodsMap;
    }
}
