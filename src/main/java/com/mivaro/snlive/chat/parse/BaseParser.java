/*
 * Base for parse methods. It decodes an item's text into a typed body unless a body is already
 * set, wraps the body in a Result, and hands the Result to the ParseManager for delivery.
 * Subclasses supply decode and may change the callback thread or the Result.
 */
package com.mivaro.snlive.chat.parse;

public abstract class BaseParser<M> implements ParseMethod<M> {
    protected ParseManager parseManager;

    /**
     * True sends callbacks through the configured callback executor; false calls them inline on
     * the parsing thread.
     */
    protected Boolean notifyOnMainThread () {
        return true;
    }

    private void deliver(ParseItem item, M t) {
        item.body = t;
        Result<M> result = buildResult(item);
        // Results with an empty type or null data are dropped silently.
        if (result != null && result.isValid()) {
            parseManager.dispatch(result, notifyOnMainThread());
        }
    }

    protected abstract M decode(String raw) throws Exception;

    protected Result buildResult(ParseItem<M> item) {
        Result<M> result = new Result<M>(item.type, item.body);
        result.setFlag(item.flag);
        result.setRaw(item.text);
        return result;
    }

    @Override
    public void parse(ParseItem<M> item) {
        if (parseManager == null || item == null) {
            return;
        }
        try {
            // A body that is already set, for example by a MsgConverter, skips decoding.
            if (item.body != null) {
                deliver(item, item.body);
                return;
            }
            M t = decode(item.text);
            deliver(item, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setParseManager(ParseManager parseManager) {
        this.parseManager = parseManager;
    }
}
