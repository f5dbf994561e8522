/*
 * Declares an empty public class with no fields or behaviour.
 */
package com.selterel.livenet.resload.parse;

public class ParseItem {
}
