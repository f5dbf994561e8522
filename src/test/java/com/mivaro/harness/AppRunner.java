package com.mivaro.harness;

import android.app.Application;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric with the manifest's Application, as every test gets it; while that class is not in the
 * build yet, a plain android.app.Application instead (said once on the console), so that a run can
 * still open the screens that are. Bindings to the app's own services answer as on a device
 * (BoundServices).
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector().bind(GlobalConfigProvider.class, AppRunner::globalConfig).build());
    }

    @Override
    protected Class<? extends org.robolectric.TestLifecycle> getTestLifecycleClass() {
        return BoundServices.class;
    }

    private static Config globalConfig() {
        Config config = Config.Builder.defaults().build();
        String name = manifestApplication();
        if (name == null) {
            return config;
        }
        try {
            Class.forName(name, false, AppRunner.class.getClassLoader());
            return config;
        } catch (ClassNotFoundException e) {
            System.out.println("Application " + name + " is not in the build: android.app.Application stands in");
            return new Config.Builder(config).setApplication(Application.class).build();
        }
    }

    /** The android:name of the manifest's application, from the manifest the build hands Robolectric. */
    static String manifestApplication() {
        try (InputStream in = AppRunner.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            if (in == null) {
                return null;
            }
            Properties p = new Properties();
            p.load(in);
            String xml = new String(Files.readAllBytes(new File(p.getProperty("android_merged_manifest")).toPath()), "UTF-8");
            Matcher m = Pattern.compile("<application[^>]*?android:name=\"([^\"]+)\"", Pattern.DOTALL).matcher(xml);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
