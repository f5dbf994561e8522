/*
 * Callback for an account list: one method reports an account chosen for switching, the other
 * reports a deletion by list position and user name.
 */
package com.mivaro.msop.service;

import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;

/**
 * 用户列表回调
 */
public interface OnAccountItemCallback {

    void onChangeUser(AccountBean accountBean);

    void onUserDelete(int position,String userName);
}
