/*
 * Shows a toast with the given text; the two methods differ only in the duration they pass to
 * Toast.makeText.
 */
package com.ralnolor.ooxxrecord.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
