// Stands in for LitePal's SaveExecutor, written from the app's calls: the save already ran; listen hands on its result.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {

    private final boolean success;

    public SaveExecutor(boolean success) {
        this.success = success;
    }

    public void listen(SaveCallback callback) {
        callback.onFinish(success);
    }
}
