package com.selterel.base.androidcomponent.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * The modules' fragments: a LifecycleOwner whose lifecycle their presenters follow.
 */
public abstract class LifecycleFragment extends Fragment {
}
