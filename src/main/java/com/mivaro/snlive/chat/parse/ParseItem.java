/*
 * Mutable carrier for one message as it moves from raw text to a decoded body.
 */
package com.mivaro.snlive.chat.parse;

public class ParseItem<M> {

    public String text;
    public boolean flag;
    public String type;
    public M body;
}
