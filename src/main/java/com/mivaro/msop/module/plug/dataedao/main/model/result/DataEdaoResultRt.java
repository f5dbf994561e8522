/*
 * Response holding the BaseResult status plus a list of index items under the key data.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.mivaro.msop.module.plug.dataedao.main.model.ItemIndexData;

import java.io.Serializable;
import java.util.List;

/**
 * 实时运营概况
 */
public class DataEdaoResultRt extends BaseResult implements Serializable{

    public List<ItemIndexData> data;

}
