package com.mivaro.xiaopai.suningpush.contract;

public final class R {
    private R() {}
}
