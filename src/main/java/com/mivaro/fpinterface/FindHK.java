/*
 * Runs independent checks for code-hooking tools in this process and on the device; each returns
 * true as soon as it finds a marker. isHook combines four of them with a short-circuit OR in a
 * fixed order: installed packages, mapped libraries, the current call stack, then files on disk.
 * getHookInfo returns only the length of a text it builds by reflection, and watchPMS only prints
 * what it finds. Most checks catch their errors and treat them as nothing found.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FindHK {
    /**
     * Reads /proc/<pid>/maps for this process. From each line that ends in .so or .jar, or
     * contains the marker text, it keeps the text after the last space, and the set removes
     * duplicates. Example: a line ending " /system/lib/libfoo.so" adds "/system/lib/libfoo.so".
     * Only IO errors are caught.
     */
    public static boolean findHookAppFile(){
        try {
            Set<String> libset = new HashSet();

            //get the pid proces map
            String mapPro = "/proc/" + android.os.Process.myPid() + "/maps";

            BufferedReader reader = null;
            reader = new BufferedReader(new FileReader(mapPro));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so")|| line.endsWith(".jar") ||line.contains("frida")) {
                    int n = line.lastIndexOf(" ");
                    libset.add(line.substring(n + 1));
                }
            }
            reader.close();

            // Matching starts only after the whole file is read. A HashSet's iteration order is
            // unspecified, so which match gets printed can vary.
            Iterator<String> ite = libset.iterator();
            while (ite.hasNext()) {
                String libName = ite.next();
                if (libName.contains("com.saurik.substrate")) {
                    System.out.println("hook lib detected: substrate lib "+libName);
                    return true;
                }else if(libName.contains("XposedBridge.jar") || libName.contains("libxposed_art.so")){
                    System.out.println("hook lib detected: xposed lib "+libName);
                    return true;
                }else if(libName.contains("frida")){
                    System.out.println("hook lib detected: frida lib "+libName);
                    return true;
                }
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Scans every installed package for two exact package names. The lock on the class serializes
     * concurrent calls, and no exception is caught here.
     */
    public static boolean findHookAppName(Context context){
        synchronized (FindHK.class) {
            //         all installed applications
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo info : installedApplications) {
                if (info.packageName.equals("de.robv.android.xposed.installer")) {
                    //              xposed installer
                    return true;
                }else if (info.packageName.equals("com.saurik.substrate")) {
                    //              substrate
                    return true;
                }
            }
            return false;
        }

    }
    /**
     * Throws and catches an exception only to capture the current stack, then walks it from the
     * innermost frame. A second ZygoteInit frame, or a frame from a hooking framework's entry or
     * dispatch method, counts as an active hook.
     */
    public static boolean findHookStack(){
        try {
            throw new Exception("detectHook");
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            int f = 0;
            for (StackTraceElement ele : elements) {
                if (ele.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    f++;
                    if (f == 2) {
                        System.out.println("active hook detect: substrate active");
                        return true;
                    }
                }
                if (ele.getClassName().equals("com.saurik.substrate.MS$2")&& ele.getMethodName().equals("invoked")) {

                    System.out.println("active hook detect: substrate hooked a method on stack");
                    return true;
                }
                if (ele.getClassName().equals("de.robv.android.xposed.XposedBridge")&& ele.getMethodName().equals("main")) {
                    System.out.println("active hook detect: xposed");
                    return true;
                }
                if (ele.getClassName().equals("de.robv.android.xposed.XposedBridge")&& ele.getMethodName().equals("handleHookedMethod")) {
                    System.out.println("active hook detect: xpose hooked a method on stack");
                    return true;
                }
            }
            return false;
        }

    }
    /**
     * Reads a private static map of hooked members through reflection via the system class loader,
     * snapshots each callback set, and appends "member," for every callback outside the
     * framework's own classes. It returns the decimal length of that text, not the text, so "0"
     * means none was found or loading failed. Any exception leaves the count as it stood.
     */
    public static String getHookInfo() {
        StringBuffer tmp = new StringBuffer();
        try {
            // Get the internal necessary fields of XposedBridge
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class xposedBridge = classLoader.loadClass("de.robv.android.xposed.XposedBridge");
            Field sHookedMethodCallbacksFiled = xposedBridge.getDeclaredField("sHookedMethodCallbacks");
            sHookedMethodCallbacksFiled.setAccessible(true);

            Map<Member, Object> sHookedMethodCallbacks = (Map<Member, Object>) sHookedMethodCallbacksFiled.get(null);

            // Loop through the sHookedMethodCallbacks, obtaining the key-value pairs .Get the available hookinfo and callback .
            Class CopyOnWriteSortedSet = classLoader.loadClass("de.robv.android.xposed.XposedBridge$CopyOnWriteSortedSet");
            Method snapshot = CopyOnWriteSortedSet.getDeclaredMethod("getSnapshot");
            for (Map.Entry<Member, Object> callbacks : sHookedMethodCallbacks.entrySet()) {
                Member member = callbacks.getKey();
                Object arrayOfCallbacks = callbacks.getValue();
                // Values that are not instances of the expected set class are skipped.
                if (CopyOnWriteSortedSet.isInstance(arrayOfCallbacks)) {
                    Object[] callbacksObj = (Object[]) snapshot.invoke(arrayOfCallbacks);
                    for (Object callback : callbacksObj) {
                        String className = callback.getClass().getName();
                        String callbackLoader = callback.getClass().getClassLoader().toString();
                        if (className.startsWith("de.robv.android.xposed.XposedBridge")
                                || callbackLoader.contains("/data/data/de.robv.android.xposed.installer/bin/XposedBridge.jar")) {
                            continue;
                        }
                        tmp.append(member.toString());
                        tmp.append(",");
                    }
                }
            }
        } catch (Exception e) {
        }
        return String.valueOf(tmp.toString().length());
    }

    /**
     * Checks fixed paths. For a directory, any regular file directly inside whose name contains
     * the marker text counts; for any other existing path, its own name is tested. A null listing,
     * for example when the directory can't be read, is skipped.
     */
    public static boolean findFridaByPath() {
        final String[] fd_qqdata = {
                "/data/local/frida-server","/data/local/frida-server-arm","/data/local/frida-server-arm64","/data/local/frida-server-x86",
                "/data/local/tmp/frida-server","/data/local/tmp/frida-server-arm","/data/local/tmp/frida-server-arm64","/data/local/tmp/frida-server-x86",
                "/data/local","/data/local/tmp","/system","/system/etc","/system/usr","/system/xbin"};
        try {

            for (String fd : fd_qqdata) {
                File frida_files =new File(fd);
                if(frida_files.exists()){
                    if(frida_files.isDirectory()){
                        File[] list=frida_files.listFiles();
                        if(list!=null){
                            for(File file:list){
                                if(file.isFile() && file.getName().contains("frida")){
                                    return true;
                                }
                            }
                        }
                    }else {
                        if(frida_files.getName().contains("frida")){
                            return true;
                        }
                    }
                }

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Short-circuits, so later checks run only when earlier ones find nothing. An exception from
     * findHookAppName propagates, since that method has no catch.
     */
    public static boolean isHook(Context context){
        return findHookAppName(context) || findHookAppFile() || findHookStack() || findFridaByPath();
    }
//    monitor PMS
    public static void watchPMS(Context context) {
        // Reads ActivityThread's static package-manager field by reflection and prints a line if
        // it is a dynamic proxy, then prints the class of the context PackageManager's class
        // loader. Nothing is returned, and every exception is ignored.
        try {
            Class<?> activityThreadClass =Class.forName("android.app.ActivityThread");
            Object activityThread =activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            Object packageManager = sPackageManagerField.get(activityThread);
            if (packageManager instanceof Proxy) {
                System.out.println("find PMS proxy");
            }
            PackageManager pm = context.getPackageManager();
            System.out.println(pm.getClass().getClassLoader().getClass().getName());

        }catch (Exception e){
        }
    }

}
