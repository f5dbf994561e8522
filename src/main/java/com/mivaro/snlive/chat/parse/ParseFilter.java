package com.mivaro.snlive.chat.parse;

/**
 * True for a message type that ParseManager drops before parsing.
 */
public interface ParseFilter {
    boolean filter(String msgType);
}
