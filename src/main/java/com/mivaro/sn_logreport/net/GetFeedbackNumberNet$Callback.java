/*
 * Callback contract that reports a single integer on success and has no failure method.
 */
package com.mivaro.sn_logreport.net;

public interface GetFeedbackNumberNet$Callback extends BaseCallback {
    void onSuccess(int number);
}
