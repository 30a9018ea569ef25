/*
 * All four public entry points go through show. show inflates dialog_free, fills the text and the
 * optional count, and wires two buttons. 开通会员 always dismisses the dialog and opens
 * MemberActivity. The second button's label varies: it dismisses the dialog, then calls the
 * listener only when one was passed.
 */
package com.elredor.seniorfriends.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elredor.seniorfriends.R;
import com.elredor.seniorfriends.view.sonview.my.member.MemberActivity;

/**
 * The dialogs that offer membership to a non-member: a text, an optional count of free uses, 开通会员
 * (opens MemberActivity) and a second button.
 */
public class Showdiogfree {
    public interface Isfreelistener {
        void onCancelfree();
    }

    /**
     * Reassigned on every show. The click handlers read this field when a click happens, so one
     * instance should show one dialog at a time.
     */
    private AlertDialog alertDialog;

    /**
     * Free uses are left: 免费检测 closes the dialog and calls isfreelistener.
     */
    public void start(Context context, String text, String count, Class<?> cls, Isfreelistener isfreelistener) {
        // The count is shown exactly as given, for example "10/10" on the home check. This is the
        // only entry that passes a listener, so only here does the second button lead on to the
        // check.
        show(context, text, count, "免费检测", isfreelistener);
    }

    /**
     * Free uses are used up.
     */
    public void end(Context context) {
        // A null count hides the count view, and a null listener makes 取消 only close the dialog.
        show(context, "免费次数已用完，开通会员即可无限制使用哦~", null, "取消", null);
    }

    /**
     * The feature is for members only.
     */
    public void showdiogDiamonds(Activity activity, String text) {
        show(activity, text, null, "取消", null);
    }

    /**
     * Same as showdiogDiamonds, but with the remaining count visible.
     */
    public void showdiogfreefrequencys(Activity activity, String text, String count) {
        show(activity, text, count, "取消", null);
    }

    private void show(final Context context, String text, String count, String cancel, final Isfreelistener isfreelistener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_free, null);
        ((TextView) view.findViewById(R.id.freetext)).setText(text);
        TextView freecount = view.findViewById(R.id.freecount);
        // GONE rather than INVISIBLE, so the layout closes the gap when there is no count.
        if (count == null) {
            freecount.setVisibility(View.GONE);
        } else {
            freecount.setText(count);
        }
        view.findViewById(R.id.freemember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                context.startActivity(new Intent(context, MemberActivity.class));
            }
        });
        Button freecancel = view.findViewById(R.id.freecancel);
        freecancel.setText(cancel);
        freecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (isfreelistener != null) {
                    isfreelistener.onCancelfree();
                }
            }
        });
        // The dialog is created and stored before show, so alertDialog is already set when any
        // button can be clicked.
        alertDialog = new AlertDialog.Builder(context, R.style.TransparentDialog).setView(view).create();
        alertDialog.show();
    }
}
