/*
 * Builds and shows a one-field input dialog. An EditText capped at maxLength characters becomes
 * the view of an AlertDialog whose only button passes the field's current text to a StrCallBack.
 */
package com.ralnolor.ooxxrecord.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    /**
     * Called from the button's click handler with the raw text, so callers do their own checks for
     * empty or bad input.
     */
    public interface StrCallBack {
        void onStrReturn(String strWord);
    }

    /**
     * A dialog with one input; its button hands the typed text, empty or not, to the callback.
     */
    public static void createEditTextDialog(Context context, String title, String hint, String buttonText,
                                            int inputType, int maxLength, final StrCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(inputType);
        // Setting the array replaces any filters the EditText had, and the length filter stops
        // typing or pasting past maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onStrReturn(editText.getText().toString());
                    }
                })
                .create();
        // 20 dp in pixels, e.g. 40 px at density 2.0, used as the left and right padding around
        // the input.
        int spacing = (int) (20 * context.getResources().getDisplayMetrics().density);
        // The view is set on the created dialog before show(), so it appears in the dialog's
        // custom area with that side padding.
        dialog.setView(editText, spacing, 0, spacing, 0);
        dialog.show();
    }
}
