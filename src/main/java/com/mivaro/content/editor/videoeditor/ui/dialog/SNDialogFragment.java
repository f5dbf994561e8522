package com.mivaro.content.editor.videoeditor.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Base of the editor's dialogs. Each names itself (getName, its fragment tag) and can be shown
 * after the activity saved its state.
 */
public abstract class SNDialogFragment extends DialogFragment {

    public abstract String getName();

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
