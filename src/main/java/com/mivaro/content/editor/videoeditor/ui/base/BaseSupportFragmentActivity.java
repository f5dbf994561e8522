/*
 * Base activity that shows dialogs, toasts and one shared loading dialog, and defers dialogs while
 * instance state is saved. Once onSaveInstanceState runs, mDialogList is non-null, and showDialog
 * and showLoadingView queue into it instead of showing. onResume then shows each queued dialog not
 * yet added and sets the list back to null, which returns to direct display. onDestroy sets
 * isDestroyed, which makes isFinishing true, so later show calls do nothing.
 */
package com.mivaro.content.editor.videoeditor.ui.base;

import android.app.Application;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.ui.dialog.CustomDialog;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * base fragment activity
 *
 * manage LoadingView show & dismiss
 */
public abstract class BaseSupportFragmentActivity extends FragmentActivity {
    /**
     * Created on the first showLoadingView call and reused after that, so only the back listener
     * passed on that first call is kept.
     */
    private SNLoadingDialog.Controller mLoadingController;
    /**
     * null means dialogs show at once. Non-null means they wait here until onResume.
     */
    private List<SNDialogFragment> mDialogList;
    private boolean isDestroyed;

    public void displayDialog(final CharSequence title, final CharSequence message, final boolean cancelable,
                              CharSequence leftText, View.OnClickListener leftListener,
                              CharSequence rightText, View.OnClickListener rightListener) {
        // Routed through showDialog so the dialog is queued if state has already been saved.
        final SNDialogFragment dialogFragment = new CustomDialog.Builder().setTitle(title)
                .setMessage(message)
                .setLeftButton(leftText, leftListener)
                .setRightButton(rightText, rightListener)
                .setCancelable(cancelable)
                .create();
        showDialog(dialogFragment);
    }

    /**
     * 显示toast
     */
    public void displayToast(CharSequence text) {
        Toast.makeText(MagicEditorInitHelper.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     */
    public void displayToast(int stringID) {
        Application app = MagicEditorInitHelper.getInstance().getApplication();
        // Returns silently when the application is not available.
        if (app == null) {
            return;
        }
        Toast.makeText(app, app.getText(stringID), Toast.LENGTH_SHORT).show();
    }

    /**
     * hide the loading view
     */
    public void hideLoadingView() {
        if (!isDestroyed && mLoadingController != null) {
            if (mDialogList != null) {
                // Drops the loading dialog from the pending queue so onResume will not show it
                // after it was hidden.
                mDialogList.remove(mLoadingController.getLoadingDialg());
            }
            mLoadingController.dismiss();
        }
    }

    @Override
    public boolean isFinishing() {
        // Overridden so that a destroyed activity also counts as finishing for every show check in
        // this class.
        return isDestroyed || super.isFinishing();
    }

    protected boolean onBackKeyPressed() {
        // Default false makes the back key in the loading dialog finish the activity. A subclass
        // returns true to stay open.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mDialogList != null) {
            for (SNDialogFragment dialogFragment : this.mDialogList) {
                if (!dialogFragment.isAdded()) {
                    dialogFragment.showAllowingStateLoss(getFragmentManager(), dialogFragment.getName());
                }
            }
            // Emptying and nulling the queue switches back to immediate display.
            mDialogList.clear();
            this.mDialogList = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // This variant always starts a fresh empty queue.
        mDialogList = new ArrayList<>();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This variant keeps an existing queue.
        if (mDialogList == null) {
            mDialogList = new ArrayList<>();
        }
    }

    public void showDialog(SNDialogFragment dialogFragment) {
        // Dialogs requested while finishing or destroyed are discarded.
        if (isFinishing()) {
            return;
        }
        if (mDialogList != null) {
            mDialogList.add(dialogFragment);
        } else {
            dialogFragment.showAllowingStateLoss(getFragmentManager(), dialogFragment.getName());
        }
    }

    /**
     * show the loading view
     */
    public void showLoadingView() {
        showLoadingView(true);
    }

    public void showLoadingView(boolean cancelable) {
        // Default back handling: finish unless onBackKeyPressed consumes the key.
        this.showLoadingView(cancelable, new SNLoadingDialog.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                if (!onBackKeyPressed()) {
                    finish();
                }
            }
        });
    }

    public void showLoadingView(boolean cancelable, SNLoadingDialog.OnBackPressedListener onBackPressedListener) {
        if (!isFinishing()) {
            // On later calls the onBackPressedListener argument is not applied.
            if (mLoadingController == null) {
                mLoadingController = new SNLoadingDialog.Controller();
                mLoadingController.setOnBackPressedListener(onBackPressedListener);
            }
            SNLoadingDialog loading = mLoadingController.getLoadingDialg();
            loading.setCancelable(cancelable);
            if (isFinishing()) {
                LogUtil.e("activity isFinishing, showLoadingView canceled");
            } else {
                if (mDialogList == null) {
                    mLoadingController.show(getFragmentManager());
                } else {
                    // The contains check keeps repeated calls while state is saved from queuing
                    // the same loading dialog twice.
                    if (!mDialogList.contains(mLoadingController.getLoadingDialg())) {
                        mDialogList.add(mLoadingController.getLoadingDialg());
                    }
                }

            }
        }
    }
}
