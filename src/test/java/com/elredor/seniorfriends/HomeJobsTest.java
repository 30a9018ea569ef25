/*
 * Robolectric tests of the home tab's jobs, seen from outside: what MainActivity starts, which
 * toast or dialog appears, and the Constant values a scan would use. Helpers such as startMain,
 * view, next, text, login, server and idleUntil come from JobTest. installWechat runs before each
 * test, so the WeChat launch can resolve and overlays start out allowed.
 */
package com.elredor.seniorfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.elredor.seniorfriends.view.accessibility.senior.HalffriendnameActivity;
import com.elredor.seniorfriends.view.accessibility.senior.SelectnofriendnameActivity;
import com.elredor.seniorfriends.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.elredor.seniorfriends.view.main.activity.MainActivity;
import com.elredor.seniorfriends.view.sonview.my.login.LoginActivity;
import com.weixin.tool.util.Constant;
import com.weixin.tool.util.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Date;

public class HomeJobsTest extends JobTest {

    /** WeChat stands here as an installed package with a launcher activity; overlays are allowed. */
    @Before
    public void installWechat() {
        // Adds a MAIN/LAUNCHER filter so the package manager can resolve a launch intent for this
        // package, which the home tab's launch needs.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, filter);
        ShadowSettings.setCanDrawOverlays(true);
        // Constant is static and survives from one test to the next, so it is zeroed here to keep
        // one test's scan mode out of the next test.
        Constant.flagstart = 0;
    }

    /**
     * A launch means two effects together: WeChat as the next started activity and the floating
     * button service as the next started service.
     */
    private static void assertWechatLaunched(MainActivity activity) throws InterruptedException {
        assertEquals("com.tencent.mm", next(activity).getComponent().getPackageName());
        assertEquals(FloatingButtonService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void checkNeedsLoginAndOverlayPermission() throws Exception {
        MainActivity activity = startMain().get();
        // Not logged in: the check opens LoginActivity with a toast and does nothing else.
        view(activity, "home", R.id.gethalffriendlist).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());

        login("13900000001");
        // Logged in but overlays denied: only the settings screen opens. WeChat is not launched,
        // no service starts and flagstart stays 0, so the permission check comes before the scan
        // mode is set.
        ShadowSettings.setCanDrawOverlays(false);
        view(activity, "home", R.id.gethalffriendlist).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next(activity).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(0, Constant.flagstart);
    }

    @Test
    public void checkAsMemberLaunchesWechatAtOnce() throws Exception {
        // The membership ends one hour from now, so it counts as active. idleUntil waits for the
        // profile load that sets ismember.
        server.setvip(login("13900000002"), 1, new Date(System.currentTimeMillis() + 60 * 60 * 1000));
        MainActivity activity = startMain().get();
        idleUntil(() -> SharedUtil.getBoolean("ismember"));
        EditText fabulousnumber = (EditText) view(activity, "home", R.id.fabulousnumber);
        // Worked numbers: typing 5 gives powder 4, one less than typed, and clearing the field
        // gives 0.
        fabulousnumber.setText("5");
        view(activity, "home", R.id.gethalffriendlist).performClick();
        assertWechatLaunched(activity);
        assertEquals(51, Constant.flagstart);
        assertEquals(4, Constant.powder);
        fabulousnumber.setText("");
        view(activity, "home", R.id.gethalffriendlist).performClick();
        assertEquals(0, Constant.powder);
    }

    @Test
    public void checkAsNonMemberSpendsFreeUses() throws Exception {
        login("13900000003");
        MainActivity activity = startMain().get();
        view(activity, "home", R.id.gethalffriendlist).performClick();
        // A new non-member sees all ten free uses that App seeded, shown as 10/10. Here freecancel
        // is the 免费检测 button, and it proceeds to the launch.
        assertEquals("10/10", text(ShadowDialog.getLatestDialog().findViewById(R.id.freecount)));
        ShadowDialog.getLatestDialog().findViewById(R.id.freecancel).performClick();
        assertWechatLaunched(activity);

        // With the stored count at 0, the used-up dialog appears and nothing is started.
        SharedUtil.putInt("nofriendpyq", 0);
        view(activity, "home", R.id.gethalffriendlist).performClick();
        assertEquals("免费次数已用完，开通会员即可无限制使用哦~", text(ShadowDialog.getLatestDialog().findViewById(R.id.freetext)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void zombieCheckNeedsTheFirstPassList() throws Exception {
        login("13900000004");
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        view(activity, "home", R.id.getnotfriendlist).performClick();
        // Without the first-pass list, the zombie check refuses with a toast.
        assertEquals("请先检测朋友圈", ShadowToast.getTextOfLatestToast());
        SharedUtil.putString("halffriendlist", "{\"list\":[\"甲\",\"乙\"]}");
        // The pause and resume round trip gives the home tab a chance to reread the stored list
        // before the second click.
        controller.pause().resume();
        view(activity, "home", R.id.getnotfriendlist).performClick();
        assertWechatLaunched(activity);
        assertEquals(50, Constant.flagstart);
    }

    @Test
    public void nameListsShowTheirCountsAndNames() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        // With no lists saved, both buttons only show a toast.
        view(activity, "home", R.id.lookhalffriendname).performClick();
        assertEquals("先检测朋友圈", ShadowToast.getTextOfLatestToast());
        view(activity, "home", R.id.looknofriendname).performClick();
        assertEquals("先检测僵尸粉", ShadowToast.getTextOfLatestToast());

        SharedUtil.putString("halffriendlist", "{\"list\":[\"甲\",\"乙\"]}");
        SharedUtil.putString("nofriendnamelist", "{\"list\":[\"丙\"]}");
        controller.pause().resume();
        // The labels carry the list sizes: two names give 初筛名单(2) and one name gives 僵尸粉名单(1).
        assertEquals("初筛名单(2)", text(activity, "home", R.id.lookhalffriendname));
        assertEquals("僵尸粉名单(1)", text(activity, "home", R.id.looknofriendname));
        view(activity, "home", R.id.lookhalffriendname).performClick();
        assertEquals("乙", names(HalffriendnameActivity.class, next(activity)).getItemAtPosition(1));
        view(activity, "home", R.id.looknofriendname).performClick();
        // The zombie screen receives the extra that selects nofriendnamelist, so it shows 丙 and
        // not the first-pass names.
        ListView names = names(SelectnofriendnameActivity.class, next(activity));
        assertEquals(1, names.getCount());
        assertEquals("丙", names.getItemAtPosition(0));
    }

    /**
     * Checks that the intent targets the expected class, then builds that screen from the intent
     * and returns the ListView it set as its content view.
     */
    private static ListView names(Class<? extends HalffriendnameActivity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (ListView) ((android.view.ViewGroup) Robolectric.buildActivity(screen, intent).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void floatingButtonBringsTheAppBack() {
        // create runs onCreate, which alone adds the button; exactly one view in the window
        // manager shows that.
        FloatingButtonService service = Robolectric.buildService(FloatingButtonService.class).create().get();
        ShadowWindowManagerImpl windowManager = (ShadowWindowManagerImpl) shadowOf(service.getSystemService(android.view.WindowManager.class));
        assertEquals(1, windowManager.getViews().size());
        windowManager.getViews().get(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        // The click reopens MainActivity and the service stops itself.
        assertEquals(true, shadowOf(service).isStoppedBySelf());
    }
}
