/*
 * Answers ARouter's lookup of class names under a package by walking every class-path root that
 * holds that package. These are directories of compiled classes and jar files. The result uses the
 * same dotted class names a dex scan would give, nested packages included.
 */
package com.mivaro.harness;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter.init looks for its route tables (ARouter$$Root$$*, ARouter$$Providers$$*,
 * ARouter$$Interceptors$$*) by scanning the app's dex files, which a Robolectric run has none of:
 * here the same names come from the class path. Registered in robolectric.properties.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    /**
     * The context's class loader is asked for resources, so the app's class path decides which
     * roots are searched.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        // For example, "a.b" becomes "a/b". getResources returns one URL per root holding that
        // folder, so tables spread over several modules or jars are all found.
        String dir = packageName.replace('.', '/');
        Enumeration<URL> urls = context.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if (url.getProtocol().equals("file")) {
                try {
                    collect(new File(url.toURI()), packageName, names);
                } catch (URISyntaxException e) {
                    // Wrapped so that a bad file URL surfaces through the method's IOException.
                    throw new IOException(e);
                }
            } else if (url.getProtocol().equals("jar")) {
                // The whole jar is listed and filtered by prefix, so classes in subpackages of dir
                // are kept too. URLs with any other protocol are ignored.
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(dir + "/") && name.endsWith(".class")) {
                        // The length minus 6 drops ".class", so "a/b/C.class" becomes "a.b.C".
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // A HashSet is returned, so a name found in two roots appears once, in no set order.
        return names;
    }

    /**
     * Depth-first walk that builds the package name as it descends. listFiles gives null for a
     * path it cannot list, which is skipped.
     */
    private static void collect(File dir, String packageName, Set<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A subfolder "c" under package "a.b" continues as package "a.b.c".
                collect(f, packageName + "." + f.getName(), names);
            } else if (f.getName().endsWith(".class")) {
                names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}
