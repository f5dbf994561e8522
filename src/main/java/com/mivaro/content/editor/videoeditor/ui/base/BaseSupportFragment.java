/*
 * Runs Fragment creation in the fixed order initExtra, inflate, initView, initData, and turns
 * three framework signals (resume or pause, hide or show, and the user-visible hint) into
 * onFragmentResume and onFragmentPause. The fragment counts as visible only when resumed, not
 * hidden and with the hint set; each callback fires its hook only when its own change flips that
 * whole condition. Loading and toast calls go to the host activity and are skipped while detached.
 */
package com.mivaro.content.editor.videoeditor.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment of the editor screens: reads its arguments (initExtra), inflates bindLayout, then looks
 * up its views (initView) and loads its data (initData).
 */
public abstract class BaseSupportFragment extends Fragment {

    private String fragmentTag;

    protected abstract int bindLayout();

    protected void initExtra() {
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    /** Title of the fragment's tab. */
    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public BaseSupportFragmentActivity getBaseActivity() {
        return (BaseSupportFragmentActivity) getActivity();
    }

    public void showLoadingView() {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoadingView();
        }
    }

    public void hideLoadingView() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideLoadingView();
        }
    }

    public void displayToast(int stringID) {
        if (getBaseActivity() != null) {
            getBaseActivity().displayToast(stringID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initExtra();
        // Inflated without attaching, because the framework adds the returned view to the
        // container.
        View view = inflater.inflate(bindLayout(), container, false);
        initView(view);
        initData();
        return view;
    }

    private boolean mFirstResume = true;

    /**
     * The fragment becomes visible to the user: resumed while shown (isResumeOrPause true), or
     * shown while resumed (false). first is true the first time only.
     */
    protected void onFragmentResume(boolean first, boolean isResumeOrPause) {
    }

    /**
     * The fragment stops being visible to the user: paused, hidden or swiped away.
     */
    protected void onFragmentPause() {
    }

    private boolean isShownToUser() {
        return !isHidden() && getUserVisibleHint();
    }

    private void dispatchResume(boolean isResumeOrPause) {
        // mFirstResume is cleared on the first dispatch, whichever of the three signals brings it.
        boolean first = mFirstResume;
        mFirstResume = false;
        onFragmentResume(first, isResumeOrPause);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden or not the visible page reports nothing here; a later show or
        // hint change reports it instead.
        if (isShownToUser()) {
            dispatchResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShownToUser()) {
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) {
            if (hidden) {
                onFragmentPause();
            } else {
                dispatchResume(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is measured before super stores the new value, so setting the same hint again
        // fires nothing.
        boolean changed = getUserVisibleHint() != isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed() && !isHidden()) {
            if (isVisibleToUser) {
                dispatchResume(false);
            } else {
                onFragmentPause();
            }
        }
    }
}
