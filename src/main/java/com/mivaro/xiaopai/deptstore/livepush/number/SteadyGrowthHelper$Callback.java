/*
 * Declares one callback through which the implementer receives an updated number as a long.
 */
package com.mivaro.xiaopai.deptstore.livepush.number;

public interface SteadyGrowthHelper$Callback {
    public void updateNumber(long randomNumber);
}
