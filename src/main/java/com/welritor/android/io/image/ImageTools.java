package com.welritor.android.io.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.helper.MD5Helper;
import com.welritor.android.io.FileManager;
import com.welritor.android.log.FileLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description：图片的载入, 缩放和保存
 * <p>
 */
public class ImageTools {

    /**
     * A saved copy: the file is the cache directory + location + w + "_" + h + ".jpg".
     */
    public static class PhotoSize {
        /**
         * location is the MD5 hex of the source path followed by "_".
         */
        public String location;
        public int w;
        public int h;
    }

    /**
     * Decodes the file (or the uri's file) at a power-of-two sample size that brings it near
     * maxWidth x maxHeight: useMaxScale samples by the larger side ratio, otherwise by the smaller.
     */
    public static Bitmap loadBitmap(String path, Uri uri, float maxWidth, float maxHeight, boolean useMaxScale) {
        if (path == null && uri != null) {
            path = AndroidUtilities.getPath(uri);
        }
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives no positive size, so sampleSize stays 1 and the
        // second decode returns null.
        float wScale = options.outWidth / maxWidth;
        float hScale = options.outHeight / maxHeight;
        float scale = useMaxScale ? Math.max(wScale, hScale) : Math.min(wScale, hScale);
        int sampleSize = 1;
        // Picks the largest power of two not above scale. For 4000x3000 into 1000x1000, the scales
        // are 4 and 3: the larger gives sample size 4 (1000x750), the smaller gives 2 (2000x1500).
        // An image already smaller keeps 1.
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            FileLog.e(e);
            return null;
        }
    }

    public static PhotoSize scaleAndSaveImage(String path, Bitmap bitmap, float maxWidth, float maxHeight, int quality,
            boolean cache) {
        return scaleAndSaveImage(path, bitmap, maxWidth, maxHeight, quality, cache, 0, 0);
    }

    /**
     * Scales the bitmap down to fit maxWidth x maxHeight, but not below minWidth x minHeight when
     * they are given, and saves it as a JPEG named after the source path.
     */
    public static PhotoSize scaleAndSaveImage(String path, Bitmap bitmap, float maxWidth, float maxHeight, int quality,
            boolean cache, int minWidth, int minHeight) {
        if (bitmap == null) {
            return null;
        }
        float photoW = bitmap.getWidth();
        float photoH = bitmap.getHeight();
        if (photoW == 0 || photoH == 0) {
            return null;
        }
        // Takes the larger ratio so both sides fit. For 2000x1000 into 500x500 the scale is 4,
        // giving 500x250. With a minimum of 400x400 it becomes min(5, 2.5) = 2.5, giving 800x400,
        // so the minimum wins over the maximum.
        float scale = Math.max(photoW / maxWidth, photoH / maxHeight);
        if (minWidth > 0 && minHeight > 0) {
            scale = Math.min(scale, Math.min(photoW / minWidth, photoH / minHeight));
        }
        // Never scales up: an image smaller than the maximum keeps its size.
        scale = Math.max(scale, 1);
        PhotoSize size = new PhotoSize();
        // Truncates: 1000 / 3 gives 333.
        size.w = (int) (photoW / scale);
        size.h = (int) (photoH / scale);
        // Without a path, the bitmap's hash code names the file. Two calls with the same path and
        // result size write to the same file.
        size.location = MD5Helper.createMD5(path == null ? String.valueOf(bitmap.hashCode()) : path) + "_";
        File file = new File(FileManager.getInstance().getDirectory(FileManager.MEDIA_DIR_CACHE),
                size.location + size.w + "_" + size.h + ".jpg");
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size.w, size.h, true);
        try {
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
        return size;
    }
}
