/*
 * Collects request parameters as a raw body string, ordered key-value pairs, and file or byte
 * parts, and writes them out as a request body. With no file parts, writeTo sends the raw body if
 * it is non-empty, otherwise the joined pairs. Once any file part exists it switches to multipart,
 * sending the pairs as form fields and then the files, and the raw body is left out.
 * getContentType and getContentLength follow the same switch, and the length is measured by
 * running writeTo into a counting stream.
 */
package com.mivaro.openplatform.sdk.net.volley;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：键值对（表单/查询串）、文件（multipart）或一段原样发送的请求体（如 json）。
 */
public class AjaxParams {

    private static final String ENCODING = "utf-8";
    private static final String BOUNDARY = "----AjaxParamsBoundary7MA4YWxkTrZu0gW";

    /**
     * LinkedHashMap keeps insertion order, so parameters go out in the order they were put; a
     * repeated key replaces the value but keeps its first position.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, FileWrapper> fileParams = new LinkedHashMap<String, FileWrapper>();
    private String body;

    public AjaxParams() {
    }

    /**
     * @param body 原样发送的请求体
     */
    public AjaxParams(String body) {
        this.body = body;
    }

    public void put(String key, String value) {
        // A null key or value is dropped without error rather than sent as "null".
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        putFile(key, file);
    }

    public void putFile(String key, File file) {
        if (key != null && file != null) {
            // File and byte parts share fileParams, so a later part under the same key replaces
            // the earlier one.
            fileParams.put(key, new FileWrapper(file, null, file.getName()));
        }
    }

    public void putBytes(String key, byte[] data) {
        if (key != null && data != null) {
            // Byte parts have no file name of their own, so the key is sent as the filename.
            fileParams.put(key, new FileWrapper(null, data, key));
        }
    }

    public String getBody() {
        return body;
    }

    /** 未编码的 k=v&k=v */
    public String getParams() {
        return join(false);
    }

    /** utf-8 编码后的 k=v&k=v */
    public String getEncodedParams() {
        return join(true);
    }

    public String getParamString() {
        return getEncodedParams();
    }

    /** 有文件时为 multipart，否则交给请求的默认类型 */
    public String getContentType() {
        // null leaves Content-Type to the request's default, since pairs and a raw body need no
        // boundary.
        return fileParams.isEmpty() ? null : "multipart/form-data; boundary=" + BOUNDARY;
    }

    public long getContentLength() {
        CountOut out = new CountOut();
        try {
            // Counts by writing the whole body into CountOut with encoding on, so each file is
            // read once here; a file that cannot be read makes the result -1.
            writeTo(out, true);
        } catch (IOException e) {
            return -1;
        }
        return out.count;
    }

    public void writeTo(OutputStream out, boolean encode) throws IOException {
        if (fileParams.isEmpty()) {
            // A non-empty raw body wins over the pairs; an empty or null body falls back to
            // joining them.
            String text = body != null && body.length() > 0 ? body : join(encode);
            out.write(text.getBytes(ENCODING));
            return;
        }
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            // Form-field values go out as raw utf-8 text, unencoded whatever the encode flag says.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(ENCODING));
        }
        for (Map.Entry<String, FileWrapper> e : fileParams.entrySet()) {
            FileWrapper fw = e.getValue();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + fw.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(ENCODING));
            // The stream is closed in finally, so a failed write midway still releases the file.
            InputStream in = fw.open();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // CRLF ends each part's content before the next boundary; the closing boundary then
            // carries the trailing "--".
            out.write("\r\n".getBytes(ENCODING));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(ENCODING));
    }

    private String join(boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: pairs a="x y" and b="1" give "a=x+y&b=1" encoded and "a=x y&b=1" raw.
            sb.append(encode ? encode(e.getKey()) : e.getKey()).append('=')
                    .append(encode ? encode(e.getValue()) : e.getValue());
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        // Shows the unencoded pairs when there is no raw body, leaving out any file parts.
        return body != null && body.length() > 0 ? body : getParams();
    }

    private static class FileWrapper {
        final File file;
        final byte[] data;
        final String fileName;

        FileWrapper(File file, byte[] data, String fileName) {
            this.file = file;
            this.data = data;
            this.fileName = fileName;
        }

        /**
         * Opens a fresh stream on each call, so writeTo can run twice, once to count the length
         * and once to send.
         */
        InputStream open() throws IOException {
            return file != null ? new FileInputStream(file) : new ByteArrayInputStream(data);
        }
    }

    private static class CountOut extends OutputStream {
        /**
         * Keeps only a byte count; single-byte and array writes both add to it and nothing is
         * stored.
         */
        long count;

        @Override
        public void write(int b) {
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) {
            count += len;
        }
    }
}
