/*
 * Draws a laid-out view into a bitmap, writes it as a PNG under DCIM on external storage, and
 * registers the file with the MediaStore images table. saveViewToGallery returns the path together
 * with whether the MediaStore insert returned a Uri. It returns a null path and false if the
 * directory can't be made or writing fails. shareViewAsImage saves first and opens a share chooser
 * only when that flag is true.
 */
package com.welritor.erp.library.bi;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;

import com.welritor.erp.library.StringResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportImageSaver {

    public static Pair<String, Boolean> saveViewToGallery(Context context, View view) {
        // The pattern gives 14 digits down to the second, so two saves in the same second get the
        // same name, and FileOutputStream overwrites the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String title = String.format("acmesoft_bi_%s", timeStamp);
        long date = System.currentTimeMillis();
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/DCIM");
        // mkdirs runs only when DCIM is absent; if it fails, the method returns a null path and
        // false.
        if (!dir.exists() && !dir.mkdirs()) {
            return new Pair<>(null, false);
        }
        String fullPath = dir.getAbsolutePath() + "/" + title + ".png";
        try {
            FileOutputStream out = new FileOutputStream(fullPath);
            Bitmap bitmap = renderViewToBitmap(context, view);
            // PNG is lossless, so the quality value 100 has no effect. A view with zero width or
            // height makes Bitmap.createBitmap throw IllegalArgumentException, which this catch
            // doesn't handle.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<>(null, false);
        }
        // The length is read after close, so it counts all bytes written.
        long length = new File(fullPath).length();
        ContentValues values = new ContentValues(8);
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "AcmesoftChart Save");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, fullPath);
        values.put(MediaStore.Images.ImageColumns.SIZE, length);
        // A null Uri gives false, but the PNG stays on disk and its path is still returned.
        boolean status = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null;
        return new Pair<>(fullPath, status);
    }

    public static boolean shareViewAsImage(Context context, String title, View view) {
        Pair<String, Boolean> result = saveViewToGallery(context, view);
        // Shares only when the MediaStore insert succeeded, using a file Uri built from the saved
        // path.
        if (result != null && result.second) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(result.first)));
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(StringResources.app_name));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, title);
            // NEW_TASK lets the chooser start when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, title));
            return true;
        }
        return false;
    }

    private static Bitmap renderViewToBitmap(Context context, View view) {
        // RGB_565 has no alpha channel, so the background drawable, or white if there is none, is
        // painted first to fill every pixel before the view draws over it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }
}
