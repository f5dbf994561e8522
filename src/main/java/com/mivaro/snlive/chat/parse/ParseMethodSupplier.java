package com.mivaro.snlive.chat.parse;

import java.util.List;

/**
 * Hands ParseManager the parser for a group of message content types.
 */
public interface ParseMethodSupplier {
    ParseMethod getParseMethod();

    List<String> getContentTypeList();
}
