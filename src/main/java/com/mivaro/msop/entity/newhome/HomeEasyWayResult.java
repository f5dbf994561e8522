/*
 * Wraps a returnFlag string and one HomeEdaoItem overview; both are read-only and filled only by
 * deserialization or reflection.
 */
package com.mivaro.msop.entity.newhome;

import com.mivaro.msop.entity.newhome.item.HomeEdaoItem;
import java.io.Serializable;

/**
 * Reply of the data overview query.
 */
public class HomeEasyWayResult implements Serializable {
    private String returnFlag;
    private HomeEdaoItem overview;

    public String getReturnFlag() {
        return returnFlag;
    }

    public HomeEdaoItem getOverview() {
        return overview;
    }
}
