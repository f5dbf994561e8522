/*
 * Callback contract for search results: one call with the lists on success, another when nothing
 * was found.
 */
package com.mivaro.yuntai.chat.globalsearch;

import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;

import java.util.List;

public interface IGlobalSearchView {

    void loadDataSuccess(List<MsgEntity> messageList, List<ContactBean> contactList);

    void loadDataFiled();
}
