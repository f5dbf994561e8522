/*
 * Defers a fragment's data load until its view exists and it has been marked visible, then calls
 * lazyLoad once. onViewCreated and setUserVisibleHint each set their flag and call tryLoadData, so
 * whichever arrives second triggers the load. Both flags are cleared after the load and in
 * onDestroyView. The remaining overrides forward toast, navigation and result calls to the host
 * activity when it is an O2OBaseActivity and do nothing otherwise.
 */
package com.mivaro.o2o.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public abstract class LazyO2OFragment extends O2OBaseFragment {
    //视图是否创立
    private boolean viewCreated;
    /**
     * Set only by setUserVisibleHint(true); a false hint or a completed load clears it.
     */
    private boolean visibleToUser;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves the inherited context field as it was.
        if (context instanceof Activity){
            this.context = (Activity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means a recreated view must again see a visible hint before lazyLoad
        // runs.
        viewCreated = false;
        visibleToUser = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void tryLoadData(){
        // Example: a view created first leaves visibleToUser false, so nothing happens; a later
        // true hint makes both true and lazyLoad runs. The reset afterwards means a further true
        // hint alone sets visibleToUser but finds viewCreated false, so the load does not repeat
        // until the view is created again.
        if (viewCreated && visibleToUser) {
            lazyLoad();
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint only clears the flag and never calls tryLoadData.
        if (isVisibleToUser) {
            visibleToUser = true;
            tryLoadData();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    @Override
    public final O2OBaseActivity getSuningActivity(){
        FragmentActivity activity = getActivity();
        if (activity instanceof O2OBaseActivity) {
            return  (O2OBaseActivity) activity;
        }else{
            return null;
        }
    }

    @Override
    protected void showShortToast(int textId) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.showShortToast(textId);
        }
    }

    @Override
    protected void showGravityToast(int textId) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.showGravityToast(textId);
        }
    }

    @Override
    protected void showGravityToast(String text) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.showGravityToast(text);
        }
    }

    @Override
    protected void openActivity(Class<?> cls) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.openActivity(cls);
        }
    }

    @Override
    protected void openActivity(String cls) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.openActivity(cls);
        }
    }

    @Override
    protected void openActivity(Class<?> cls, Bundle bundle) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.openActivity(cls,bundle);
        }
    }

    @Override
    protected void openForResultActivity(Class<?> cls, Bundle bundle, int requestCode) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.openForResultActivity(cls,bundle,requestCode);
        }
    }

    @Override
    protected void openForResultActivity(Class<?> cls, int requestCode) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.openForResultActivity(cls,requestCode);
        }
    }

    @Override
    protected void finishResult(int resultCode) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.finishResult(resultCode);
        }
    }

    @Override
    protected void finishResult(Bundle bundle, int resultCode) {
        O2OBaseActivity activity = getSuningActivity();
        if(activity != null) {
            activity.finishResult(bundle,resultCode);
        }
    }
}
