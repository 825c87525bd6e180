/*
 * getFileAbsolutePath dispatches on the Uri scheme. For content Uris it first asks queryString for
 * the DATA column, then falls back to copyToCache, which calls queryString again for the display
 * name. Failures inside both helpers are logged and turned into null or an empty string instead of
 * propagating.
 */
package com.dordavia.dldd.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把系统选择器返回的 Uri 转成本地文件路径
 */
public class FileHelper {

    private static final String TAG = FileHelper.class.getSimpleName();

    /**
     * file:// 直接取路径；content:// 先查媒体库的文件路径，查不到或不可读（文档类 Uri、分区存储）时
     * 把内容复制到应用缓存目录并返回副本路径。失败返回空字符串。
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path, so "/sdcard/a.jpg" returns itself.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
            // The DATA path is used only if this process can read the file; otherwise the content
            // is copied.
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri);
        }
        // Any other scheme, such as http, gives an empty string.
        return "";
    }

    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // moveToFirst is false for an empty cursor, which falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider left the column out.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // 提供者没有该列或无权限
            LogUtil.e(TAG, "query " + column + " failed:" + e);
        } finally {
            if (cursor != null) {
                // Closing happens in finally, so it also runs after the early return inside try.
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            // Names are tried in order: the provider's display name, then the Uri's last path
            // segment, then "file".
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "file";
        }
        // This keeps the name from creating subdirectories; for example, "a/b:c.jpg" becomes
        // "a_b_c.jpg".
        name = name.replace('/', '_').replace(':', '_');
        File dir = new File(context.getCacheDir(), "picked");
        // Returns empty when the picked directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The millisecond prefix keeps copies of the same name, made at different times, from
        // overwriting each other.
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers, and that is treated as a
            // failure.
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            LogUtil.e(TAG, "copy " + uri + " failed:" + e);
            // The partly written copy is deleted before returning empty.
            target.delete();
            return "";
        } finally {
            // Both streams are closed in finally, input first, and any close errors are ignored.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
