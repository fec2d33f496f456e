// Stands in for LitePal's UpdateOrDeleteCallback, written from the app's calls.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
