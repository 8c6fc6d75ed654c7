/*
 * Draws a view into an ARGB_8888 bitmap at its measured size, encodes it as PNG in memory and
 * writes the bytes to the external storage root under a name built from the current time.
 * saveScreenshot runs the steps in order: captureBitmap, then writeBitmapToFile, which names the
 * file through formatTimestamp.
 */
package com.alritor.feedback.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class is responsible for saving screenshot (view image) into external storage
 *
 */

public class ScreenshotSaver {

    /**
     * Returning from finally hands back savedFile, which is null when nothing was captured or
     * writing threw, so no IOException reaches the caller.
     */
    public File saveScreenshot(View view) {
        File savedFile = null;
        Bitmap bitmap = captureBitmap(view);
        try {
            if (null != bitmap) {
                savedFile = writeBitmapToFile(bitmap);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            return savedFile;
        }
    }

    private Bitmap captureBitmap(View view) {
        Bitmap bitmap = null;
        try {
            if (view != null) {
                // The view must already be measured; a zero width or height makes createBitmap
                // throw, and the catch below then leaves the bitmap null.
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    private File writeBitmapToFile(Bitmap bitmap) throws IOException {
        GregorianCalendar gcalendar = new GregorianCalendar();
        String timestamp = formatTimestamp(gcalendar);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 40 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos);
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "screen_" + timestamp + ".png";
        File file = new File(filePath);
        // The boolean result is ignored; if the name already exists, the stream below truncates
        // and overwrites it, as happens for two saves within the same minute.
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private String formatTimestamp(GregorianCalendar gregorianCalendar) {
        String timestamp = "";
        if (null != gregorianCalendar) {
            // Fields are joined without padding, so month 3, day 5, hour 9 and minute 7 end the
            // name in 35_97.
            timestamp = "" + gregorianCalendar.get(Calendar.YEAR) + (gregorianCalendar.get(Calendar.MONTH) + 1) + gregorianCalendar.get(Calendar.DAY_OF_MONTH) + "_" + gregorianCalendar.get(Calendar.HOUR_OF_DAY) + gregorianCalendar.get(Calendar.MINUTE);
        }
        return timestamp;
    }



}
