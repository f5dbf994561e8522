package com.mivaro.msop.util;

import android.app.Dialog;

/**
 * A dialog that an activity registers and shows by id: create builds it once, prepare runs
 * before each showing.
 */
public interface IDialogAccessor {
    Dialog create();

    void prepare(Dialog dialog);
}
