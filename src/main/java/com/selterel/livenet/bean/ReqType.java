/*
 * Lists four request kinds as enum constants, with no fields or methods.
 */
package com.selterel.livenet.bean;

public enum ReqType {
    REGISTER, FORGET, BINDPHONE, QUICK_LOGIN
}
