package com.mivaro.sn_logreport;

public final class R {

    private R() {
    }

}
