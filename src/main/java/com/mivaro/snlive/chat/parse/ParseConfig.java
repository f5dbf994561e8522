/*
 * Holds what a ParseManager reads at construction: the dispatcher, body parser, parse-method
 * suppliers, type converters, filters and callback executor. Instances come only from Builder.
 * When no executor is given, build fills in a main-thread callback executor and a fresh
 * single-thread parse executor. ParseManager keeps the config until release, which calls clear.
 */
package com.mivaro.snlive.chat.parse;

import com.mivaro.snlive.chat.LocalMsgDispatcher;
import com.mivaro.snlive.chat.converter.Converter;
import com.mivaro.snlive.chat.executor.Schedulers2;
import com.mivaro.snlive.chat.executor.TaskExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParseConfig {

    /**
     * Package-private so that ParseManager can read it directly when binding the dispatcher.
     */
    LocalMsgDispatcher dispatcher;
    /**
     * Final and created here, so it is never null. ParseManager drops any message type for which
     * one of these filters returns true.
     */
    private final Set<ParseFilter> filters = new HashSet<>();
    private Converter.Factory converterFactory;
    private ParseBody bodyParser;
    /**
     * Stored by reference, not copied. If the list is null or empty, ParseManager falls back to
     * RawParse for every type.
     */
    private List<ParseMethodSupplier> methodSuppliers;
    /**
     * Looked up by source type; when two converters share a source type, only the later one is
     * kept.
     */
    private List<MsgConverter> msgConverters;
    private TaskExecutor callbackExecutor;
    private TaskExecutor parseExecutor;
    private Converter<byte[], String> stringConverter;

    Set<ParseFilter> getFilters() {
        return filters;
    }

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public List<MsgConverter> getMsgConverters() {
        return msgConverters;
    }

    public TaskExecutor getCallbackExecutor() {
        return callbackExecutor;
    }

    public ParseBody getBodyParser() {
        return bodyParser;
    }

    public List<ParseMethodSupplier> getMethodSuppliers() {
        return methodSuppliers;
    }

    /**
     * Clears the supplier list in place, which also empties the list the caller passed in, and
     * then drops the reference. The filter set is emptied but kept.
     */
    public void clear() {
        if (methodSuppliers != null) {
            this.methodSuppliers.clear();
            this.methodSuppliers = null;
        }
        if (filters != null) {
            this.filters.clear();
        }
    }

    public void setDispatcher(LocalMsgDispatcher dispatcher) {
        this.dispatcher = dispatcher;

    }

    public void setMsgConverters(List<MsgConverter> msgConverters) {
        this.msgConverters = msgConverters;
    }

    public void setStringConverter(Converter<byte[], String> stringConverter) {
        this.stringConverter = stringConverter;
    }

    public void setCallbackExecutor(TaskExecutor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    public void setBodyParser(ParseBody bodyParser) {
        this.bodyParser = bodyParser;
    }

    public void setParseExecutor(TaskExecutor parseExecutor) {
        this.parseExecutor = parseExecutor;
    }

    public void setConverterFactory(Converter.Factory converterFactory) {
    }

    public void setMethodSuppliers(List<ParseMethodSupplier> methodSuppliers) {
        this.methodSuppliers = methodSuppliers;
    }

    /**
     * Only the dispatcher, body parser and suppliers have chained setters. The executors and
     * message converters are public fields that are set directly.
     */
    public static class Builder {
        public List<ParseMethodSupplier> methodSuppliers;
        public List<MsgConverter> msgConverters;
        public TaskExecutor parseExecutor;
        public TaskExecutor callbackExecutor;
        public LocalMsgDispatcher dispatcher;
        private Converter<byte[], String> stringConverter;
        private Converter.Factory converterFactory;
        private ParseBody bodyParser;

        public Builder setDispatcher(LocalMsgDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public Builder setBodyParser(ParseBody bodyParser) {
            this.bodyParser = bodyParser;
            return this;
        }

        public Builder setMethodSuppliers(List<ParseMethodSupplier> methodSuppliers) {
            this.methodSuppliers = methodSuppliers;
            return this;
        }

        public ParseConfig build() {
            ParseConfig config = new ParseConfig();
            // Defaults are filled in here, so a built config never has a null callback or parse
            // executor.
            config.setCallbackExecutor(callbackExecutor == null ? Schedulers2.mainThread() : callbackExecutor);
            config.setParseExecutor(parseExecutor == null ? Schedulers2.singleThread() : parseExecutor);
            config.setMethodSuppliers(methodSuppliers);
            config.setDispatcher(dispatcher);
            config.setMsgConverters(msgConverters);
            config.setStringConverter(stringConverter);
            config.setConverterFactory(converterFactory);
            // A null body parser is allowed; ParseManager then uses RawParseBody.
            config.setBodyParser(bodyParser);
            return config;
        }
    }

    /**
     * Private so that every config passes through Builder and gets its default executors.
     */
    private ParseConfig() {
    }
}
