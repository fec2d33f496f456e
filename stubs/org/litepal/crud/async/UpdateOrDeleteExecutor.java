// Stands in for LitePal's UpdateOrDeleteExecutor, written from the app's calls: the work runs after the call that asked
// for it has returned (here when the main looper next turns), then listen's callback has the row count on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.function.IntSupplier;

public class UpdateOrDeleteExecutor {

    private UpdateOrDeleteCallback callback;

    public UpdateOrDeleteExecutor(IntSupplier work) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int rowsAffected = work.getAsInt();
            if (callback != null) callback.onFinish(rowsAffected);
        });
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
    }
}
