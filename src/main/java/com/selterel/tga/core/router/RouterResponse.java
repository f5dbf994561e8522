/*
 * Holds the outcome of one routed call: either an ActionResult parsed at build time, or a Future
 * that get() waits on. code, msg and flag are filled from the parsed result, so for an async
 * response they stay 0 or null until get() runs. When the wait fails, get() sets its own codes: 9
 * for cancellation, 16 for timeout, 1 for execution and other failures.
 */
package com.selterel.tga.core.router;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.selterel.tga.core.Debug;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.util.CoreLog;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RouterResponse {
    /**
     * Stays true unless Builder received an ActionResult. A response built with neither value is
     * async with a null future, and get() then fails with code 1.
     */
    private boolean isAsync = true;
    private Future<ActionResult> asyncResult;
    private Data responseData;
    private static final int DEFAULT_TIMEOUT = 30 * 1000;
    private int code;
    private int flag;
    private String msg;
    /**
     * 30 * 1000 = 30,000 ms, the longest get() waits on the future.
     */
    private int timeout = DEFAULT_TIMEOUT;

    /**
     * Besides returning the maps, it overwrites code, msg and flag on this response.
     */
    private Data parseActionResult(ActionResult actionResult) {
        Data d = new Data();
        d.data = actionResult.getData();
        d.objs = actionResult.getObjects();
        code = actionResult.getCode();
        msg = actionResult.getMsg();
        flag = actionResult.getFlag();
        return d;
    }

    public void cancel() {
        if (asyncResult != null) {
            // Passing true interrupts a running task, for example ending ConnectRemoteTask's wait;
            // a later get() then sees a CancellationException and sets code 9.
            asyncResult.cancel(true);
        }
    }

    @Nullable
    public Data get() {
        try {
            if (isAsync) {
                // Blocking the main thread is rejected only in debug builds; release builds wait
                // there anyway.
                if (Looper.getMainLooper() == Looper.myLooper() && Debug.isDebug()) {
                    throw new RuntimeException("the async action can not run the MainThread");
                }
                // Each call waits again and re-parses; once the future is done, the result comes
                // back at once.
                responseData = parseActionResult(asyncResult.get(timeout, TimeUnit.MILLISECONDS));
                CoreLog.e("code : " + code + "  msg: " + msg);
                return responseData;
            } else {
                return responseData;
            }
        } catch (CancellationException e) {
            code = 9;
            msg = e.getMessage();
            CoreLog.e("code : " + code + "  msg: " + msg);
        } catch (ExecutionException e) {
            code = 1;
            msg = e.getMessage();
            CoreLog.e("code : " + code + "  msg: " + msg);
        } catch (TimeoutException e) {
            code = 16;
            msg = e.getMessage();
            CoreLog.e("code : " + code + "  msg: " + msg);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that get() cleared, so the caller's thread still
                // sees the interrupt.
                Thread.currentThread().interrupt();
            }
            code = 1;
            msg = e.getMessage();
            // Debug builds rethrow unexpected runtime exceptions; checked ones, such as an
            // interrupt, are only recorded.
            if (Debug.isDebug()) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
            }
            CoreLog.e("code : " + code + "  msg: " + msg);
        }
        // Null on any failure; code and msg describe the cause.
        return null;

    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns a result even when get() failed; data and objs are then left unset, and code and msg
     * carry the failure.
     */
    public RouterResult getResult() {
        RouterResponse.Data data = get();
        RouterResult response = new RouterResult();
        if (null != data) {
            response.setData(data.getData());
            response.setObjs(data.getObjs());
        }
        response.setFlag(flag);
        response.setCode(code);
        response.setMsg(msg);
        return response;
    }

    public boolean isAsync() {
        return isAsync;
    }

    private RouterResponse() {
    }

    public static class Builder {
        private ActionResult actionResult;
        private Future<ActionResult> asyncResult;

        public Builder actionResult(ActionResult actionResult) {
            this.actionResult = actionResult;
            return this;
        }

        public Builder asyncActionResult(Future<ActionResult> asyncResult) {
            this.asyncResult = asyncResult;
            return this;
        }

        public RouterResponse build() {
            RouterResponse response = new RouterResponse();
            // If both values were set, the ActionResult decides the data while the future is kept
            // only so cancel() can reach it.
            if (actionResult != null) {
                response.isAsync = false;
                response.responseData = response.parseActionResult(actionResult);
            }
            response.asyncResult = asyncResult;
            return response;
        }

    }

    /**
     * Carries only the two maps; code, msg and flag stay on the response itself.
     */
    public static class Data {
        private Map<String, String> data;
        private Map<String, Object> objs;

        public Map<String, String> getData() {
            return data;
        }

        public Map<String, Object> getObjs() {
            return objs;
        }
    }
}
