package com.mivaro.yuntai.chat.ui.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public abstract class BaseFragmentDialog extends DialogFragment {

    /**
     * Removes this fragment from the manager before showing it again; failures are only logged.
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // The removal is committed first, so the add that super.show() queues comes after it
            // when this instance is shown again.
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
