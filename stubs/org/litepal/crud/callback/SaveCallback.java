// Stands in for LitePal's SaveCallback, written from the app's calls.
package org.litepal.crud.callback;

public interface SaveCallback {

    void onFinish(boolean success);
}
