/*
 * Base class for the Robolectric tests. One ApiServer per test class answers the app's HTTP
 * requests on the port of the baseurl string, and the helpers drive LoginActivity and
 * MainActivity. They wait for asynchronous answers by pumping the main looper. The server keeps
 * its users in memory from the first test method of a class to the last, so each test logs in with
 * its own phone number, because a number that is used twice gets back the same userID. Views
 * inside the tab fragments are found by the tags "home" and "my".
 */
package com.elredor.seniorfriends;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elredor.seniorfriends.view.main.activity.MainActivity;
import com.elredor.seniorfriends.view.sonview.my.login.LoginActivity;
import com.weixin.tool.util.SharedUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the stand-in API server on the port of the baseurl setting, and starts the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Static because JUnit runs BeforeClass and AfterClass only on static methods; every test
     * method of a subclass talks to this one instance.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(ApiServer.port());
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, while the requests of the app come back. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep, so roughly five seconds pass before the test
        // fails. Answers come in on other threads and post back to the main looper, so each round
        // first runs what is queued and then checks done.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Logs in through LoginActivity and returns the userID that the server gave. */
    protected static String login(String phone) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        activity.findViewById(R.id.login).performClick();
        // The userID is read once LoginActivity is finishing, so this relies on the app storing it
        // before it closes the screen.
        idleUntil(() -> activity.isFinishing());
        return SharedUtil.getString("userID");
    }

    /** Logs in and starts MainActivity, once the my tab shows the profile. */
    protected static MainActivity loggedIn(String phone) throws InterruptedException {
        login(phone);
        MainActivity activity = startMain().get();
        idleUntil(() -> text(activity, "my", R.id.signoutid).equals("退出登录"));
        return activity;
    }

    protected static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static View view(MainActivity activity, String tab, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(id);
    }

    protected static String text(MainActivity activity, String tab, int id) {
        return text(view(activity, tab, id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Runs the main looper until the app starts a screen, and returns its intent. */
    protected static Intent next(MainActivity activity) throws InterruptedException {
        Intent[] intent = new Intent[1];
        // The one-element array lets the lambda hand back the intent. getNextStartedActivity
        // removes the intent it returns, so repeated calls give successive starts.
        idleUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }
}
