package tony.expance.manager;

import android.graphics.Bitmap;

import androidx.activity.result.ActivityResultCallback;

import java.util.concurrent.Executors;

import app.tasks.TaskRunnable;

/**
 * Receives the photo taken on CreateTransaction and saves it off the UI thread (the default branch
 * of TaskRunnable), which adds its path to the screen's attachments.
 */
public final class PhotoCallback implements ActivityResultCallback<Bitmap> {
    public final CreateTransaction activity;

    public PhotoCallback(CreateTransaction activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Bitmap bitmap) {
        if (bitmap != null) {
            Executors.newSingleThreadExecutor().execute(new TaskRunnable(-1, this, bitmap));
        }
    }
}
