package com.mivaro.cyzt.chatlist.view;

/**
 * A chat row as the list's pool orders it: shown at once, or in turn by priority.
 */
public interface PriorityChatItem {
    boolean isInstant();

    int getPriority();
}
