/*
 * Abstract base that builds one ParseManager from a LocalMsgDispatcher plus a body parser and
 * method suppliers provided by the subclass. createService hands that same manager to a new
 * LzMsgService, so the service uses it instead of creating its default one.
 */
package com.mivaro.snlive.msg;

import com.mivaro.snlive.chat.LocalMsgDispatcher;
import com.mivaro.snlive.chat.parse.ParseBody;
import com.mivaro.snlive.chat.parse.ParseConfig;
import com.mivaro.snlive.chat.parse.ParseManager;
import com.mivaro.snlive.chat.parse.ParseMethodSupplier;

import java.util.List;

public abstract class WsServiceHolder {
    private LzMsgService service;
    private final ParseManager parseManager;
    private final LocalMsgDispatcher dispatcher;
    private final ParseConfig parseConfig;

    /**
     * The abstract factory methods run inside this constructor, before subclass field
     * initializers, so implementations must not rely on subclass fields.
     */
    public WsServiceHolder() {
        this.dispatcher = new LocalMsgDispatcher();
        ParseConfig.Builder builder = new ParseConfig.Builder();
        builder.setDispatcher(dispatcher);
        builder.setMethodSuppliers(createMethodSuppliers());
        builder.setBodyParser(createParseBody());
        parseConfig = builder.build();
        parseManager = new ParseManager(parseConfig);
    }

    /**
     * Each call replaces the stored service without releasing the previous one.
     */
    public LzMsgService createService(){
        service = new LzMsgService();
        service.setParseManager(parseManager);
        return service;
    }

    public LocalMsgDispatcher getDispatcher() {
        return dispatcher;
    }

    public LzMsgService getService() {
        return service;
    }

    public ParseManager getParseManager(){
        return parseManager;
    }

    /**
     * LzMsgService.release also releases the shared ParseManager and clears its callbacks.
     */
    public void stop() {
        if (service != null) {
            service.release();
        }
    }

    protected abstract ParseBody createParseBody();

    protected abstract List<ParseMethodSupplier> createMethodSuppliers();

}
