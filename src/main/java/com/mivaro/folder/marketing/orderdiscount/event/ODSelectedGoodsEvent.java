/*
 * Bus event that carries a type code and a map of selected goods keyed by integer. The map
 * reference is stored as given, so the sender and all receivers share the same map object. The
 * constructor accepts any Map, but setSelectedGoodsMap accepts only a HashMap.
 */
package com.mivaro.folder.marketing.orderdiscount.event;

import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsModel;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 选中商品事件
 */
public class ODSelectedGoodsEvent extends SuningOpenplatFormEvent {
    private Map<Integer,ODCreatGoodsModel> selectedGoodsMap;
    public static final int CHOOSE_DIY_DATE_EVENT = 0x11110003;


    public ODSelectedGoodsEvent(int type,Map<Integer,ODCreatGoodsModel> selectedGoodsMap) {
        super(type);
        this.selectedGoodsMap = selectedGoodsMap;
    }

    public Map<Integer,ODCreatGoodsModel> getSelectedGoodsMap() {
        return selectedGoodsMap;
    }

    public void setSelectedGoodsMap(HashMap<Integer,ODCreatGoodsModel> selectedGoodsMap) {
        this.selectedGoodsMap = selectedGoodsMap;
    }
}
