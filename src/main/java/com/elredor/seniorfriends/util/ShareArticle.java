/*
 * Builds a two-button AlertDialog around a URL. The positive button hands the URL as plain text to
 * whichever app the user picks. The negative button reports back through Isshowlistener.
 */
package com.elredor.seniorfriends.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a link; 分享 sends it through the system's share chooser.
 */
public class ShareArticle {
    /**
     * Only the 取消 button calls onCancel. Closing the dialog with the back key or through the share
     * button does not.
     */
    public interface Isshowlistener {
        void onCancel();
    }

    public void showDialog(final Context context, final String url, final Isshowlistener isshowlistener) {
        new AlertDialog.Builder(context)
                .setTitle("分享给好友")
                .setMessage(url)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                        // createChooser shows the picker every time, even when the user has set a
                        // default app for sharing text.
                        context.startActivity(Intent.createChooser(intent, "分享到"));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isshowlistener is called without a null check, so callers must pass a
                        // listener.
                        isshowlistener.onCancel();
                    }
                })
                .show();
    }
}
