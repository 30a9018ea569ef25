/*
 * Drives the my tab of MainActivity against the ApiServer: signing out, sharing, the feedback,
 * contact and cancellation entries, the avatar, and LoginActivity with an empty phone. Each test
 * that logs in uses its own phone number, because users stay on the server for the whole class.
 */
package com.elredor.seniorfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elredor.seniorfriends.view.main.activity.MainActivity;
import com.elredor.seniorfriends.view.sonview.my.ContactmeActivity;
import com.elredor.seniorfriends.view.sonview.my.FeedbackActivity;
import com.elredor.seniorfriends.view.sonview.my.login.LoginActivity;
import com.weixin.tool.util.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

public class MyJobsTest extends JobTest {

    @Test
    public void signOutClearsTheSessionOnBothTabs() throws Exception {
        String userID = login("13700000001");
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        idleUntil(() -> text(activity, "my", R.id.memberdatenumber).equals("您当前暂未开通会员"));
        server.setvip(userID, 1, new Date(System.currentTimeMillis() + 60 * 60 * 1000));
        // Pausing and resuming asks for the profile again. The home card is read right after the
        // resume and still shows the old text, while the my tab follows the new answer.
        controller.pause().resume();
        assertEquals("您当前暂未开通会员", text(activity, "home", R.id.memberdatenumber));
        // One hour left shows as one day, so a part day counts as a whole one.
        idleUntil(() -> text(activity, "my", R.id.memberdatenumber).equals("会员时长：1天"));

        view(activity, "my", R.id.signoutid).performClick();
        // These are checked without idling, so signing out clears the stored keys and both tabs
        // within the click itself.
        assertNull(SharedUtil.getString("userID"));
        assertNull(SharedUtil.getString("phonenumber"));
        assertNull(SharedUtil.getString("membershipduetime"));
        assertEquals("立即登录", text(activity, "my", R.id.signoutid));
        assertEquals("您当前暂未登录", text(activity, "home", R.id.memberdatenumber));
    }

    @Test
    public void shareSendsTheLinkOrAsksForLogin() throws Exception {
        MainActivity activity = startMain().get();
        view(activity, "my", R.id.rl1).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        activity = loggedIn("13700000002");
        view(activity, "my", R.id.rl1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.shareurl), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackContactAndCancelledCancellation() throws Exception {
        MainActivity activity = loggedIn("13700000003");
        view(activity, "my", R.id.rl2).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(activity).getComponent().getClassName());
        view(activity, "my", R.id.rl3).performClick();
        // The contact screen is built from the intent that the my tab started, so it sees the same
        // extras.
        ContactmeActivity contact = Robolectric.buildActivity(ContactmeActivity.class, next(activity)).setup().get();
        assertEquals("联系我们", contact.getTitle().toString());
        assertEquals(contact.getString(R.string.contactme), text(((android.view.ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0)));

        String userID = SharedUtil.getString("userID");
        view(activity, "my", R.id.rl6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel on the cancellation dialog only closes it: the stored userID and the server's
        // user both remain.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(userID, SharedUtil.getString("userID"));
        assertTrue(server.hasUser(userID));
    }

    @Test
    public void avatarAsksForLoginOrWechat() throws Exception {
        MainActivity activity = startMain().get();
        view(activity, "my", R.id.imagemyheard).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        activity = loggedIn("13700000004");
        assertEquals("绑定微信", text(activity, "my", R.id.mynametext));
        view(activity, "my", R.id.imagemyheard).performClick();
        // Robolectric has no WeChat app installed, so the click ends in this toast.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesAnEmptyPhoneWithoutARequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("");
        activity.findViewById(R.id.login).performClick();
        // The toast is read without idling the looper, so it comes from the click itself and not
        // from the server's code 0 answer, which would need the looper to run.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
