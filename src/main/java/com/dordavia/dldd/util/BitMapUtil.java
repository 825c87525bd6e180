/*
 * Bitmap helpers: writing a bitmap to a cache file, shrinking a bitmap toward a size in kilobytes,
 * decoding a local image at a sample size fitted to the screen, and saving a view's or a URL's
 * image to the gallery folder. compressImage measures the size and then delegates scaling to
 * zoomImage. Both gallery paths end in saveBitmapToGallery, which writes a JPEG and asks the media
 * scanner to index it.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.global.ConfigUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * Bitmap相关工具类
 */

public class BitMapUtil {

    private static final String TAG = BitMapUtil.class.getSimpleName();

    /**
     * Bitmap对象保存在本地文件
     *
     * @param bitmap
     * @return
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        // Named by the current milliseconds in the app cache dir; the data written is JPEG at
        // quality 100 whatever the extension.
        String path = MyApplication.getInstance().getCacheDir() + "/" + System.currentTimeMillis() + ".png";
        File file = new File(path);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            // A recycled bitmap is not written, yet the empty file that FileOutputStream created
            // is still returned.
            if (!bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } else {
                ToastUtil.showToast("获取图片信息失败，请重新选择图片");
            }
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("file", "file:" + file + ",path:" + file.getAbsolutePath());
        return file;
    }

    public static double usericonSize = 128;//头像大小

    public static double dynamicImageSize = 128;//动态图片大小

    /**
     * 压缩图片
     *
     * @param bitmap
     * @param referenceSize
     * @return 经过压缩后的图片
     */
    public static Bitmap compressImage(Bitmap bitmap, double referenceSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 把bitmap100%高质量压缩 到 baos
        // Integer division gives whole kilobytes before the double conversion, so 1500 bytes count
        // as 1 KB.
        double beforeLength = baos.toByteArray().length / 1024;//(KB)
        //如果大于压缩的大小就进行压缩
        if (beforeLength > referenceSize) {
            double referenceLength = referenceSize;
            // Dividing each side by the square root of the ratio divides the pixel count by the
            // ratio: 512 KB against 128 gives 4, so 1000×800 becomes 500×400. JPEG size does not
            // follow pixel count exactly, and the result is not measured again.
            double extendValue = beforeLength / referenceLength;
            if (!bitmap.isRecycled()) {
                bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(extendValue), bitmap.getHeight() / Math.sqrt(extendValue));
            } else {
                ToastUtil.showToast("获取图片信息失败，请重新选择图片");
            }
        }
        return bitmap;
    }

    /**
     * 按照设置的大小进行压缩
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap zoomImage(Bitmap bitmap, double width, double height) {
        // 获取这个图片的宽和高
        float w = bitmap.getWidth();
        // Per-axis factors map the current size onto the target, e.g. 1000 to 500 gives 0.5; the
        // filter flag smooths the scaled pixels.
        float h = bitmap.getHeight();
        // 创建一个matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片
        matrix.postScale((float) width / w, (float) height / h);
        // 返回最后的结果
        Bitmap bmpResult = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, true);
        return bmpResult;
    }

    public static void saveImageViewFileToGallery(ImageView imageView) {
        final ImageView iv = imageView;
        iv.setDrawingCacheEnabled(true);
        // The bitmap is taken from the drawing cache while it is enabled, before the cache is
        // switched off again.
        Bitmap bitmap = Bitmap.createBitmap(iv.getDrawingCache());
        iv.setDrawingCacheEnabled(false);
        saveBitmapToGallery(bitmap);
    }

    /**
     * Runs a blocking HTTP download, so on Android it has to be called off the main thread;
     * nothing is saved when the download or decode fails.
     */
    public static void saveUrlImageToGallery(String url) {
        Bitmap bitmap = url2bitmap(url);//发起最新请求
        if (bitmap != null) {
            saveBitmapToGallery(bitmap);
        }
    }

    private static Bitmap url2bitmap(String url) {
        LogUtil.e(TAG, "url2bitmap");
        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            int length = conn.getContentLength();
            conn.connect();
            is = conn.getInputStream();
            // When the server reports a length the buffer is sized to it; -1 or 0 falls back to
            // the default buffer size.
            bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            LogUtil.e(TAG, "bm:" + bm);
        } catch (Exception e) {
            // Any failure shows a toast and leaves bm null; decodeStream itself returns null for
            // data it cannot decode.
            ToastUtil.showToast("保存失败 " + e);
        }
        return bm;
    }


    /**
     * 获取本地图片
     *
     * @param pathString 图片路径
     * @return
     */
    public static Bitmap getLocalImageAdjustBitmap(String pathString, Context context) {
        Bitmap bitmap = null;
        try {
            // 根据路径获得Bitmap图像
            FileInputStream fis = new FileInputStream(new File(pathString));
            byte[] bytes;
            try {
                bytes = getBytes(fis);
            } finally {
                fis.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            options.inSampleSize = 8;

            // The first pass reads only the dimensions; with inJustDecodeBounds set, outWidth and
            // outHeight are those of the source image.
            options.inJustDecodeBounds = true;
            options.inDither = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int w = options.outWidth;
            int h = options.outHeight;

            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            options.inSampleSize = 1;
            // Only the longer side is compared with the matching screen side; e.g. a 4000×3000
            // image on a 1080-wide screen gives 4000/1080 = 3, which the decoder rounds down to
            // the power of two 2.
            if (w > h) {
                if (w > screenWidth) {
                    options.inSampleSize = w / screenWidth;
                }
            } else {
                if (h > screenHeight) {
                    options.inSampleSize = h / screenHeight;
                }
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when reading fails or the bytes are not an image.
        return bitmap;
    }

    /**
     * 读取输入流中的全部字节
     *
     * @param inStream
     * @return
     * @throws IOException
     */
    private static byte[] getBytes(InputStream inStream) throws IOException {
        // Reads in 1 KB chunks until end of stream; the caller closes the stream.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        byte[] bytes = outStream.toByteArray();
        return bytes;
    }

    private static void saveBitmapToGallery(Bitmap bitmap) {
        String dirPath = ConfigUtil.localFileFolderPath;
        File fileFolder = new File(dirPath);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        String format = "yyyyMMddHHmmss";
        Date date = new Date();
        String timeString = FormatUtil.getSpecialFormatTime(format, date);
        // The name has second precision, so two saves in the same second write to the same file.
        String fileName = timeString + ".JPEG";
        File imageFile = new File(fileFolder, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            boolean isCompress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // 使图库中立即显示
            Uri localUri = Uri.fromFile(imageFile);
            // The scan broadcast makes the media scanner index the file so gallery apps show it
            // without a rescan.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            MyApplication.getInstance().sendBroadcast(localIntent);
            if (isCompress) {
                ToastUtil.showToast("保存成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
