package com.mivaro.xiaopai.sop.contract;

public final class R {
    private R() {
        // intentionally empty, not allowed to call
    }

}
