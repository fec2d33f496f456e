// Stands in for LitePal's SaveExecutor, written from the app's calls: the save runs after the call that asked for it
// has returned (here when the main looper next turns), then listen's callback has its result on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

import java.util.function.BooleanSupplier;

public class SaveExecutor {

    private SaveCallback callback;

    public SaveExecutor(BooleanSupplier save) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean success = save.getAsBoolean();
            if (callback != null) callback.onFinish(success);
        });
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
    }
}
