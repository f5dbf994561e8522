/*
 * Service base that can run in the foreground with one notification and hands clients the binder
 * made by the subclass's createBinder, which must be an IBinder. Binders extending the inner
 * BaseBinder let a client store an activity-side view in iActView and stop the service.
 */
package com.selterel.base.mvp.bindservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.selterel.base.androidcomponent.base.BaseService;

public abstract class BaseBindService<IV extends IServiceView<IAV>, IAV extends IActivityView>
        extends BaseService {

    public boolean hasNotified;

    public IAV iActView;


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initNotification(PendingIntent intent, String title, String content, int smlRId) {
        // Only a successful startForeground sets this. removeNotification clears it, so a
        // later call can go foreground again.
        if (hasNotified) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setSmallIcon(smlRId)
                .setWhen(System.currentTimeMillis());
        Notification nf = builder.build();
        nf.flags = Notification.FLAG_ONGOING_EVENT;
        try {
            startForeground(97789, nf);
            hasNotified = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeNotification() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        hasNotified = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        // Throws ClassCastException unless the subclass's IV object is also an IBinder, such as a
        // BaseBinder subclass.
        return (IBinder) createBinder(intent);
    }

    /**
     * 子类去实现，获取保活的Service提供给外部的model接口
     */
    public abstract IV createBinder(Intent intent);


    /**
     * 提供给外部的底层接口实现类
     */
    public abstract class BaseBinder extends Binder {

        /**
         * 初始化需要持有的Activity的View
         */
        public void initIAView(IAV iaview) {
            // Writes the outer service's field, so every binder of this service shares one stored
            // view.
            iActView = iaview;
        }

        /**
         * 停止当前Service
         */
        public void destroySelf() {
            stopSelf();
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Ignores the incoming flags and startId, passing 1 for both to the superclass.
        return super.onStartCommand(intent, 1, 1);
    }
}
