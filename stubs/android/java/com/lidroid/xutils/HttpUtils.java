// Stand-in for xUtils 2's HttpUtils: downloads a file with HttpURLConnection on a background thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /** Saves url to target; progress (only when the length is known), then success or failure, reach callBack on the main thread. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        // Unlike xUtils 2, whose download returns an HttpHandler that can cancel it and calls
        // onStart first, this returns nothing and never calls onStart.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                if (code >= 300) {
                    throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
                }
                final long total = conn.getContentLength();
                final File file = new File(target);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long current = 0;
                long lastPost = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = SystemClock.uptimeMillis();
                        if (total > 0 && (now - lastPost >= 100 || current == total)) {
                            lastPost = now;
                            final long done = current;
                            main.post(() -> callBack.onLoading(total, done, false));
                        }
                    }
                }
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (Exception e) {
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString());
                main.post(() -> callBack.onFailure(error, error.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}
