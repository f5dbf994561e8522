/*
 * Declares six callbacks, three of them taking an int position; only isAtListViewBottom returns a
 * value, a boxed Boolean.
 */
package com.mivaro.yuntai.chat.callback;

public interface IChatAdapterNoticeFragment {

    void deleteMessage();

    void resendMessage(int position);

    void listViewToSelection(int position);

    Boolean isAtListViewBottom();

    void calculationUnReadMessage(int position);

    void backToPreView();
}
