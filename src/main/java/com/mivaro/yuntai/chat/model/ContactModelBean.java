/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.mivaro.yuntai.chat.model;

public class ContactModelBean {
}
