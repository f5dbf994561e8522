/*
 * Lets one list mix entry classes, each reporting its own type number.
 */
package com.mivaro.businessgrowth.astrolabe.item;

/**
 *  多种样式
 */
public interface AstrolabeMultiItem {
    int getItemType();
}
