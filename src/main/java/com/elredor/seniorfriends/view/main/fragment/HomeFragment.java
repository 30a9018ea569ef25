/*
 * Builds the home screen, which has three parts: a login-gated launcher for two detection runs in
 * the app with package com.tencent.mm, a membership status card, and a banner filled from the
 * server. State is shared through SharedUtil preferences and static Constant fields. Click
 * handlers set Constant.flagstart (and Constant.powder for the first run), then launch the other
 * app and start FloatingButtonService. refreshtype reloads the saved name lists on every resume.
 * onResume also redraws the membership card through setmembervip and registers for EventBus;
 * onPause unregisters. Requests run on an io thread, deliver on the main thread, and sit in a
 * CompositeSubscription that is cleared in onDestroyView.
 */
package com.elredor.seniorfriends.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.weixin.tool.entitys.Groupnameentity;
import com.weixin.tool.util.Constant;
import com.weixin.tool.util.SharedUtil;
import com.elredor.seniorfriends.R;
import com.elredor.seniorfriends.api.ApiRetrofit;
import com.elredor.seniorfriends.entity.Bannerentity;
import com.elredor.seniorfriends.entity.Codeentity;
import com.elredor.seniorfriends.entity.FirstEvent;
import com.elredor.seniorfriends.util.NetWorkUtils;
import com.elredor.seniorfriends.util.Showdiogfree;
import com.elredor.seniorfriends.view.accessibility.addfriend.AutomaticverificationActivity;
import com.elredor.seniorfriends.view.accessibility.addfriend.WechatAddGroupChatFriendsActivity;
import com.elredor.seniorfriends.view.accessibility.addfriend.WechatAddGroupFriendsActivity;
import com.elredor.seniorfriends.view.accessibility.addfriend.WechatAddNearbyActivity;
import com.elredor.seniorfriends.view.accessibility.groupsend.WechatGroupSendGroupActivity;
import com.elredor.seniorfriends.view.accessibility.senior.HalffriendnameActivity;
import com.elredor.seniorfriends.view.accessibility.senior.SelectnofriendnameActivity;
import com.elredor.seniorfriends.view.accessibility.senior.WechatForwardActivity;
import com.elredor.seniorfriends.view.accessibility.senior.WechatFriendsActivity;
import com.elredor.seniorfriends.view.accessibility.senior.WechatNoFriendsActivity;
import com.elredor.seniorfriends.view.accessibility.senior.WechatSportsActivity;
import com.elredor.seniorfriends.view.accessibility.wechatphonetutil.FloatingButtonService;
import com.elredor.seniorfriends.view.accessibility.wechatphonetutil.Permissionutil;
import com.elredor.seniorfriends.view.main.activity.WebviewActivity;
import com.elredor.seniorfriends.view.sonview.my.ContactmeActivity;
import com.elredor.seniorfriends.view.sonview.my.invitation.InvitationActivity;
import com.elredor.seniorfriends.view.sonview.my.login.LoginActivity;
import com.elredor.seniorfriends.view.sonview.my.member.MemberActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeFragment extends Fragment {
    private ConvenientBanner convenientBanner;
    /**
     * Starting count for the first detection run. Refilled from "lookfriendsize" in refreshtype
     * and read into Constant.powder when the detect button is pressed.
     */
    private EditText fabulousnumber;
    /**
     * Banner items, appended from each successful banner response and handed to the banner as its
     * page list. It is recreated in onCreateView, so a rebuilt view starts empty.
     */
    private List<Bannerentity.DataBean> localImages;
    private TextView lookhalffriendname;
    private TextView looknofriendname;
    private TextView memberdatenumber;
    private TextView membertext;
    private RelativeLayout memberid;
    /**
     * Names from the saved "nofriendnamelist" JSON, replaced in refreshtype. When it is empty, the
     * button that views these names shows a toast instead of opening the list screen.
     */
    private List<String> nameslist = new ArrayList<>();
    /**
     * Names from the saved "halffriendlist" JSON. When it is empty, both the view button for this
     * list and the delete-run button refuse to continue.
     */
    private List<String> halfnameslist = new ArrayList<>();
    /**
     * True while a behaviour report from addAPPBehavior is outstanding; used to drop repeated
     * clicks.
     */
    boolean reporting = false;
    private Button oppenmember;
    // The requests in flight, dropped when the view goes so that no answer reaches a detached page.
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reptile, container, false);
        // The rest of onCreateView binds each view and its click handler. The banner request is
        // the last step, after convenientBanner is bound, so the response always has a banner to
        // fill.
        fabulousnumber = view.findViewById(R.id.fabulousnumber);
        //一键检测
        view.findViewById(R.id.gethalffriendlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "userID" in preferences counts as logged out. The handler opens login
                // and stops there.
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getContext(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    // When the permission check returns false, this handler does nothing more.
                    if (Permissionutil.ispremission(getContext())) {
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        // Stores the run mode in a static field shared with other classes. This
                        // handler uses 51, the delete handler uses 50, and message clearing in
                        // addAPPBehavior uses 23.
                        Constant.flagstart = 51;
                        // Constant.powder becomes the typed number minus one, floored at zero. For
                        // example, "5" gives 4, while "1", "0" and empty text all give 0.
                        if (!TextUtils.isEmpty(fabulousnumber.getText().toString())) {
                            int startdetectionnumber = Integer.parseInt(fabulousnumber.getText().toString());
                            if (startdetectionnumber <= 1) {
                                Constant.powder = 0;
                            } else {
                                Constant.powder = Integer.parseInt(fabulousnumber.getText().toString()) - 1;
                            }
                        } else {
                            Constant.powder = 0;
                        }
                        // Members launch straight away. Non-members go through the free-quota
                        // check below.
                        if (SharedUtil.getBoolean("ismember")) {
                            startActivity(intent);
                            getContext().startService(new Intent(getContext(), FloatingButtonService.class));
                        } else {
                            // A non-zero "nofriendpyq" count shows the quota dialog with the count
                            // shown as "n/10", and the launch happens only from its onCancelfree
                            // callback. A zero count shows the end dialog and nothing is launched.
                            if (SharedUtil.getInt("nofriendpyq") != 0) {
                                new Showdiogfree().start(getContext(), "非会员只能免费检测10个用户哦~，开通会员即可无限制使用哦~", SharedUtil.getInt("nofriendpyq") + "/10", WechatForwardActivity.class, new Showdiogfree.Isfreelistener() {
                                    @Override
                                    public void onCancelfree() {
                                        startActivity(intent);
                                        getContext().startService(new Intent(getContext(), FloatingButtonService.class));
                                    }
                                });
                            } else {
                                new Showdiogfree().end(getContext());
                            }
                        }
                    }
                }
            }
        });
        lookhalffriendname = view.findViewById(R.id.lookhalffriendname);
        // setFlags replaces every paint flag, so anti-aliasing has to be listed next to the
        // underline or it would be lost.
        lookhalffriendname.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        lookhalffriendname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // halfnameslist is read at click time, so it reflects the latest refreshtype
                // rather than the state when the view was created.
                if (halfnameslist == null || halfnameslist.size() == 0) {
                    Toast.makeText(getContext(), "先检测朋友圈", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), HalffriendnameActivity.class);
                    startActivity(intent);
                }
            }
        });
        //点击删除，僵尸粉
        view.findViewById(R.id.getnotfriendlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getContext(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    if (Permissionutil.ispremission(getContext())) {
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        // The delete run needs a non-empty list from the first run, so flagstart
                        // is set and the other app is launched only after that check.
                        if (halfnameslist == null || halfnameslist.size() == 0) {
                            Toast.makeText(getContext(), "请先检测朋友圈", Toast.LENGTH_SHORT).show();
                        } else {
                            Constant.flagstart = 50;
                            startActivity(intent);
                            getContext().startService(new Intent(getContext(), FloatingButtonService.class));
                        }
                    }
                }
            }
        });
        looknofriendname = view.findViewById(R.id.looknofriendname);
        looknofriendname.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        looknofriendname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same emptiness gate, here on the list of the second run. The "type" extra
                // tells the list screen which list to show.
                if (nameslist == null || nameslist.size() == 0) {
                    Toast.makeText(getContext(), "先检测僵尸粉", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), SelectnofriendnameActivity.class);
                    intent.putExtra("type", "NoFriends");
                    startActivity(intent);
                }
            }
        });
        memberdatenumber = view.findViewById(R.id.memberdatenumber);
        membertext = view.findViewById(R.id.membertext);
        memberid = view.findViewById(R.id.memberid);
        oppenmember = view.findViewById(R.id.oppenmember);
        oppenmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged with code "7" before the network check, so it is logged even
                // when offline.
                LoginActivity.bannerClickLog("7");
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    startActivity(new Intent(getContext(), MemberActivity.class));
                } else {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }

            }
        });
        convenientBanner = view.findViewById(R.id.convenientBanner);
        localImages = new ArrayList<>();
        // Called once per view creation. The response fills the banner later on the main thread.
        getbannerlist();
        return view;
    }

    /**
     * Requests the banner items and, on code 1, appends them to localImages. It then configures
     * the banner with a 3000 ms auto-turn, two indicator drawables, left-aligned indicators and a
     * click handler keyed on each item's approute.
     */
    private void getbannerlist() {
        subscriptions.add(ApiRetrofit.getInstance().getApiService().groupon()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Subscriber<Bannerentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the banner stays without pages.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Bannerentity response) {
                        System.out.println(response);
                        // Any code other than 1 leaves the banner untouched.
                        if (response.getCode() == 1) {
                            for (Bannerentity.DataBean list1 : response.getData()) {
                                localImages.add(list1);
                            }
                            //网络加载例子
                            convenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            // The banner asks for one holder per page through this
                                            // factory, so each page gets its own
                                            // NetworkImageHolderView and ImageView.
                                            return new NetworkImageHolderView();
                                        }
                                    }, localImages).startTurning(3000).setPageIndicator(new int[]{R.drawable.page, R.drawable.page_now})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT).setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // position indexes response.getData() directly. This matches
                                    // the pages because localImages starts empty for this view and
                                    // is filled in the same order. An approute outside 0 to 6 does
                                    // nothing.
                                    switch (response.getData().get(position).getApproute()) {
                                        // Logs code "25" and opens the member screen with a "url"
                                        // extra, without the network check used by routes 1 and 2.
                                        case 0:
                                            LoginActivity.bannerClickLog("25");
                                            Intent activityIntent = new Intent(getActivity(), MemberActivity.class);
                                            activityIntent.putExtra("url", "https://shop.example/appH5/activity.html");
                                            startActivity(activityIntent);
                                            break;
                                        // Logs code "5" when the "Discount" flag is set and "6"
                                        // otherwise, then opens the member screen only if the
                                        // network is available.
                                        case 1://折扣
                                            if (SharedUtil.getBoolean("Discount")) {
                                                LoginActivity.bannerClickLog("5");
                                            } else {
                                                LoginActivity.bannerClickLog("6");
                                            }
                                            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                                                startActivity(new Intent(getContext(), MemberActivity.class));
                                            } else {
                                                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 2:
                                            //续费
                                            LoginActivity.bannerClickLog("23");
                                            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                                                startActivity(new Intent(getContext(), MemberActivity.class));
                                            } else {
                                                Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 3://邀请有礼
                                            startActivity(new Intent(getActivity(), InvitationActivity.class));
                                            break;
                                        // When logged in, the screen is not opened here.
                                        // addAPPBehavior is called with type 11, and the screen
                                        // opens only from its server answer (code 1 or -3). When
                                        // logged out, a dialog is shown instead.
                                        case 4://转账检测僵尸
                                            LoginActivity.bannerClickLog("24");
                                            //转账检测僵尸粉
                                            if (SharedUtil.getString("userID") != null) {
                                                addAPPBehavior("云助手", "转账检测僵尸粉", 11);
                                            } else {
                                                new Showdiogfree().showdiogDiamonds(getActivity(), "该功能需要开通会员才能使用哦~");
                                            }
                                            break;
                                        case 5:
                                            // Opens the contact screen with a title extra and an
                                            // integer "type" of 1.
                                            Intent telkefu = new Intent(getActivity(), ContactmeActivity.class);
                                            telkefu.putExtra("title", "联系我们");
                                            telkefu.putExtra("type", 1);
                                            startActivity(telkefu);
                                            break;
                                        case 6://网页
                                            // Opens the web screen at the item's link. The same
                                            // link field also serves as the image URL in
                                            // NetworkImageHolderView.
                                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                            intent.putExtra("title", "  ");
                                            intent.putExtra("url", response.getData().get(position).getLink());
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        // Order on resume: redraw the membership card, subscribe to FirstEvent so later changes
        // redraw it, then reload the count and both name lists from preferences.
        super.onResume();
        setmembervip();
        EventBus.getDefault().register(this);
        refreshtype();
    }

    /**
     * Restores the detection count and both name lists from preferences. A saved count of -1 or 0
     * shows "1", and any other value shows as is (7 shows "7"). Each button label gets a "(size)"
     * suffix when its list is non-empty.
     */
    public void refreshtype() {
        String str = SharedUtil.getInt("lookfriendsize") == -1|SharedUtil.getInt("lookfriendsize")==0 ? "1" : SharedUtil.getInt("lookfriendsize") + "";
        fabulousnumber.setText(str);
        // Puts the cursor after the restored text so typing appends to the number.
        fabulousnumber.setSelection(str.length());
        String list = SharedUtil.getString("halffriendlist");
        if (list != null) {
            // Replaces the field with a freshly parsed list. Click handlers read the field, so
            // they see this new list.
            halfnameslist = new Gson().fromJson(list, Groupnameentity.class).getList();
            if (halfnameslist.size() != 0) {
                lookhalffriendname.setText("初筛名单(" + halfnameslist.size() + ")");
            } else {
                lookhalffriendname.setText("初筛名单");
            }

        } else {
            // With nothing saved, the existing list is emptied, so the gated buttons refuse again.
            halfnameslist.clear();
            lookhalffriendname.setText("初筛名单");
        }
        String firend = SharedUtil.getString("nofriendnamelist");
        if (firend != null) {
            nameslist = new Gson().fromJson(firend, Groupnameentity.class).getList();
            if (nameslist.size() != 0) {
                looknofriendname.setText("僵尸粉名单(" + nameslist.size() + ")");
            } else {
                looknofriendname.setText("僵尸粉名单");
            }
        } else {
            nameslist.clear();
            looknofriendname.setText("僵尸粉名单");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events reach this fragment only while it is
        // resumed.
        EventBus.getDefault().unregister(this);
    }


    // This method will be called when a FirstEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Only a FirstEvent whose message is "HomeFragment" redraws the membership card. Other
        // messages are ignored.
        if (event.getMsg().equals("HomeFragment")) {
            setmembervip();
        }
    }

    /**
     * Draws the card in one of four states: logged out (no due time), active member, never a
     * member (memberstate 0), or expired (any other memberstate). The due time is parsed as
     * "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public void setmembervip() {
        // Logging out wipes the due time and sets memberstate to -1, so the "not logged in" branch
        // below is taken.
        if (SharedUtil.getString("userID") == null) {
            //未登录显示未登录
            SharedUtil.putString("membershipduetime", null);
            SharedUtil.putInt("memberstate", -1);
        }
        if (SharedUtil.getString("membershipduetime") != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long currentTime = new Date().getTime();
                // Milliseconds from now until the due time. A value of zero or less means the
                // membership has ended.
                long resultTime = simpleDateFormat.parse(SharedUtil.getString("membershipduetime")).getTime() - currentTime;
                if (resultTime > 0) {
                    // The days are truncated and then shown plus one. For example, 36 hours left
                    // is 129,600,000 ms, which truncates to 1 day and displays "2天". Twelve hours
                    // left displays "1天".
                    int day = (int) (resultTime / 1000 / 60 / 60 / 24);
                    memberdatenumber.setText("会员时长：" + (day + 1) + "天");
                    memberdatenumber.setTextColor(Color.parseColor("#FFFFFFFF"));
                    membertext.setText("邀请好友,得现金奖励");
                    membertext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    oppenmember.setText("充值会员");
                    memberid.setBackgroundResource(R.drawable.shape_memberbc3);
                    oppenmember.setBackgroundResource(R.drawable.shape_oppenmemberss);
                } else {
                    // memberstate 0 marks a user who never had membership, so the card offers to
                    // open it. Any other value is treated as expired.
                    if (SharedUtil.getInt("memberstate") == 0) {
                        memberdatenumber.setText("您当前暂未开通会员");
                        memberdatenumber.setTextColor(Color.parseColor("#FFA56203"));
                        membertext.setText("开通会员畅享权益，低至0.13/天");
                        membertext.setTextColor(Color.parseColor("#FFA56203"));
                        oppenmember.setText("立即开通");
                        memberid.setBackgroundResource(R.drawable.shape_memberbc1);
                        oppenmember.setBackgroundResource(R.drawable.shape_oppenmember);
                    } else {
                        //登录过会员却没有
                        memberdatenumber.setText("会员已到期");
                        memberdatenumber.setTextColor(Color.parseColor("#FFFFFFFF"));
                        membertext.setText("充值会员，继续享受权益");
                        membertext.setTextColor(Color.parseColor("#FFFFFFFF"));
                        oppenmember.setText("立即续费");
                        memberid.setBackgroundResource(R.drawable.shape_memberbc2);
                        oppenmember.setBackgroundResource(R.drawable.shape_oppenmembers);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            memberdatenumber.setText("您当前暂未登录");
            memberdatenumber.setTextColor(Color.parseColor("#FFA56203"));
            membertext.setText("开通会员畅享权益，低至0.13/天");
            membertext.setTextColor(Color.parseColor("#FFA56203"));
            oppenmember.setText("立即开通");
            memberid.setBackgroundResource(R.drawable.shape_memberbc1);
            oppenmember.setBackgroundResource(R.drawable.shape_oppenmember);
        }
    }

    /**
     * Reports a feature click to the server with the user ID, the activity and button labels, and
     * a device string. The answer decides what opens: code 1 opens the screen for type, -2 logs
     * the user out, and -3 opens the screen for most types or shows a quota dialog. Any other code
     * does nothing. Without a user ID, only login opens and no request is sent.
     */
    public void addAPPBehavior(String activitystr, String buttonstr, int type) {
        if (SharedUtil.getString("userID") == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Drops clicks while a report is in flight. The flag is reset in onCompleted and onError,
        // so it clears whichever way the request ends while the view stays.
        if (reporting) return;
        reporting = true;
        // The device string joins brand, model and getPesudoUniqueID with no separators.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().addAPPBehavior(SharedUtil.getString("userID"), activitystr, buttonstr, Build.BRAND + Build.MODEL + getPesudoUniqueID())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                        reporting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        reporting = false;
                        // On failure the user only sees a network toast, and no screen opens.
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        // The log line uses Build.SERIAL, while the request itself uses
                        // getPesudoUniqueID.
                        Log.d("printaddAPPBehavior", getClass().getSimpleName() + ">>>>------统计------->" + activitystr + buttonstr + Build.BRAND + Build.MODEL + Build.SERIAL);
                        // Code 1 grants use: each listed type opens its screen. Type 15 instead
                        // launches the other app with flagstart 23 and starts the floating
                        // service, but only when the permission check passes. Types not listed
                        // open nothing.
                        if (codeentity.getCode() == 1) {
                            switch (type) {
                                case 1:                      //微信好友
                                    startActivity(new Intent(getContext(), WechatFriendsActivity.class));
                                    break;
                                case 2:                  //微信运动粉
                                    startActivity(new Intent(getContext(), WechatSportsActivity.class));
                                    break;
                                case 3:                   //附近的人
                                    startActivity(new Intent(getContext(), WechatAddNearbyActivity.class));
                                    break;
                                case 4:                    //微信群好友
                                    startActivity(new Intent(getContext(), WechatAddGroupFriendsActivity.class));
                                    break;
                                case 5:                    //微信群拉好友
                                    startActivity(new Intent(getContext(), WechatAddGroupChatFriendsActivity.class));
                                    break;
                                case 9:                      //群发助手
                                    startActivity(new Intent(getActivity(), WechatGroupSendGroupActivity.class));
                                    break;
                                case 10:                    //好友转发
                                    startActivity(new Intent(getContext(), WechatForwardActivity.class));
                                    break;
                                case 11:                    //转账检测僵尸粉
                                    startActivity(new Intent(getActivity(), WechatNoFriendsActivity.class));
                                    break;
                                case 14:                 //自动验证好友
                                    startActivity(new Intent(getContext(), AutomaticverificationActivity.class));
                                    break;
                                case 15:                //一键清除消息
                                    if (Permissionutil.ispremission(getContext())) {
                                        Intent i = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                        Constant.flagstart = 23;
                                        startActivity(i);
                                        getContext().startService(new Intent(getContext(), FloatingButtonService.class));
                                    }
                                    break;
                            }
                        } else if (codeentity.getCode() == -2) {
                            SharedUtil.putString("userID", null);
                            SharedUtil.putString("headimgurl", null);
                            SharedUtil.putString("username", null);
                            SharedUtil.putString("phonenumber", null);
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else if (codeentity.getCode() == -3) {
                            switch (type) {
                                case 1:                      //微信好友
                                    startActivity(new Intent(getContext(), WechatFriendsActivity.class));
                                    break;
                                case 2:                  //微信运动粉
                                    startActivity(new Intent(getContext(), WechatSportsActivity.class));
                                    break;
                                case 3:                   //附近的人
                                    startActivity(new Intent(getContext(), WechatAddNearbyActivity.class));
                                    break;
                                case 4:                    //微信群好友
                                    startActivity(new Intent(getContext(), WechatAddGroupFriendsActivity.class));
                                    break;
                                case 5:                    //微信群拉好友
                                    startActivity(new Intent(getContext(), WechatAddGroupChatFriendsActivity.class));
                                    break;
                                case 10:                    //好友转发
                                    startActivity(new Intent(getContext(), WechatForwardActivity.class));
                                    break;
                                case 11:                    //转账检测僵尸粉
                                    startActivity(new Intent(getActivity(), WechatNoFriendsActivity.class));
                                    break;
                                case 14:                 //自动验证好友
                                    startActivity(new Intent(getContext(), AutomaticverificationActivity.class));
                                    break;
                                case 15:                //一键清除消息
                                    // A non-zero "clearmesss" count shows the free-use dialog as
                                    // "n/1". A zero count shows the end dialog.
                                    int clearmesss = SharedUtil.getInt("clearmesss");
                                    if (clearmesss != 0) {
                                        new Showdiogfree().showdiogfreefrequencys(getActivity(), "非会员每天可免费使用一次，开通会员即可无限制使用哦~", SharedUtil.getInt("clearmesss") + "/1");
                                    } else {
                                        new Showdiogfree().end(getActivity());
                                    }
                                    break;
                            }
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes pending requests but keeps the container usable, so a view created
        // later can add new ones.
        subscriptions.clear();
    }

    /**
     * Returns the next local midnight in milliseconds. Setting HOUR_OF_DAY to 24 rolls over to the
     * next day under the default lenient Calendar, so 15:20 today gives 00:00:00.000 tomorrow.
     */
    public static long gettimelong() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //设置轮播图图片
    public static class NetworkImageHolderView implements Holder<Bannerentity.DataBean> {
        /**
         * Set in createView and reused by UpdateUI for the page this holder owns.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the banner decides how the page is laid out.
            View view = LayoutInflater.from(context).inflate(R.layout.item_homebanner, null, false);
            imageView = view.findViewById(R.id.imagebaner);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Bannerentity.DataBean data) {
            // Both branches load the item's link with a center crop and 30-pixel rounded corners,
            // so approute does not change the image.
            if (data.getApproute() == 1) {
                Glide.with(context).load(data.getLink()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                        .into(imageView);
            } else {
                Glide.with(context).load(data.getLink()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                        .into(imageView);
            }
        }
    }

    /**
     * 设备标识：android_id 加上各 Build 字段长度的个位数
     */
    public static String getPesudoUniqueID() {
        // The result is the stored android_id followed by 13 single digits. For example, a brand
        // of length 6 adds "6" and a model of length 12 adds "2". If no android_id is stored,
        // string concatenation puts "null" in front of the digits.
        return SharedUtil.getString("android_id") +Build.BOARD.length()%10+ Build.BRAND.length()%10+ Build.CPU_ABI.length()%10+ Build.DEVICE.length()%10+ Build.DISPLAY.length()%10+ Build.HOST.length()%10+ Build.ID.length()%10+ Build.MANUFACTURER.length()%10+ Build.MODEL.length()%10+ Build.PRODUCT.length()%10+ Build.TAGS.length()%10+ Build.TYPE.length()%10+ Build.USER.length()%10; //13 位
    }
}
