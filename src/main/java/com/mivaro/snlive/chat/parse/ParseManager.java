/*
 * Turns raw text messages into typed Result objects and delivers them to registered callbacks.
 * enqueue puts strings on a queue that one background thread drains. Each string is read as a JSON
 * object or array, and each object is reduced by the ParseBody to a body and type. The message is
 * then checked against filters, retyped by any MsgConverter, and handed to the ParseMethod for its
 * type, which decodes it and calls dispatch. release ends the worker for good, while stopped and
 * resume only gate handling and dispatch.
 */
package com.mivaro.snlive.chat.parse;

import android.text.TextUtils;

import com.mivaro.snlive.chat.LocalMsgDispatcher;
import com.mivaro.snlive.chat.config.ChatConfig;
import com.mivaro.snlive.logger.MsgLogger;
import com.mivaro.snlive.msg.MsgConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseManager {

    /**
     * Keyed by source type. A converter's output item may carry a different type, and that type
     * then selects the parse method.
     */
    private Map<String, MsgConverter> converters = new HashMap<String, MsgConverter>();
    /**
     * One entry per content type; when two suppliers list the same type, the one loaded later
     * wins.
     */
    private Map<String, ParseMethodSupplier> suppliers = new HashMap<String, ParseMethodSupplier>();
    /**
     * Caches each supplier's method so the supplier is asked only once for the types it still
     * owns.
     */
    private Map<String, ParseMethod> parseMethods = new HashMap<String, ParseMethod>();
    /**
     * Copy-on-write, so callbacks can be added or cleared while another thread iterates the set.
     * Equal callbacks are kept once.
     */
    private final Set<MsgCallBack> callbacks = new CopyOnWriteArraySet<>();
    /**
     * Ends the worker loop permanently, unlike stopped, which resume can reset.
     */
    private AtomicBoolean closed = new AtomicBoolean(false);
    private LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private List<Integer> parseRates = null;
    private final ExecutorService executor;
    private LocalMsgDispatcher dispatcher;
    private ParseConfig config;
    private ParseBody bodyParser;
    private boolean stopped;
    private ParseReceipt receipt;
    private MsgLogger logger;
    private ParseLogger parseLogger;
    private ParseMethod defaultParseMethod;

    public ParseManager(ParseConfig parseConfig) {
        if (ChatConfig.debugLog) {
            Objects.requireNonNull(parseConfig, "parseConfig 不能为null");
        }
        this.config = parseConfig;
        if (this.config != null) {
            bindDispatcher(config);
            loadConverters(config);
            loadSuppliers(config);
        }
        // A non-null parseConfig is required: it is dereferenced here whether or not the debug
        // check ran.
        ParseConfig config = this.config;
        config.getConverterFactory();
        bodyParser = config.getBodyParser();
        if (bodyParser == null) {
            bodyParser = new RawParseBody();
        }
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text;
                while (!closed.get()) {
                    try {
                        // Blocks until a message arrives; empty strings are skipped.
                        text = queue.take();
                        if (!TextUtils.isEmpty(text)) {
                            ParseItem item = new ParseItem();
                            item.text = text;
                            handleItem(item);
                        }
                    } catch (InterruptedException e) {
                        log("阻塞并等待数据");
                    }
                }
            }
        });
    }

    /**
     * Gives the dispatcher a back-reference to this manager and keeps the dispatcher so that
     * release can release it too.
     */
    private void bindDispatcher(ParseConfig config) {
        LocalMsgDispatcher dispatcher = config.dispatcher;
        if (dispatcher != null) {
            dispatcher.setParseManager(this);
            this.dispatcher = config.dispatcher;
        }
    }

    private ParseItem convertItem(String type, ParseItem item) {
        if (converters == null) {
            return item;
        }
        MsgConverter converter = converters.get(type);
        if (converter != null) {
            return converter.convert(item);
        }
        return item;
    }

    private boolean isFiltered(String msgType) {
        Set<ParseFilter> filters = config.getFilters();
        if (filters != null) {
            for (ParseFilter filter : filters) {
                if (filter.filter(msgType)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void log(String msg) {
        if (logger == null) {
            return;
        }
        logger.log(ParseManager.class.getSimpleName(), msg);
    }

    private void loadConverters(ParseConfig config) {
        if (config == null || config.getMsgConverters() == null) {
            return;
        }
        for (MsgConverter converter : config.getMsgConverters()) {
            converters.put(converter.getSrcType(), converter);
        }
    }

    private void registerSupplier(ParseMethodSupplier supplier) {
        for (String type : supplier.getContentTypeList()) {
            suppliers.put(type, supplier);
        }
    }

    /**
     * With no suppliers, every message goes to a single RawParse, which passes the body text
     * through as the data.
     */
    private void loadSuppliers(ParseConfig config) {
        List<ParseMethodSupplier> methodSuppliers = null;
        if ((methodSuppliers = config.getMethodSuppliers()) != null && methodSuppliers.size() > 0) {
            for (ParseMethodSupplier supplier : methodSuppliers) {
                registerSupplier(supplier);
            }
        } else {
            defaultParseMethod = new RawParse();
        }
    }

    public void addCallback(MsgCallBack callBack) {
        if (callBack == null) {
            return;
        }
        callbacks.add(callBack);
    }

    /**
     * With no suppliers, the default method serves every type. Otherwise the cache is tried first.
     * On a miss, the type's supplier builds one method, which is cached under each of its types
     * that still map to that supplier. For example, if supplier A lists gift and chat and a later
     * B lists chat, a gift lookup caches A's method for gift only. A type with no supplier returns
     * null, and the message is dropped.
     */
    ParseMethod getParseMethod(String type) {

        if (suppliers.size() == 0) {
            return defaultParseMethod;
        }
        ParseMethod method = parseMethods.get(type);
        if (method == null) {
            ParseMethodSupplier supplier = suppliers.get(type);
            if (supplier == null) {
                return null;
            }
            method = supplier.getParseMethod();
            for (String parseType : supplier.getContentTypeList()) {
                if (suppliers.get(parseType) == supplier) {
                    parseMethods.put(parseType, method);
                }
            }
        }
        return method;
    }

    /**
     * A stopped manager drops results. Main-thread delivery passes the live callback set, so the
     * callbacks called are those registered when the task runs. Otherwise callbacks run inline on
     * the calling thread.
     */
    void dispatch(final Result result, final boolean onMainThread) {
        if (stopped) {
            return;
        }
        if (onMainThread) {
            config.getCallbackExecutor().execute(new MainThreadTask(callbacks, result));
        } else {
            for (final MsgCallBack callback : callbacks) {
                callback.getMsg(result);
            }
        }
    }

    public void resetCallbacks() {
        clearCallbacks();
    }

    /**
     * All exceptions below are swallowed without logging, so a bad message never stops the worker.
     */
    public void handleItem(ParseItem quantifyItem) {
        if (stopped) {
            return;
        }
        if (quantifyItem == null) {
            return;
        }
        try {
            // Items with no text skip JSON parsing and keep whatever type they already carry.
            if (TextUtils.isEmpty(quantifyItem.text)) {
                parseItem(quantifyItem, null);
                return;
            }
            long start = System.currentTimeMillis();
            int size = 1;
            // A top-level value that is neither an object nor an array is ignored.
            Object object = new JSONTokener(quantifyItem.text).nextValue();
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                parseItem(quantifyItem, jsonObject);
            } else if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                size = jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ParseItem item = new ParseItem();
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    item.text = jsonItem.toString();
                    parseItem(item, jsonItem);
                }
            }
            // 日志监控
            if (MsgConfig.getInstance().getEnabled()) {
                long duration = System.currentTimeMillis() - start;
                // A call shorter than one millisecond records no sample, which avoids dividing by
                // zero.
                if (duration == 0) {
                    return;
                }
                // Messages per second for this call; for example, 50 elements in 20 ms give 50 *
                // 1000 / 20 = 2500.
                int rate = (int) (size * 1000L / duration);
                // 记录最近的解析效能
                if (parseRates == null) {
                    parseRates = new LinkedList<>();
                }
                if (parseRates.size() >= 10) {
                    parseRates.remove(0);
                }
                parseRates.add(rate);
                int total = 0;
                int count = parseRates.size();
                for (int i = 0; i < count; i++) {
                    total += parseRates.get(i);
                }
                // Integer mean over up to the 10 most recent samples; for example, samples of 2500
                // and 1500 give 2000.
                int averageRate = total / count;
                if (parseLogger != null) {
                    parseLogger.parseCount(averageRate);
                    parseLogger.msgQueueSize(queue.size());
                }
                log("每秒解析条数：" + averageRate);
            }
        } catch (Exception e) {
        }
    }

    void parseItem(ParseItem item, JSONObject jsonObject) throws Exception {
        if (item == null) {
            return;
        }
        if (bodyParser == null) {
            return;
        }
        if (jsonObject != null) {
            JSONObject data = bodyParser.parseBody(jsonObject, receipt);
            if (data == null) {
                return;
            }
            String type = bodyParser.parseType(data);
            // The text becomes just the extracted body, which is what decode and Result.getRaw
            // see. An empty type is recorded as unknown.
            item.text = data.toString();
            item.type = TextUtils.isEmpty(type) ? "unknown" : type;
        }
        if (isFiltered(item.type)) {
            log("filterMsg:" + item.type);
            return;
        }
        // 进行消息类型转换
        ParseItem converted = convertItem(item.type, item);
        ParseMethod method = getParseMethod(converted.type);
        if (method != null) {
            // Set on every call so that a method from any supplier can dispatch back to this
            // manager.
            method.setParseManager(this);
            method.parse(converted);
        }
    }

    public void enqueue(String data) {
        try {
            queue.put(data);
            log("消息数量：" + queue.size());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. Setting stopped first makes in-flight handling and dispatch return early, and
     * closed is set before shutdownNow so the interrupted worker leaves its loop. config.clear
     * also empties the caller's supplier list.
     */
    public void release() {
        try {
            stopped = true;
            queue.clear();
            closed.set(true);
            if (config != null) {
                config.clear();
                config = null;
            }
            if (parseLogger != null) {
                parseLogger = null;
            }
            if (suppliers != null) {
                suppliers.clear();
            }
            if (converters != null) {
                converters.clear();
            }
            if(parseMethods!=null){
                parseMethods.clear();
            }
            if(dispatcher!=null){
                dispatcher.release();
            }
            if(callbacks!=null){
                callbacks.clear();
            }
            executor.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    /**
     * Clears only the stopped flag; a worker that release shut down is not restarted.
     */
    public void resume() {
        stopped = false;
    }

    public void setLogger(MsgLogger logger) {
        this.logger = logger;
    }

    /**
     * Runs on the callback executor and calls each registered callback with the result, skipping
     * null callbacks or a null result.
     */
    public static class MainThreadTask implements Runnable {

        private final Set<MsgCallBack> callbacks;
        private final Result result;

        public MainThreadTask(Set<MsgCallBack> callbacks, Result result) {
            this.callbacks = callbacks;
            this.result = result;
        }

        @Override
        public void run() {
            if (callbacks == null || callbacks.isEmpty()) {
                return;
            }
            for (final MsgCallBack callback : callbacks) {
                if (callback == null || result == null) {
                    continue;
                }
                callback.getMsg(result);
            }
        }
    }
}
