/*
 * Builds a whole multipart/form-data request body in memory for an Apache HttpClient request. Each
 * add call writes a delimiter, the part headers and the file bytes into one shared buffer, in call
 * order. The first getContentLength call appends the closing delimiter, and writeTo calls it
 * before copying the buffer out, so every part must be added before the entity is measured or
 * sent; a part added later lands after the terminator.
 */
package com.mivaro.yuntai.chat.network.http.logical;

import com.mivaro.yuntai.chat.utils.PicturesUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

class MultipartEntity implements HttpEntity {
    /**
     * An alphabet of 64 characters; the constructor draws 30 of them at random, so a chance match
     * with the file bytes is very unlikely.
     */
    private static final char[] boundaryChars = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Fixed after construction and shared by every delimiter and by the Content-Type header, so
     * the two always agree.
     */
    private String boundary = null;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Keeps the closing delimiter to one write however often getContentLength runs.
     */
    boolean endBoundaryWritten;
    /**
     * Tells writeFirstBoundaryIfNeeded whether a part came before, which decides whether the next
     * delimiter needs a leading CRLF.
     */
    boolean firstBoundaryWritten;
    private MultipartProgressListener listener;

    /**
     * Read errors are logged and rethrown, so a part without its file bytes is never sent.
     */
    public final void addFile(String key, File file) {
        // Runs before the headers because it writes the delimiter that opens this part.
        writeFirstBoundaryIfNeeded();
        try {
            this.buffer.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes());
            this.buffer.write(("Content-Type: application/octet-stream\r\n").getBytes());
            this.buffer.write(("Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
            byte[] filebyte = PicturesUtil.readImageBytes(file.getAbsolutePath());
            this.buffer.write(filebyte);
            this.buffer.flush();
        } catch (IOException e) {
            YunTaiLog.logError("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same part layout and error handling as addFile, but the bytes come from
     * PicturesUtil.readFileBytes; UploadFileProcessor uses this for .amr and .mp4 paths.
     */
    public final void addRawFile(String key, File file) {
        writeFirstBoundaryIfNeeded();
        try {
            this.buffer.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes());
            this.buffer.write(("Content-Type: application/octet-stream\r\n").getBytes());
            this.buffer.write(("Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
            byte[] filebyte = PicturesUtil.readFileBytes(file.getAbsolutePath());
            this.buffer.write(filebyte);
            this.buffer.flush();
        } catch (IOException e) {
            YunTaiLog.logError("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            throw new IllegalStateException(e);
        }
    }

    public final void setProgressListener(MultipartProgressListener progressListener) {
        this.listener = progressListener;
    }

    public MultipartEntity() {
        this.endBoundaryWritten = false;
        this.firstBoundaryWritten = false;
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < 30; i++) {
            stringBuffer.append(boundaryChars[random.nextInt(boundaryChars.length)]);
        }
        this.boundary = stringBuffer.toString();
    }

    /**
     * The first part gets '--boundary' CRLF; later ones get CRLF first, because the add methods
     * leave no CRLF after the file bytes and this one ends the previous part. A write error is
     * only logged and the flag is still set.
     */
    private void writeFirstBoundaryIfNeeded() {
        if (!this.firstBoundaryWritten) {
            try {
                this.buffer.write(("--" + this.boundary + "\r\n").getBytes());
            } catch (IOException e) {
                YunTaiLog.logError("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            }
        } else {
            try {
                this.buffer.write(("\r\n--" + this.boundary + "\r\n").getBytes());
            } catch (IOException e) {
                YunTaiLog.logError("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            }
        }
        this.firstBoundaryWritten = true;
    }

    /**
     * Appends CRLF '--boundary--' CRLF on its first call, then returns the buffer size. Example
     * with one part: '--B' CRLF, headers, blank line, bytes, CRLF '--B--' CRLF.
     */
    public long getContentLength() {
        if (!this.endBoundaryWritten) {
            try {
                this.buffer.write(("\r\n--" + this.boundary + "--\r\n").getBytes());
            } catch (IOException e) {
                YunTaiLog.logError("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            }
            this.endBoundaryWritten = true;
        }
        return this.buffer.toByteArray().length;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + this.boundary);
    }

    public Header getContentEncoding() {
        return null;
    }

    public boolean isChunked() {
        return false;
    }

    public boolean isRepeatable() {
        return false;
    }

    public boolean isStreaming() {
        return false;
    }

    /**
     * Calls getContentLength first so the terminator is in the buffer, then copies a snapshot in
     * 4096-byte chunks and closes the caller's stream as well; close errors are only logged.
     */
    public void writeTo(OutputStream out) throws IOException {
        byte[] tmp = new byte[4096];
        getContentLength();
        InputStream is = getContent();
        while (true) {
            int i = is.read(tmp);
            if (i == -1) break;
            out.write(tmp, 0, i);
            MultipartProgressListener multipartProgressListener = this.listener;
        }
        try {
            if (out != null) {
                out.flush();
                out.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            YunTaiLog.logError("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
        }
    }

    public void consumeContent() throws IOException, UnsupportedOperationException {
        if (isStreaming()) {
            throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public InputStream getContent() throws IOException, UnsupportedOperationException {
        return new ByteArrayInputStream(this.buffer.toByteArray());
    }

    public interface MultipartProgressListener {
    }
}
