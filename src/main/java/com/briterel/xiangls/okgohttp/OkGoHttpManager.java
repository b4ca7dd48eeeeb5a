/*
 * Sends requests through OkGo's shared OkHttpClient and routes each result to one of the
 * myinterfaces listeners. Text requests go through enqueue and textCallback, which choose the
 * listener method by the listener's interface when the result is delivered. Uploads wrap their
 * body in CountingBody and downloads copy the response stream; both feed a Meter that limits how
 * often progress is reported. Every delivery passes through post, which hands it to a main-looper
 * Handler and checks for cancellation there. Cached bodies are stored in MD5-named files under the
 * okgohttp folder of the app cache directory.
 */
package com.briterel.xiangls.okgohttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briterel.xiangls.myinterfaces.ResponseFileListener;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseProgressListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 描述 : 网络请求管理, 在 OkHttp 上发出请求, 所有回调都在主线程.
 * Each request is tagged with the context that made it, so cancelHttp(context) stops them and
 * their listeners are not called. With isCache a successful answer is kept in the cache folder and
 * given back when the network fails.
 */
public class OkGoHttpManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Minimum number of milliseconds between two progress reports from Meter.
     */
    private static final long REFRESH_INTERVAL = 300;
    private static OkGoHttpManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkGoHttpManager getInstance() {
        if (instance == null) {
            instance = new OkGoHttpManager();
        }
        return instance;
    }

    private OkHttpClient client() {
        return OkGo.getInstance().getOkHttpClient();
    }

    /**
     * Compares the tag by identity, so only requests made with this exact context object are
     * cancelled. Both the queued list and the running list are walked, because a call can be in
     * either one.
     */
    public void cancelHttp(Context context) {
        for (Call call : client().dispatcher().queuedCalls()) {
            if (call.request().tag() == context) call.cancel();
        }
        for (Call call : client().dispatcher().runningCalls()) {
            if (call.request().tag() == context) call.cancel();
        }
    }

    public void doGet(Context context, String strUrl, boolean isCache, ResponseSimpleListener listener) {
        Request request = new Request.Builder().url(strUrl).tag(context).get().build();
        // A GET is cached under its URL alone; the query string is part of the URL, so different
        // queries get different cache files.
        enqueue(context, request, isCache ? strUrl : null, listener);
    }

    public void doGet(Context context, String strUrl, boolean isCache, ResponseLoginListener listener) {
        Request request = new Request.Builder().url(strUrl).tag(context).get().build();
        enqueue(context, request, isCache ? strUrl : null, listener);
    }

    public void doPost(Context context, String strUrl, Map<String, String> params, boolean isCache, ResponseSimpleListener listener) {
        Request request = new Request.Builder().url(strUrl).tag(context).post(formBody(params)).build();
        // The cache key is the URL followed by the map's toString: for URL u and params {id=3} the
        // key is u{id=3}. A null map adds the text null.
        enqueue(context, request, isCache ? strUrl + params : null, listener);
    }

    public void doPost(Context context, String strUrl, Map<String, String> params, boolean isCache, ResponseLoginListener listener) {
        Request request = new Request.Builder().url(strUrl).tag(context).post(formBody(params)).build();
        enqueue(context, request, isCache ? strUrl + params : null, listener);
    }

    public void doPostJson(Context context, String strUrl, String params, boolean isCache, ResponseSimpleListener listener) {
        // A null JSON string is sent as an empty body, while the cache key still gets the text
        // null added.
        Request request = new Request.Builder().url(strUrl).tag(context)
                .post(RequestBody.create(JSON, params == null ? "" : params)).build();
        enqueue(context, request, isCache ? strUrl + params : null, listener);
    }

    public void doPutJson(Context context, String strUrl, String params, boolean isCache, ResponseSimpleListener listener) {
        Request request = new Request.Builder().url(strUrl).tag(context)
                .put(RequestBody.create(JSON, params == null ? "" : params)).build();
        enqueue(context, request, isCache ? strUrl + params : null, listener);
    }

    public void postFile(Context context, String strUrl, Map<String, String> params, String fileKey, File file, ResponseProgressListener listener) {
        MultipartBody.Builder builder = multipart(params);
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaType(file), file));
        upload(context, strUrl, builder.build(), listener);
    }

    /** Each file goes under fileKeyPre followed by its index: file0, file1, ... */
    public void multiFileUpload(Context context, String strUrl, Map<String, String> params, String fileKeyPre, List<File> fileList, ResponseProgressListener listener) {
        MultipartBody.Builder builder = multipart(params);
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            // For fileKeyPre img and three files, the parts are named img0, img1 and img2. An
            // empty list sends only the params.
            builder.addFormDataPart(fileKeyPre + i, file.getName(), RequestBody.create(mediaType(file), file));
        }
        upload(context, strUrl, builder.build(), listener);
    }

    /** Saves the answer as fileDir/fileName; the file is always fetched again, whatever isCache. */
    public void downloadFile(Context context, String strUrl, boolean isCache, String fileDir, String fileName, final ResponseFileListener listener) {
        // An existing file at this path is overwritten when the body is written.
        final File file = new File(fileDir, fileName);
        final Request request = new Request.Builder().url(strUrl).tag(context).get().build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 2xx becomes an HttpException, so the catch below reports it
                    // with the server-error text and the status code.
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code());
                    }
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; Meter treats that as an
                    // unknown total and reports once more in end.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    Meter meter = new Meter(total);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            meter.add(call, read, listener);
                        }
                    } finally {
                        // The stream is closed in finally so a failed read still releases the
                        // file; whatever was written before the failure stays on disk.
                        out.close();
                    }
                    // end and the success message are both posted after the copy finishes, and the
                    // main-thread queue runs them in order, so onSuccess comes after the last
                    // progress report.
                    meter.end(call, listener);
                    post(call, new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(Call call, final Exception e) {
                post(call, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(message(e, false));
                    }
                });
            }
        });
    }

    private void upload(Context context, String strUrl, MultipartBody body, final ResponseProgressListener listener) {
        // A one-element array lets the counting body, which is created before the call exists,
        // reach the call for post's cancel check. It is filled before enqueue, so every write sees
        // the call.
        final Call[] holder = new Call[1];
        // The total comes from the multipart body's length, or -1 when that length cannot be
        // computed.
        final Meter meter = new Meter(contentLength(body));
        RequestBody counted = new CountingBody(body) {
            @Override
            void written(long bytes) {
                meter.add(holder[0], bytes, listener);
            }
        };
        Request request = new Request.Builder().url(strUrl).tag(context).post(counted).build();
        holder[0] = client().newCall(request);
        holder[0].enqueue(textCallback(context, null, listener));
    }

    private void enqueue(Context context, Request request, String cacheKey, Object listener) {
        client().newCall(request).enqueue(textCallback(context, cacheKey, listener));
    }

    /**
     * Answers listener (one of the myinterfaces listeners) with the body of a 2xx answer; a 401
     * answer is a lost login for the listeners that have onLogin.
     */
    private Callback textCallback(final Context context, final String cacheKey, final Object listener) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures such as no connection or a timeout arrive here. A cached
                // copy is delivered as an ordinary success, so the listener cannot tell it from a
                // fresh answer. HTTP error statuses go through onResponse and never read the
                // cache.
                String cached = cacheKey == null ? null : readCache(context, cacheKey);
                if (cached != null) {
                    success(call, cached);
                } else {
                    failure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 401 becomes onLogin for login and upload listeners. A
                    // ResponseSimpleListener has no onLogin, so for it a 401 continues to the
                    // status check below and is reported as a server error with code 401.
                    if (response.code() == 401 && !(listener instanceof ResponseSimpleListener)) {
                        // The body is read here on the OkHttp thread, because it can no longer be
                        // read after the finally block closes the response.
                        final String msg = response.body().string();
                        post(call, new Runnable() {
                            @Override
                            public void run() {
                                if (listener instanceof ResponseLoginListener) {
                                    ((ResponseLoginListener) listener).onLogin(msg);
                                } else {
                                    ((ResponseProgressListener) listener).onLogin(msg);
                                }
                            }
                        });
                        return;
                    }
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code());
                    }
                    String body = response.body().string();
                    // The cache file is written before success is posted, and only for 2xx
                    // answers, so a later network failure replays the last good body.
                    if (cacheKey != null) writeCache(context, cacheKey, body);
                    success(call, body);
                } catch (Exception e) {
                    failure(call, e);
                } finally {
                    response.close();
                }
            }

            private void success(Call call, final String body) {
                post(call, new Runnable() {
                    @Override
                    public void run() {
                        if (listener instanceof ResponseSimpleListener) {
                            ((ResponseSimpleListener) listener).onSuccess(body);
                        } else if (listener instanceof ResponseLoginListener) {
                            ((ResponseLoginListener) listener).onSuccess(body);
                        } else {
                            ((ResponseProgressListener) listener).onSuccess(body);
                        }
                    }
                });
            }

            private void failure(Call call, final Exception e) {
                post(call, new Runnable() {
                    @Override
                    public void run() {
                        if (listener instanceof ResponseSimpleListener) {
                            ((ResponseSimpleListener) listener).onFailure(message(e, false));
                        } else if (listener instanceof ResponseLoginListener) {
                            ((ResponseLoginListener) listener).onFailure(message(e, false));
                        } else {
                            ((ResponseProgressListener) listener).onFailure(message(e, true));
                        }
                    }
                });
            }
        };
    }

    /** Runs on the main thread unless the call was cancelled. */
    private void post(final Call call, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null call skips the cancel check and always runs. The check happens on the
                // main thread at delivery time, so cancelHttp called before the queued message
                // runs still suppresses it.
                if (call == null || !call.isCanceled()) runnable.run();
            }
        });
    }

    /** An upload timeout is reported as "timeout", which the caller turns into its own text. */
    private static String message(Exception e, boolean upload) {
        if (e instanceof SocketTimeoutException) {
            return upload ? "timeout" : "网络请求超时,请稍后重试.";
        }
        if (e instanceof HttpException) {
            // For a 500 answer this returns 服务器异常(500),请稍后重试.
            return "服务器异常(" + ((HttpException) e).code + "),请稍后重试.";
        }
        // Every other exception, including connection errors and errors while reading the body,
        // gets the connection message.
        return "网络连接失败,请检查网络.";
    }

    private static FormBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private static MultipartBody.Builder multipart(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder;
    }

    private static MediaType mediaType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // For photo.jpg the guess is image/jpeg; names the JDK does not recognise are sent as
        // application/octet-stream.
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    private static long contentLength(RequestBody body) {
        try {
            return body.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    private static File cacheFile(Context context, String key) {
        try {
            // The key is hashed so that any URL or parameter text maps to a file name of fixed
            // length.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            File dir = new File(context.getApplicationContext().getCacheDir(), "okgohttp");
            // %032x pads the positive BigInteger to 32 hex digits, which keeps the leading zeros
            // of the 16-byte digest.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeCache(Context context, String key, String body) {
        File file = cacheFile(context, key);
        if (file == null) return;
        try {
            // The okgohttp folder is created on the first write, and each write replaces the
            // file's earlier contents.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException ignored) {
            // Without a cache copy the request itself still succeeded.
        }
    }

    private static String readCache(Context context, String key) {
        File file = cacheFile(context, key);
        if (file == null || !file.exists()) return null;
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            try {
                return source.readUtf8();
            } finally {
                source.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Carries the HTTP status so message can print it. Because it extends IOException, it goes
     * through the same catch paths as transport errors.
     */
    private static class HttpException extends IOException {
        final int code;

        HttpException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    /** Counts bytes and reports progress on the main thread about every 300 ms, and at the end. */
    private class Meter {
        private final long total;
        private long current;
        private long lastTime = System.currentTimeMillis();
        private long lastSize;
        private long speed;

        Meter(long total) {
            this.total = total;
        }

        void add(Call call, long bytes, Object listener) {
            current += bytes;
            long now = System.currentTimeMillis();
            // A report is made when 300 ms have passed or when the count reaches a known total, so
            // the final chunk of a known size is always reported. With a total of -1 the count
            // never equals it, which is why end exists.
            if (now - lastTime >= REFRESH_INTERVAL || current == total) {
                // Bytes per second since the last report: 120000 bytes over 300 ms gives 400000.
                // Math.max prevents division by zero when two reports fall in the same
                // millisecond.
                speed = (current - lastSize) * 1000 / Math.max(1, now - lastTime);
                lastTime = now;
                lastSize = current;
                report(call, listener);
            }
        }

        /** The last report when the size was not known beforehand. */
        void end(Call call, Object listener) {
            if (total < 0) report(call, listener);
        }

        private void report(Call call, final Object listener) {
            // The values are copied into finals because the meter keeps changing on the network
            // thread while the runnable waits for the main thread.
            final long currentSize = current;
            // With an unknown total, the reported total equals the bytes counted so far, so once
            // any bytes have arrived every report has a fraction of 1.
            final long totalSize = total < 0 ? current : total;
            // A total of zero gives a fraction of 0 instead of a division by zero.
            final float fraction = totalSize > 0 ? currentSize / (float) totalSize : 0;
            final long networkSpeed = speed;
            post(call, new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof ResponseFileListener) {
                        ((ResponseFileListener) listener).inProgress(currentSize, totalSize, fraction, networkSpeed);
                    } else {
                        ((ResponseProgressListener) listener).inProgress(currentSize, totalSize, fraction, networkSpeed);
                    }
                }
            });
        }
    }

    /** A request body that tells how many bytes it has written. */
    private abstract static class CountingBody extends RequestBody {
        private final RequestBody delegate;

        CountingBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        abstract void written(long bytes);

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Counting happens below the buffer, so written reports bytes as the buffer pushes
            // them on to the real sink, in chunks rather than one small write at a time.
            Sink counting = new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written(byteCount);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // flush pushes the last buffered bytes through the counting sink; without it the final
            // chunk would be neither sent nor counted.
            buffered.flush();
        }
    }
}
