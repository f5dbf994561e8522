/*
 * Trade page response: status plus index items, first-level category shares and per-terminal
 * shares, each as a list.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.mivaro.msop.module.plug.dataedao.main.model.ItemIndexData;

import java.io.Serializable;
import java.util.List;

public class DataResultEdaoTrade extends BaseResult implements Serializable {
    public List<ItemIndexData> data;
    public List<DataEdaoCategory> category;
    public List<DataEdaoTerminal> terminal;

}
