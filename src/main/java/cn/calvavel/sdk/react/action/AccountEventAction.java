/*
 * Listens for account status changes and relays them to React Native. init registers this object
 * as a listener through MdRouter's account-status provider. onStatusUpdate then turns a status
 * code into an EventBus LoginEvent, a named event sent to JavaScript through PushReactLogic, or
 * both. User data is read from the injected AccountCache when the event happens and serialized
 * with the shared Gson.
 */
package cn.calvavel.sdk.react.action;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;
import cn.calvavel.sdk.react.event.LoginEvent;

import com.selterel.tga.accountstatus.AccountStatusMonitor;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.constant.AccountStatusContract;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.android.PluLog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@ApplicationScope
public class AccountEventAction implements AccountStatusMonitor {
    private AccountCache accountCache;

    @Inject
    public AccountEventAction(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    public void init() {
        PluLog.info("init");
        // Registration goes by router request, passing this instance as the listener object, with
        // register as both the action and the type data.
        MdRouter.instance()
                .route(new RouterRequest.Builder()
                        .provider(AccountStatusContract.PROVIDE)
                        .action("register")
                        .data("type", "register")
                        .obj("listener", this)
                        .build()
                );
    }

    void loginSuccessEvent() {
        // The cached account is serialized at call time, so the payload shows whatever the cache
        // holds then.
        String client = PushReactLogic.getInstance().getGson().toJson(accountCache.getUserAccount());
        PushReactLogic.getInstance().setEventToRN("loginEvent", client);
    }

    void logoutEvent() {
        PushReactLogic.getInstance().setEventToRN("logoutEvent", "");
    }

    void registerSuccessEvent() {
        PushReactLogic.getInstance().setEventToRN("registerSuccessEvent", "");
    }

    void updateUserInfoEvent() {
        String userAccountStr = PushReactLogic.getInstance().getGson().toJson(accountCache.getUserAccount());
        PluLog.debug("updateUserInfoEvent userAccountStr=" + userAccountStr);
        PushReactLogic.getInstance().setEventToRN("updateUserInfoEvent", userAccountStr);
    }

    @Override
    public void onStatusUpdate(int status) {
        // 1: login, 2: logout, 3: ignored, 4: register, 5: user info update
        switch (status) {
            // A login posts a LoginEvent of type 0 carrying the account, then sends loginEvent to
            // JavaScript. A logout posts type 1 with no account. Status 3 and unlisted codes do
            // nothing.
            case 1:
                LoginEvent event = new LoginEvent(accountCache.getUserAccount(), 0);
                EventBus.getDefault().post(event);
                loginSuccessEvent();
                break;
            case 2:
                EventBus.getDefault().post(new LoginEvent(1));
                logoutEvent();
                break;
            case 3:
                break;
            case 4:
                registerSuccessEvent();
                break;
            case 5:
                updateUserInfoEvent();
                break;
        }
    }
}
