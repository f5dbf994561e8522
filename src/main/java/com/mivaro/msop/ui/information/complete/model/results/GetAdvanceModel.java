/*
 * Serializable holder for one reward entry's picture string and words string.
 */
package com.mivaro.msop.ui.information.complete.model.results;

import java.io.Serializable;

public class GetAdvanceModel implements Serializable {
    public String rewardPic;
    public String rewardWords;
}
