/*
 * Wraps one ProgressDialog that shows a fixed waiting text.
 */
package com.elredor.seniorfriends.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog.
 */
public class Showbuffer {
    private ProgressDialog progressDialog;

    /**
     * Returns this so that showing and storing fit in one expression. closedialog dismisses only
     * the dialog from the latest call, and it must not run before this one.
     */
    public Showbuffer showdialog(Context context) {
        progressDialog = ProgressDialog.show(context, null, "请稍候...");
        return this;
    }

    public void closedialog() {
        progressDialog.dismiss();
    }
}
