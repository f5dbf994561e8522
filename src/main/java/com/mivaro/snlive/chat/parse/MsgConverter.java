package com.mivaro.snlive.chat.parse;

/**
 * Rewrites items of one source type before they are parsed.
 */
public interface MsgConverter {
    String getSrcType();

    ParseItem convert(ParseItem item);
}
