/*
 * Tab-query response: the result and error fields plus the nested query that holds the tab list.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

public class OFRDTabResModel implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public OFRDQueryTabModel query;

}
