// Stand-in for the OpenCV-based TClip library: the native code is not here; the raw resource it reads is really copied out.
package com.opencv;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TClip {

    /**
     * Copies the raw resource resId to the file fileName in the app's private "cascade" folder
     * and returns that file's path, or null when it cannot be copied.
     */
    public static String extractRawResource(Context context, String fileName, int resId) {
        File file = new File(context.getDir("cascade", Context.MODE_PRIVATE), fileName);
        try (InputStream in = context.getResources().openRawResource(resId);
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | Resources.NotFoundException e) {
            Log.e("TClip", "cannot copy raw resource " + fileName, e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
