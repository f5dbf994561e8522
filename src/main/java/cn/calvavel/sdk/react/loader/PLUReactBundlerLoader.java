/*
 * Loads two scripts into one Catalyst instance: first base.bundle from the bundle's own directory,
 * then the bundle itself, so the second can rely on what the first defines.
 */
package cn.calvavel.sdk.react.loader;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;

import java.io.File;

public class PLUReactBundlerLoader extends JSBundleLoader {

    private String bundlePath;

    public PLUReactBundlerLoader(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    @Override
    public String loadScript(CatalystInstanceImpl instance) {
        File bundleFile = new File(bundlePath);
        File baseBundFile = new File(bundleFile.getParent(), "base.bundle");
        try {
            JSBundleLoader.createFileLoader(baseBundFile.getPath()).loadScript(instance);
            JSBundleLoader.createFileLoader(bundlePath).loadScript(instance);
        } catch (Exception e) {
            e.printStackTrace();
            // Any load failure is rethrown unchecked and aborts the whole load.
            throw new RuntimeException(e);
        }

        return bundlePath;
    }

}
