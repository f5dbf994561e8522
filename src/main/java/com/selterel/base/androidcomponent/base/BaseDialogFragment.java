/*
 * Resources added through addResource are held in this fragment's own control list, filled by
 * addResControl, and handed to ResManager for release each time the view is destroyed.
 */
package com.selterel.base.androidcomponent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog fragment on the same pattern as BaseFragment: getLayout is inflated, then initView,
 * initData and initListener run; resources added are released with the view.
 */
public abstract class BaseDialogFragment extends DialogFragment implements ResControlOwner<Object> {

    /**
     * Passed to ResManager on every add and on release; the list lives as long as the fragment,
     * across view recreation.
     */
    private final List<ResControl> resControls = new ArrayList<>();

    @Override
    public void addResControl(@NonNull ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(@NonNull Object o) {
        ResManager.instance().add(resControls, o);
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        return view;
    }

    /**
     * Subclasses overriding this must call super, or initData and initListener never run.
     */
    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view destruction, so resources added for one view are released before a
        // recreated view adds its own.
        releaseResource();
    }

    protected void initView(View view) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    @LayoutRes
    protected abstract int getLayout();
}
