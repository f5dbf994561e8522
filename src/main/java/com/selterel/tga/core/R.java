package com.selterel.tga.core;

public final class R {
    private R() {
    }
}
