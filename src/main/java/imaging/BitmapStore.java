package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the photos attached to transactions as JPEG files in the app's own files folder.
 */
public final class BitmapStore {

    /** The photos folder, created when missing. */
    public static File open(Context context) {
        File dir = new File(context.getFilesDir(), "photos");
        dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap to a new file in dir and returns its path. */
    public static String save(File dir, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("photo_", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
