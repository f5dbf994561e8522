/*
 * Shows the dialog after first committing a removal of this same instance from the manager; any
 * exception from either step is printed and swallowed.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.app.DialogFragment;
import android.app.FragmentManager;

public abstract class BaseFragmentDialog extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();

            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
