/*
 * Link to an activity page, together with the channel it belongs to.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

public class ODActivityLinkModel implements Serializable {
    public String activityLink; //活动链接

    public String activityChannel; //渠道：01、空中3.0  02 空中4.0
}
