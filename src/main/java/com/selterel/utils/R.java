package com.selterel.utils;

public final class R {

    private R() {
    }
}
