// Stands in for LitePal's UpdateOrDeleteExecutor, written from the app's calls: the work already ran; listen hands on the row count.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor {

    private final int rowsAffected;

    public UpdateOrDeleteExecutor(int rowsAffected) {
        this.rowsAffected = rowsAffected;
    }

    public void listen(UpdateOrDeleteCallback callback) {
        callback.onFinish(rowsAffected);
    }
}
