// Stand-in for the com.qxq helper library (not served by any registry): HTTP get/post and file
// download against one base address. Requests run on a worker thread; every callback is posted
// back to the main thread.
package com.qxq.utils;

import android.os.Handler;
import android.os.Looper;

import com.qxq.download.OnDownLoadListener;
import com.qxq.http.OnHttpCallBackListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QxqHttpUtil {

    private static QxqHttpUtil instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = "";

    public static synchronized QxqHttpUtil getInstance() {
        if (instance == null) {
            instance = new QxqHttpUtil();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void get(String path, OnHttpCallBackListener listener) {
        request(path, null, listener);
    }

    public void post(String path, Map<String, String> params, OnHttpCallBackListener listener) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        request(path, form.toString(), listener);
    }

    private void request(final String path, final String form, final OnHttpCallBackListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(path);
                    if (form != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(body(conn), out, 0, null);
                    final String response = out.toString("UTF-8");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(response);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("网络请求失败: " + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : baseUrl + url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        return conn;
    }

    private InputStream body(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        return conn.getInputStream();
    }

    private void copy(InputStream in, OutputStream out, final long total, final OnDownLoadListener listener) throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            if (listener != null) {
                final long done = current;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoading(total, done);
                    }
                });
            }
        }
        in.close();
        out.close();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public DownloadBuilder downloadBuilder() {
        return new DownloadBuilder();
    }

    public class DownloadBuilder {
        private String url;
        private String filePath;
        private String fileName;
        private OnDownLoadListener listener;

        public DownloadBuilder setDownLoadUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadBuilder setDownLoadFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public DownloadBuilder setDownLoadFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadBuilder setDownLoadListener(OnDownLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public void startDownload() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final File file = new File(QxqUtils.getSDPath() + filePath, fileName);
                    try {
                        HttpURLConnection conn = open(url);
                        file.getParentFile().mkdirs();
                        InputStream in = body(conn);
                        copy(in, new FileOutputStream(file), conn.getContentLength(), listener);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(file.getAbsolutePath());
                            }
                        });
                    } catch (final IOException e) {
                        file.delete();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure("下载失败: " + e.getMessage());
                            }
                        });
                    }
                }
            });
        }
    }
}
