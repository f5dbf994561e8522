/*
 * Abstract base for dialog fragments; each subclass must supply a dialog name.
 */
package com.mivaro.openplatform.component.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 普通对话框
 */
public abstract class OpenplatformDialogFragment extends DialogFragment {

    public abstract String getDialogName();

}
