package com.selterel.tga.router;

public final class R {

    private R() {
    }
}
