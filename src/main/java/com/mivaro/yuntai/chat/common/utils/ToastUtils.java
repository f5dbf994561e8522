/*
 * Builds custom-view toasts and shows them. The two builders are a plain text toast centred on
 * screen and a message-only toast placed near the bottom, and both go through createToast. The two
 * public entry points return without showing anything for null or empty messages. They then hand
 * the toast to showToastForced, which on SDK 29 and later just calls show(). Below that, it
 * installs a reflective proxy into Toast's static sService field before showing. All reflection
 * and show failures are logged and swallowed, so callers never see an exception.
 */
package com.mivaro.yuntai.chat.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastUtils{
    private static Toast buildTextToast(Context context, CharSequence msg) {
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(Color.WHITE);

        // The dimension resource is read in pixels and applied to all four sides; the background
        // drawable then draws behind that padded text.
        int padding = (int) textView.getResources().getDimension(R.dimen.yx_android_public_space_36px);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundResource(R.drawable.bg_toast_default);
        return createToast(context, textView, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    private static Toast buildRobotToast(Context context, String msg) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_robot_alteration_apply, null);
        // The shared layout has an icon slot, but it is hidden here so only the message text
        // shows.
        layout.findViewById(R.id.icon).setVisibility(View.GONE);
        ViewUtils.setText((TextView) layout.findViewById(R.id.message), msg);
        // The y offset is measured up from the bottom edge because of Gravity.BOTTOM; 200dp is
        // converted to pixels for the current density.
        return createToast(context, layout, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DimenUtils.dip2px(context, 200f));
    }

    private static Toast createToast(Context context, View view, int duration, int gravity, int x, int y) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, x, y);
        return toast;
    }

    public static void showRobotToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastForced(buildRobotToast(context,msg));
    }

    public static void showToast(Context context, CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastForced(buildTextToast(context,msg));
    }

    private static void showToastForced(final Toast toast){
        try {
            // On SDK 29 and above, no reflection is attempted and the toast is shown directly.
            if (Build.VERSION.SDK_INT >= 29){
                toast.show();
            }else{
                Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                // getService is static, so it is invoked with a null receiver to obtain the real
                // notification manager that the proxy forwards to.
                final Object iNotificationManager = getServiceMethod.invoke(null);
                Class iNotificationClass = Class.forName("android.app.INotificationManager");
                //动态代理
                Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[] { iNotificationClass }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        YunTaiLog.logError(this,method.getName());
                        // Every proxied call is logged by method name and forwarded unchanged,
                        // except the two toast-queueing calls, whose first argument is overwritten
                        // with "android" before forwarding.
                        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())){
                            args[0] = "android";
                        }
                        return method.invoke(iNotificationManager,args);
                    }
                });
                //在toast中加入一个动态代理
                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                sServiceField.set(null,iNotificationManagerProxy);
                toast.show();
            }
        }catch (Exception e){
            // Any reflection failure (a missing method, field or class) lands here, and the toast
            // is still shown the ordinary way as a fallback.
            YunTaiLog.logError("SuningToster",e.getMessage());
            try {
                toast.show();
            } catch (Exception ex) {
                YunTaiLog.logError("SuningToster",ex.getMessage());
            }
        }
    }
}
