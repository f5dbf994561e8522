package cn.calvavel.sdk.react.action;

import com.selterel.tga.core.MdProvide;

/**
 * The React layer's actions under the "reactprovider" name: open a React page, send an event or
 * the account to the pages, and subscribe to the pages' events.
 */
public class ReactProvider extends MdProvide {

    public ReactProvider(ReactEventObserverAction reactEventObserverAction) {
        super();
        addAction("ReactEventObserverAction", reactEventObserverAction);
    }

    @Override
    public void registerActions() {
        addAction("entry_rn_page", new EntryReactAction());
        addAction("SendEventAction", new SendEventAction());
        addAction("SyncUserInfoAction", new SyncUserInfoAction());
        addAction("requireRNFragmentAction", new RequireRNFragmentAction());
    }
}
