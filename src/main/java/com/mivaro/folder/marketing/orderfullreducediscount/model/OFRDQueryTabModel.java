/*
 * Wrapper for the tab list that OFRDTabResModel exposes through query.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;
import java.util.List;

public class OFRDQueryTabModel implements Serializable {

    public List<OFRDTabModel> result;
}
