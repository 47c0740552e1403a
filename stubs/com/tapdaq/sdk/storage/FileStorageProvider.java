/* Stand-in for the mediation host, which cannot be had here: its file storage, in the app's files folder. */
package com.tapdaq.sdk.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorageProvider {
    private final File mFolder;

    private FileStorageProvider(Context context) {
        mFolder = context.getFilesDir();
    }

    public static FileStorageProvider getInstance(Context context) {
        return new FileStorageProvider(context);
    }

    public void saveFile(String name, InputStream in) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(mFolder, name))) {
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; )
                out.write(buffer, 0, count);
        }
    }

    /** The stored image, or null when there is none. */
    public Bitmap loadImage(String name) {
        return BitmapFactory.decodeFile(new File(mFolder, name).getPath());
    }
}
