// Small replacement of the guardanis image loader library (not served), written from its callers:
// downloads the target URL into the file cache in the background (unless cached), calls back on the main thread.
package com.guardanis.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BaseRequest<T extends BaseRequest> {
    protected final Context context;
    private String targetUrl;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    protected BaseRequest(Context context) {
        this.context = context;
    }

    public T setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return (T) this;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void execute() {
        new Thread(new Job(this)).start();
    }

    /** Stops a running download (its partial file is removed); true when there was one. */
    public boolean cancelDownloading() {
        HttpURLConnection running = connection;
        if (running == null)
            return false;
        cancelled = true;
        running.disconnect();
        return true;
    }

    protected abstract Object load(File file) throws IOException;

    /** On the main thread: the result of load, or the cause of the failure. */
    protected abstract void deliver(Object result, Throwable cause);

    private void download(File file) throws IOException {
        file.getParentFile().mkdirs();
        File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
        connection = (HttpURLConnection) new URL(targetUrl).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + targetUrl);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; !cancelled && (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            if (cancelled || !part.renameTo(file))
                throw new IOException("Download stopped: " + targetUrl);
        } finally {
            connection.disconnect();
            connection = null;
            part.delete();
        }
    }

    /** Runs the request in the background, then posts itself to the main thread to call back. */
    private static class Job implements Runnable {
        private final BaseRequest request;
        private Object result;
        private Throwable cause;
        private boolean done;

        Job(BaseRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (done) {
                request.deliver(result, cause);
                return;
            }
            try {
                File file = ImageLoader.getInstance(request.context).getFileCache().getFileFromUrl(request.targetUrl);
                if (!file.exists())
                    request.download(file);
                result = request.load(file);
            } catch (Exception e) {
                cause = e;
            }
            done = true;
            if (!request.cancelled)
                new Handler(Looper.getMainLooper()).post(this);
        }
    }
}
