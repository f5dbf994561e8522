package com.mivaro.folder.shop.shortvideo.widgit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows why a video failed review; the video manager opens it from a row's reason link.
 */
@SuppressLint("ValidFragment")
public class DetailDialogFragment extends DialogFragment {

    private final String reason;

    public DetailDialogFragment() {
        this(null);
    }

    public DetailDialogFragment(String reason) {
        this.reason = reason;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(reason)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
