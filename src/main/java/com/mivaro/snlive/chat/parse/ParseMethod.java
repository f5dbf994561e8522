package com.mivaro.snlive.chat.parse;

/**
 * Turns one received item into a result and hands it back to its ParseManager.
 */
public interface ParseMethod<M> {
    void parse(ParseItem<M> item);

    void setParseManager(ParseManager parseManager);
}
