/*
 * Finds the current process name by matching its pid in ActivityManager's list of running
 * processes, and uses it to tell whether the code runs in the app's main process.
 */
package com.mivaro.xiaopai.suningpush;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.selterel.utils.android.PluLog;

import java.util.List;

public class ProcessUtil {

        public static String getProcessName(Context context)
        {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                // A null list, no matching pid, a null name or any exception all yield null.
                if (processInfos == null)
                    return null;

                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos){
                    if (appProcess.pid == Process.myPid()){
                        String processName = appProcess.processName;
                        if(processName!=null)
                            return processName;
                    }
                }
            }catch (Exception e){
                PluLog.error("get Process Name "+e.getMessage());
            }

            return null;
        }

    /**
     * 判断当前进程是否为主进程（进程名与包名相同）
     * @param mContext
     * @return
     */
    public static boolean isMainProcess(Context mContext){
        try {
            String processName =getProcessName(mContext);
            String packageName = mContext.getPackageName();
            // The main process is the one named after the package. Example: for package a.b,
            // process a.b:push gives false, and a null name also gives false.
            if(!TextUtils.isEmpty(packageName)&&packageName.equals(processName)) {
               return true;
            }
        }catch(Exception e){
            PluLog.error("" + e);
        }
        return false;
    }
}
