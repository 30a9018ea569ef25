/*
 * Tests the screens whose outcome depends on ApiServer's answers: the banner and where its pages
 * lead, the member check of page 4, the profile and membership text on both tabs, unknown users,
 * cancellation, a request left in flight, and pull to refresh. Membership is set with setvip,
 * because the server has no payment. The app is made to ask again by pausing and resuming
 * MainActivity or by refreshing the my tab. The server has no user with the userID "gone", and it
 * answers such a userID with code -2.
 */
package com.elredor.seniorfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elredor.seniorfriends.entity.FirstEvent;
import com.elredor.seniorfriends.view.accessibility.senior.WechatNoFriendsActivity;
import com.elredor.seniorfriends.view.main.activity.MainActivity;
import com.elredor.seniorfriends.view.main.activity.WebviewActivity;
import com.elredor.seniorfriends.view.sonview.my.ContactmeActivity;
import com.elredor.seniorfriends.view.sonview.my.invitation.InvitationActivity;
import com.elredor.seniorfriends.view.sonview.my.login.LoginActivity;
import com.elredor.seniorfriends.view.sonview.my.member.MemberActivity;
import com.weixin.tool.util.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class ServerJobsTest extends JobTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static ViewPager banner(MainActivity activity) throws InterruptedException {
        // This ConvenientBanner adds its ViewPager as child 0. The adapter is set only after the
        // groupon answer arrives, so the pager has no pages before the wait ends.
        ViewPager pager = (ViewPager) ((ConvenientBanner) view(activity, "home", R.id.convenientBanner)).getChildAt(0);
        idleUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    private static Intent click(MainActivity activity, ViewPager pager, int position) throws InterruptedException {
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        return next(activity);
    }

    @Test
    public void bannerPagesFollowTheirApproute() throws Exception {
        MainActivity activity = startMain().get();
        ViewPager pager = banner(activity);
        // There is one page for each line of banners.txt that is neither blank nor a comment.
        assertEquals(7, pager.getAdapter().getCount());
        Intent intent = click(activity, pager, 0);
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://shop.example/appH5/activity.html", intent.getStringExtra("url"));
        assertEquals(MemberActivity.class.getName(), click(activity, pager, 1).getComponent().getClassName());
        assertEquals(MemberActivity.class.getName(), click(activity, pager, 2).getComponent().getClassName());
        assertEquals(InvitationActivity.class.getName(), click(activity, pager, 3).getComponent().getClassName());
        intent = click(activity, pager, 5);
        assertEquals(ContactmeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        intent = click(activity, pager, 6);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The server puts the request's host, which is the baseurl, in front of each link, so page
        // 6 carries its path from banners.txt.
        assertEquals(activity.getString(R.string.baseurl) + "banner/6.png", intent.getStringExtra("url"));
        ((View) pager.getAdapter().instantiateItem(pager, 4)).performClick();
        assertEquals("该功能需要开通会员才能使用哦~", text(ShadowDialog.getLatestDialog().findViewById(R.id.freetext)));
        // Click logs are sent in the background. Each entry is "userID type", and the userID part
        // reads null because no one is logged in.
        idleUntil(() -> server.clicks.containsAll(java.util.Arrays.asList("null 25", "null 6", "null 23", "null 24")));
    }

    @Test
    public void memberOnlyPageFollowsTheServersAnswer() throws Exception {
        String userID = login("13800000004");
        MainActivity nonmember = startMain().get();
        // The test expects this screen both for a non-member, whom the server answers with -3,
        // and, after setvip, for a member, answered with 1.
        assertEquals(WechatNoFriendsActivity.class.getName(), click(nonmember, banner(nonmember), 4).getComponent().getClassName());
        server.setvip(userID, 1, new Date(System.currentTimeMillis() + DAY));
        MainActivity member = startMain().get();
        assertEquals(WechatNoFriendsActivity.class.getName(), click(member, banner(member), 4).getComponent().getClassName());
        // Each of the two clicks sent exactly one addAPPBehavior request.
        assertEquals(2, server.behaviors.size());

        MainActivity unknown = startMain().get();
        // Waiting for the logged-in profile lets the start-up profile request go out with the real
        // userID. Only after that is the userID swapped for one the server doesn't have.
        idleUntil(() -> text(unknown, "my", R.id.signoutid).equals("退出登录"));
        SharedUtil.putString("userID", "gone");
        // For that userID the server answers -2, and the app drops the session and opens
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), click(unknown, banner(unknown), 4).getComponent().getClassName());
        assertNull(SharedUtil.getString("userID"));
    }

    @Test
    public void loginFillsProfileAndBothCardsFollowMembership() throws Exception {
        String userID = login("13800000001");
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        idleUntil(() -> text(activity, "my", R.id.mynametext).equals("绑定微信"));
        // getUserInfo sends the phone Base64-encoded, so the plain number here shows that the app
        // decodes it.
        assertEquals("13800000001", text(activity, "my", R.id.myphone));
        assertEquals("账号：", text(activity, "my", R.id.mynumber).substring(0, 3));
        assertEquals("退出登录", text(activity, "my", R.id.signoutid));
        assertEquals("您当前暂未开通会员", text(activity, "my", R.id.memberdatenumber));

        // The due time is 36 hours ahead and the my tab shows 2 days, so part days round up.
        server.setvip(userID, 1, new Date(System.currentTimeMillis() + DAY + DAY / 2));
        controller.pause().resume();
        idleUntil(() -> text(activity, "my", R.id.memberdatenumber).equals("会员时长：2天"));
        // As in the sign-out test, the home card is read only on a further resume after the my tab
        // has shown the new answer.
        controller.pause().resume();
        assertEquals("会员时长：2天", text(activity, "home", R.id.memberdatenumber));

        // A due time a day in the past gives the expired text. A new user gets the non-member text
        // instead, because login sets its due time equal to its registration time.
        server.setvip(userID, 1, new Date(System.currentTimeMillis() - DAY));
        controller.pause().resume();
        idleUntil(() -> text(activity, "my", R.id.memberdatenumber).equals("会员已到期"));
        controller.pause().resume();
        assertEquals("会员已到期", text(activity, "home", R.id.memberdatenumber));
    }

    @Test
    public void unknownUserDropsTheSession() throws Exception {
        SharedUtil.putString("userID", "gone");
        SharedUtil.putString("username", "绑定微信");
        MainActivity activity = startMain().get();
        // MainActivity's own profile request at start gets -2, and the app opens LoginActivity and
        // clears both stored keys.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertNull(SharedUtil.getString("userID"));
        assertNull(SharedUtil.getString("username"));
    }

    @Test
    public void cancellationRemovesTheUser() throws Exception {
        MainActivity activity = loggedIn("13800000002");
        String userID = SharedUtil.getString("userID");
        // An account already removed elsewhere: the server refuses, and the session stays.
        SharedUtil.putString("userID", "gone");
        view(activity, "my", R.id.rl6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleUntil(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退出登录", text(activity, "my", R.id.signoutid));
        assertEquals("gone", SharedUtil.getString("userID"));
        SharedUtil.putString("userID", userID);
        view(activity, "my", R.id.rl6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleUntil(() -> text(activity, "my", R.id.signoutid).equals("立即登录"));
        assertFalse(server.hasUser(userID));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheAppDropsTheProfileRequest() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava 1 accepts only one registered error handler, so the finally block resets the
        // plugins to let other tests register again.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            ActivityController<MainActivity> controller = startMain();
            SharedUtil.putString("userID", "gone");
            EventBus.getDefault().post(new FirstEvent("MyFragment"));
            // The profile request is in flight when the app is left: its answer must not reach the
            // detached tab.
            controller.pause().stop().destroy();
            // The sleep gives the error answer time to arrive and post back. Idling then runs
            // whatever it posted, so an error delivered to the destroyed tab would land in errors.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
    }

    @Test
    public void openMemberCountsTheClick() throws Exception {
        MainActivity activity = startMain().get();
        view(activity, "home", R.id.oppenmember).performClick();
        assertEquals(MemberActivity.class.getName(), next(activity).getComponent().getClassName());
        // When logged out, the open-member button logs its click with type 7 and a null userID.
        idleUntil(() -> server.clicks.contains("null 7"));
    }

    @Test
    public void pullToRefreshReloadsTheProfile() throws Exception {
        String userID = login("13800000003");
        MainActivity activity = startMain().get();
        idleUntil(() -> text(activity, "my", R.id.memberdatenumber).equals("您当前暂未开通会员"));
        server.setvip(userID, 1, new Date(System.currentTimeMillis() + DAY / 2));
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view(activity, "my", R.id.srl);
        layout.setRefreshing(true);
        // setRefreshing(true) doesn't call the refresh listener, so the test takes the private
        // mListener by reflection and calls it the way a user's pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The my tab ends the refresh once the profile answer is in; 12 hours left shows as 1 day.
        idleUntil(() -> !layout.isRefreshing());
        assertEquals("会员时长：1天", text(activity, "my", R.id.memberdatenumber));
    }
}
