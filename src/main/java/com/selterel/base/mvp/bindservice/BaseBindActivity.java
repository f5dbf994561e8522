/*
 * Activity base that starts and binds to the service class given as its first type argument,
 * keeping the binder cast to IV in serviceView while connected. It binds in onResume unless
 * shouldBindOnResume returns false, and unbinds in onPause only when shouldUnbindOnPause returns
 * true; otherwise subclasses call bindToService and unbindFromService themselves. bound tracks a
 * live connection and bindCalled a bind request already made, so repeated binds are skipped until
 * an unbind clears both.
 */
package com.selterel.base.mvp.bindservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.utils.android.PluLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public  abstract class BaseBindActivity<S extends BaseBindService, IV extends IServiceView>
        extends BaseActivity{

    public IV serviceView;
    public boolean bound;
    private boolean bindCalled;

    protected void bindToService(){
        if(!bound && !bindCalled){
            PluLog.error(">>>bindService---------!!!");
            // Reads S from the direct superclass's type arguments, so the concrete activity must
            // extend BaseBindActivity directly with a concrete service class; otherwise a cast
            // throws.
            Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Class<?> clazz=(Class<?>)type;
            Intent intent = new Intent(getApplicationContext(), clazz);
            // Starting the service as well as binding keeps it running after unbind, until it is
            // stopped.
            getApplicationContext().startService(intent);
            // Set before the bind call so a repeat call before onServiceConnected arrives does not
            // bind twice.
            bindCalled = true;
            getApplicationContext().bindService(intent,connection , Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 绑定服务
     */
    private ServiceConnection connection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PluLog.error(">>>onServiceConnected---------name："+name);
            bound=true;
            // Unchecked cast: the binder returned by the service's onBind must implement IV.
            serviceView=  (IV)service;
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PluLog.error(">>>onServiceDisconnected---------name："+name);
            bound=false;
            serviceView=null;
            onServiceUnbound();
        }
    };


    protected void unbindFromService() {
        if (bound || bindCalled) {
            try {
                PluLog.error(">>>unBindService---------!!!");
                // unbindService throws if this connection is not registered; the flags are cleared
                // either way.
                getApplicationContext().unbindService(connection);
                bound=false;
                bindCalled=false;
            } catch (Exception e) {
                PluLog.error(">>>unBindService-----Exception:"+e.toString());
                bound=false;
                bindCalled=false;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(shouldUnbindOnPause()){
            unbindFromService();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldBindOnResume()){
            bindToService();
        }
    }

    /**
     * 是否需要在onResume的时候绑定服务
     */
    public boolean shouldBindOnResume(){
        return true;
    }

    /**
     * 是否需要在onPause的时候取消服务的绑定,false则需要自己根据情形去调用 bindToService 和unbindFromService
     */
    public abstract boolean shouldUnbindOnPause();

    /**
     * Activity 绑定上Service，获取到了Service的实例回调
     */
    public void onServiceBound(){

    }

    /**
     * Activity 断开与Service的绑定关系，Activity 不再持有Service的实例回调
     */
    public void onServiceUnbound(){

    }


}
