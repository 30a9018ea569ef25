/*
 * Checks the start state of MainActivity with no one logged in, and checks that the tab bar
 * switches tabs by showing and hiding fragments that stay resumed.
 */
package com.elredor.seniorfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.elredor.seniorfriends.view.main.activity.MainActivity;
import com.elredor.seniorfriends.view.main.fragment.HomeFragment;
import com.elredor.seniorfriends.view.main.fragment.MyFragment;

import org.junit.Test;

public class MainActivityTest extends JobTest {

    @Test
    public void startsWithBothTabsLoggedOut() {
        MainActivity activity = startMain().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        Fragment my = activity.getSupportFragmentManager().findFragmentByTag("my");
        assertTrue(home instanceof HomeFragment && home.isResumed() && home.isVisible());
        assertTrue(my instanceof MyFragment && my.isResumed() && my.isHidden());
        assertEquals("您当前暂未登录", text(activity, "home", R.id.memberdatenumber));
        assertEquals("立即登录", text(activity, "my", R.id.signoutid));
        activity.findViewById(R.id.tabmy).performClick();
        // The click commits the tab change without running it; executing the pending transactions
        // lets the visibility check see the result.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(my.isVisible() && home.isHidden() && home.isResumed());
    }
}
