/*
 * Serializable pair of a reward picture reference and its reward text.
 */
package com.mivaro.businessgrowth.novicegrowth.model;

import java.io.Serializable;

public class GetAdvanceModel implements Serializable {
    public String rewardPic;
    public String rewardWords;
}
