package com.mivaro.alcohol.entity.bean;

/**
 * The data of an answer that only carries, on error code "302", the address that renews the
 * session.
 */
public class AuthStatusData {
    public String authStatusUrl;
}
