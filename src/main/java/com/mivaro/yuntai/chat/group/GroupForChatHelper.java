/*
 * Process-wide holder for the IGroupForChatDelegate, with the single instance kept in the nested
 * class's static field. When no delegate is set, getDelegate returns a new default delegate on
 * each call without storing it.
 */
package com.mivaro.yuntai.chat.group;

public class GroupForChatHelper {
    public static class GroupInstallerBuilder {
        public static GroupForChatHelper instance = new GroupForChatHelper();
    }

    public static GroupForChatHelper getInstance() {
        return GroupInstallerBuilder.instance;
    }

    public IGroupForChatDelegate delegate;

    public IGroupForChatDelegate getDelegate() {
        if(delegate == null){
            return new DefaultIGroupForChatDelegate();
        } else {
            return delegate;
        }
    }

    public void setDelegate(IGroupForChatDelegate delegate) {
        this.delegate = delegate;
    }
}
