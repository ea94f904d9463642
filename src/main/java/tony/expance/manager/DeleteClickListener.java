package tony.expance.manager;

import android.content.DialogInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tony.expance.manager.Database.AppDatabaseObject;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final ManageTemplate template;
    public final int itemId;

    public DeleteClickListener(ManageTemplate template, int itemId) {
        this.template = template;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The delete runs on a new single-thread executor so the database call stays off the UI
        // thread, and the executor is shut down once it is done. The dialog closes first and does
        // not wait for the delete.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                DeleteClickListener listener = DeleteClickListener.this;
                AppDatabaseObject.getInstance(listener.template.getApplicationContext()).templateDao().deleteById(listener.itemId);
            }
        });
        executor.shutdown();
    }
}
