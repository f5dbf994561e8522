/*
 * Names the provider, actions and data keys shared by request builders and the actions that read
 * them; ParameterRouterRequest fills the Router keys.
 */
package com.selterel.tga.core.constant;

public class RouterContract {
    public static final String PROVIDER = "RouterContract";

    public interface Register {
        String ACTION = "register";
        String ROUTEMAP = "routeMap";
    }

    public interface Process {
        /**
         * Same text as the initial value of RemoteRouter.PROCESS_NAME.
         */
        String HOST = "router_host";
    }

    public interface Router {
        String ACTION = "router";
        String URL = "url";
        String FLAGS = "flags";
        String REQUESTERCODE = "requestCode";
        String BUNDLE = "bundle";

        interface Type {

        }
    }

}
