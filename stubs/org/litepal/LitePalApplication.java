// Stands in for LitePal's LitePalApplication, written from the app's calls (the manifest's application class).
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
