// Stand-in for the Bmob SDK (cn.bmob.v3.datatype.BmobFile): a file kept by the backend stand-in, downloaded from its URL and deleted through the backend (see BmobQuery for the HTTP contract).
package cn.bmob.v3.datatype;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.bmob.v3.BmobHttp;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobFile implements Serializable {

    private String filename;
    private String group;
    private String url;

    public BmobFile() {
    }

    public BmobFile(String filename, String group, String url) {
        this.filename = filename;
        this.group = group;
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * GETs the url into saveFile; onStart, onProgress (when the size is known) and done run on the
     * main thread.
     */
    public void download(final File saveFile, final DownloadFileListener listener) {
        BmobHttp.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                BmobException error = null;
                try {
                    HttpURLConnection conn = BmobHttp.open(new URL(url), "GET");
                    try {
                        if (conn.getResponseCode() / 100 != 2) {
                            error = BmobHttp.errorOf(conn);
                        } else {
                            save(conn, saveFile, listener);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    error = BmobHttp.networkError(e);
                }
                final BmobException e = error;
                BmobHttp.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done(e == null ? saveFile.getAbsolutePath() : null, e);
                    }
                });
            }
        }).start();
    }

    private static void save(HttpURLConnection conn, File saveFile, final DownloadFileListener listener) throws IOException {
        long total = conn.getContentLength();
        long start = System.currentTimeMillis();
        long done = 0;
        int lastPercent = -1;
        File parent = saveFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(saveFile);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        final long speed = done * 1000 / elapsed;
                        BmobHttp.MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent, speed);
                            }
                        });
                    }
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * Asks the backend to delete the file with this url.
     */
    public void delete(final UpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BmobException error = null;
                try {
                    HttpURLConnection conn = BmobHttp.open("files?url=" + URLEncoder.encode(url, "UTF-8"), "DELETE");
                    try {
                        if (conn.getResponseCode() / 100 != 2) {
                            error = BmobHttp.errorOf(conn);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (BmobException e) {
                    error = e;
                } catch (IOException e) {
                    error = BmobHttp.networkError(e);
                }
                final BmobException e = error;
                BmobHttp.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done(e);
                    }
                });
            }
        }).start();
    }
}
