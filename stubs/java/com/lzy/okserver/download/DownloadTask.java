/*
 * Part of the small working replacement of OkServer 2 (see com.lzy.okserver.OkDownload): one
 * download over OkHttp. It resumes with a Range request from the bytes already on disk, keeps its
 * Progress in the download table, runs in OkDownload's thread pool and calls its listeners on the
 * main thread (onProgress at most about every 300 ms while loading).
 */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final long REFRESH_INTERVAL = 300;
    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3, REMOVE = 4;

    public Progress progress;

    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Counts the runs; a running download whose number is no longer current stops. */
    private int runId;
    private Runnable queued;
    private Call call;

    /**
     * This stub takes only a GetRequest and always uses OkDownload's folder. OkServer's task also
     * offers folder() and fileName() setters to choose where the file goes.
     */
    public DownloadTask(String tag, GetRequest<File> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.request = request;
        progress.folder = OkDownload.getInstance().getFolder();
        progress.date = System.currentTimeMillis();
    }

    /** A task for a stored progress; one that was running when the app ended waits to be started. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.NONE;
        }
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    /**
     * This stub has only extra1; OkServer's task also has extra2 and extra3.
     */
    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Listeners are kept by tag: one with the tag of a registered one replaces it. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
            OkDownload.getInstance().addTask(this);
            // In this stub, a finished task whose file is gone is reset and downloaded again.
            // OkServer instead reports onError and leaves restart() to the caller, and it also
            // counts a file whose length differs from totalSize as invalid, which this stub does
            // not check.
            if (progress.status == Progress.FINISH) {
                if (progress.filePath != null && new File(progress.filePath).exists()) {
                    post(FINISH);
                    return;
                }
                resetToZero();
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
            progress.speed = 0;
            save();
            final int id = ++runId;
            queued = OkDownload.getInstance().getThreadPool().execute(progress.priority, new Runnable() {
                @Override
                public void run() {
                    download(id);
                }
            });
        }
        post(START);
        post(PROGRESS);
    }

    public void pause() {
        synchronized (this) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
            stopRun();
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            save();
        }
        post(PROGRESS);
    }

    /** Deletes what was downloaded and downloads again from the first byte. */
    public void restart() {
        pause();
        synchronized (this) {
            deleteFile();
            resetToZero();
            progress.status = Progress.NONE;
            save();
        }
        start();
    }

    public void remove() {
        remove(false);
    }

    /** Stops the download and forgets the task; with deleteFile its file goes too. */
    public DownloadTask remove(boolean deleteFile) {
        synchronized (this) {
            stopRun();
            if (deleteFile) {
                deleteFile();
                resetToZero();
            }
            progress.status = Progress.NONE;
            progress.speed = 0;
            DownloadManager.getInstance().delete(progress.tag);
            OkDownload.getInstance().removeTask(progress.tag);
        }
        post(REMOVE);
        return this;
    }

    private void stopRun() {
        runId++;
        if (progress.status == Progress.WAITING && queued != null) {
            OkDownload.getInstance().getThreadPool().remove(queued);
        }
        queued = null;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void resetToZero() {
        progress.currentSize = 0;
        progress.totalSize = -1;
        progress.fraction = 0;
        progress.speed = 0;
    }

    private void deleteFile() {
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
    }

    private void download(int id) {
        Response response = null;
        RandomAccessFile out = null;
        try {
            long start;
            Call newCall;
            synchronized (this) {
                if (id != runId) return;
                progress.status = Progress.LOADING;
                start = progress.currentSize;
                if (start > 0 && (progress.filePath == null || new File(progress.filePath).length() != start)) {
                    start = 0;
                }
                Request.Builder builder = progress.request != null
                        ? progress.request.newBuilder() : new Request.Builder().url(progress.url);
                if (start > 0) {
                    builder.header("Range", "bytes=" + start + "-");
                }
                newCall = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
                call = newCall;
                save();
            }
            post(PROGRESS);
            response = newCall.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            if (response.code() != 206) {
                // The server sent the whole file, so it is written from the first byte.
                start = 0;
            }
            ResponseBody body = response.body();
            File file;
            synchronized (this) {
                if (id != runId) return;
                if (progress.fileName == null) {
                    progress.fileName = fileName(response);
                }
                if (progress.filePath == null) {
                    progress.filePath = progress.folder + progress.fileName;
                }
                file = new File(progress.filePath);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                out = new RandomAccessFile(file, "rw");
                out.setLength(start);
                out.seek(start);
                long length = body.contentLength();
                progress.totalSize = length < 0 ? -1 : start + length;
                progress.currentSize = start;
            }
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long lastTime = System.currentTimeMillis();
            long lastSize = start;
            int read;
            while ((read = in.read(buffer)) != -1) {
                boolean refresh = false;
                synchronized (this) {
                    if (id != runId) return;
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize / (float) progress.totalSize : 0;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= REFRESH_INTERVAL) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastSize = progress.currentSize;
                        save();
                        refresh = true;
                    }
                }
                if (refresh) post(PROGRESS);
            }
            synchronized (this) {
                if (id != runId) return;
                call = null;
                progress.totalSize = progress.currentSize;
                progress.fraction = 1;
                progress.speed = 0;
                progress.status = Progress.FINISH;
                save();
            }
            post(PROGRESS);
            post(FINISH);
        } catch (Exception e) {
            synchronized (this) {
                // A download stopped by pause, restart or remove is not an error.
                if (id != runId) return;
                call = null;
                progress.status = Progress.ERROR;
                progress.exception = e;
                progress.speed = 0;
                save();
            }
            post(PROGRESS);
            post(ERROR);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) response.close();
        }
    }

    /** The name from Content-Disposition, else the last segment of the url's path. */
    private String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String item = part.trim();
                try {
                    if (item.toLowerCase().startsWith("filename*=")) {
                        String value = item.substring(item.indexOf('=') + 1);
                        int quote = value.indexOf("''");
                        String name = URLDecoder.decode(quote >= 0 ? value.substring(quote + 2) : value, "UTF-8");
                        if (!name.isEmpty()) return name;
                    } else if (item.toLowerCase().startsWith("filename=")) {
                        String name = item.substring(item.indexOf('=') + 1).replace("\"", "").trim();
                        if (!name.isEmpty()) return new File(name).getName();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        HttpUrl url = response.request().url();
        List<String> segments = url.pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) return segments.get(i);
        }
        return url.host() + "_" + Integer.toHexString(progress.tag.hashCode());
    }

    private void post(final int what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners.values());
                    if (what == REMOVE) listeners.clear();
                }
                for (DownloadListener listener : copy) {
                    switch (what) {
                        case START:
                            listener.onStart(progress);
                            break;
                        case PROGRESS:
                            listener.onProgress(progress);
                            break;
                        case ERROR:
                            listener.onError(progress);
                            break;
                        case FINISH:
                            listener.onFinish(progress.filePath == null ? null : new File(progress.filePath), progress);
                            break;
                        case REMOVE:
                            listener.onRemove(progress);
                            break;
                    }
                }
            }
        });
    }
}
