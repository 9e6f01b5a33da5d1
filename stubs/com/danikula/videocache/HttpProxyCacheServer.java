// Replacement for the videocache library: downloads a video into the app's cache in the background; the player gets the cached file once it is whole, the network URL until then.
package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> loading = new HashSet<>();

    /**
     * No size limit is kept on this folder, unlike the library, whose default cap evicts the least
     * recently used files.
     */
    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "video-cache");
        cacheDir.mkdirs();
    }

    /** 已缓存完的视频给本地文件路径，否则给原地址并开始缓存 */
    public synchronized String getProxyUrl(String url) {
        // Gives the network URL until the whole file is cached and a plain file path after that,
        // while the library always gives a local proxy URL that streams the video as it caches.
        File cached = cacheFile(url);
        if (cached.exists()) {
            return cached.getAbsolutePath();
        }
        if (loading.add(url)) {
            download(url);
        }
        return url;
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private File cacheFile(String url) {
        // The name is String.hashCode in hex plus the URL's extension, while the library by
        // default names files by an MD5 of the URL.
        String name = Integer.toHexString(url.hashCode());
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/')) {
            name += url.substring(dot);
        }
        return new File(cacheDir, name);
    }

    private void download(final String url) {
        new Thread() {
            @Override
            public void run() {
                File target = cacheFile(url);
                File part = new File(target.getPath() + ".download");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    long total = conn.getContentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                notifyListeners(url, part, percent);
                            }
                        }
                    }
                    if (part.renameTo(target)) {
                        notifyListeners(url, target, 100);
                    }
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        loading.remove(url);
                    }
                }
            }
        }.start();
    }

    private void notifyListeners(final String url, final File file, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<CacheListener> list;
                synchronized (HttpProxyCacheServer.this) {
                    list = listeners.containsKey(url) ? new ArrayList<>(listeners.get(url)) : new ArrayList<CacheListener>();
                }
                for (CacheListener listener : list) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }
}
