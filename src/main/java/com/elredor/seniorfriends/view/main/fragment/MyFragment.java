/*
 * Shows the user's profile and membership card, and handles the taps for sign-in, sign-out,
 * sharing, feedback, contact and account cancellation. Profile data lives in SharedUtil keys.
 * onCreateView fills the views from those keys. getUserInfo fetches fresh data from the server,
 * writes it back to the same keys and redraws the card. onResume either refreshes from the server
 * or resets the card to its signed-out look, depending on whether a userID is stored, and it
 * registers for EventBus refresh events that onPause unregisters.
 */
package com.elredor.seniorfriends.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weixin.tool.util.SharedUtil;
import com.elredor.seniorfriends.R;
import com.elredor.seniorfriends.api.ApiRetrofit;
import com.elredor.seniorfriends.entity.Codeentity;
import com.elredor.seniorfriends.entity.FirstEvent;
import com.elredor.seniorfriends.entity.UserInfoentity;
import com.elredor.seniorfriends.util.NetWorkUtils;
import com.elredor.seniorfriends.util.OnMultiClickListener;
import com.elredor.seniorfriends.util.ShareArticle;
import com.elredor.seniorfriends.util.Showbuffer;
import com.elredor.seniorfriends.view.sonview.my.ContactmeActivity;
import com.elredor.seniorfriends.view.sonview.my.FeedbackActivity;
import com.elredor.seniorfriends.view.sonview.my.login.LoginActivity;
import com.elredor.seniorfriends.view.sonview.my.member.MemberActivity;
import com.elredor.seniorfriends.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The visible nologin label is what the header and avatar taps use to tell whether the user is
 * signed in. getUserInfo hides it on success, and the sign-out handler and onResume show it when
 * no one is signed in.
 */
public class MyFragment extends Fragment {

    private TextView nologin;
    private LinearLayout myphonely;
    private TextView mynametext;
    private TextView myphone;
    private TextView mynumber;
    private ImageView imagemyheard;
    /**
     * Loading dialog shown while WeChat authorization is pending. Only onResume closes it, once a
     * userID has been stored.
     */
    private Showbuffer showbuffer;
    private TextView signoutid;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView memberdatenumber;
    private TextView membertext;
    private Button oppenmember;
    private RelativeLayout memberid;
    /**
     * Replaced by a newly created API object on each wxLogin call.
     */
    private IWXAPI api;
    /**
     * Held in a field because the dialog's button listeners are created before the dialog exists
     * and must still be able to dismiss it.
     */
    private AlertDialog alertDialog;
    // The requests in flight, dropped when the view goes so that no answer reaches a detached page.
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        View memberids = view.findViewById(R.id.memberid);

        memberids.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        // The card views are kept in fields because getUserInfo, onResume and the sign-out handler
        // all restyle them.
        memberdatenumber = view.findViewById(R.id.memberdatenumber);
        membertext = view.findViewById(R.id.membertext);
        memberid = view.findViewById(R.id.memberid);
        oppenmember = view.findViewById(R.id.oppenmember);
        oppenmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the network check, so it is recorded even when the
                // device is offline and the member page isn't opened.
                LoginActivity.bannerClickLog("7");
                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                    startActivity(new Intent(getContext(), MemberActivity.class));
                } else {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }

            }
        });


        RelativeLayout sharedinvitation = view.findViewById(R.id.rl1);
        // Sharing, feedback and cancellation all treat a non-null userID as signed in. Without
        // one, they open LoginActivity and show a toast instead.
        sharedinvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null){
                    //分享
                    ShareArticle shareArticle = new ShareArticle();
                    // The share link comes from the shareurl string resource. Cancelling the share
                    // dialog does nothing here.
                    shareArticle.showDialog(getContext(), getString(R.string.shareurl), new ShareArticle.Isshowlistener() {
                        @Override
                        public void onCancel() {


                        }
                    });
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }



            }
        });
        RelativeLayout opinionfeedback = view.findViewById(R.id.rl2);
        opinionfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID") != null){
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }
            }
        });
        RelativeLayout contactus = view.findViewById(R.id.rl3);
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //联系我们
                Intent intent=new Intent(getActivity(), ContactmeActivity.class);
                // Contact needs no sign-in. The title and type 1 are passed as intent extras.
                intent.putExtra("title", "联系我们");
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });

        RelativeLayout cancellation = view.findViewById(R.id.rl6);
        cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //注销
                if (SharedUtil.getString("userID") != null){
                    // Only signed-in users reach the confirm dialog, so requestCancellation has a
                    // userID to send when the dialog opens.
                    showcancellation();
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }


            }
        });


        imagemyheard = view.findViewById(R.id.imagemyheard);
        imagemyheard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the label is hidden, a tap only acts if the stored username holds the 绑定微信
                // marker, which getUserInfo writes for nicknames containing 普通用户. In that case the
                // tap starts WeChat authorization.
                if (nologin.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    if (SharedUtil.getString("username") != null) {
                        if (SharedUtil.getString("username").contains("绑定微信")){
                            wxLogin();
                        }
                    }
                }


            }
        });
        // Until the server answers, the header is drawn from values stored by an earlier
        // getUserInfo, so a returning user sees the last known avatar, account, name and phone at
        // once.
        if (SharedUtil.getString("headimgurl") != null) {
            Glide.with(getContext()).load(SharedUtil.getString("headimgurl")).into(imagemyheard);
        }
        mynumber = view.findViewById(R.id.mynumber);
        if (SharedUtil.getString("artifact") != null) {
            mynumber.setText("账号：" + SharedUtil.getString("artifact"));
        }


        mynametext = view.findViewById(R.id.mynametext);
        // A stored name holding the 绑定微信 marker is shown bare, without the nickname prefix.
        if (SharedUtil.getString("username") != null) {
            if (SharedUtil.getString("username").contains("绑定微信")){
                mynametext.setText("绑定微信");
            }else {
                mynametext.setText("昵称：" + SharedUtil.getString("username"));
            }
        }

        myphone = view.findViewById(R.id.myphone);
        if (SharedUtil.getString("phonenumber") != null) {
            myphone.setText(SharedUtil.getString("phonenumber"));
        }

        nologin = view.findViewById(R.id.nologin);
        myphonely = view.findViewById(R.id.myphonely);
        View userheard = view.findViewById(R.id.userheard);
        // Same behaviour as the avatar tap, but routed through OnMultiClickListener.
        userheard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (nologin.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    if (SharedUtil.getString("username") != null) {
                        if (SharedUtil.getString("username").contains("绑定微信")){
                            wxLogin();
                        }
                    }
                }


            }
        });


        //下拉刷新用户信息
        swipeRefreshLayout = view.findViewById(R.id.srl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);//设置进度条的背景色
        // The offsets are in pixels: the spinner starts 50 px from the top and rests 150 px from
        // the top.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 150);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorapptheme));//设置进度条的颜色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // getUserInfo stops the spinner in onCompleted or onError.
                getUserInfo();
            }
        });

        signoutid = view.findViewById(R.id.signoutid);
        signoutid.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Signing out clears the session keys and redraws the card in the same signed-out
                // look that onResume uses. It then calls LoginActivity.logout. Tapped while signed
                // out, the same view opens the login page instead, which is why its text switches
                // between the two labels.
                if (SharedUtil.getString("userID") != null) {
                    SharedUtil.putString("userID", null);
                    SharedUtil.putString("headimgurl", null);
                    SharedUtil.putString("username", null);
                    SharedUtil.putString("phonenumber", null);
                    SharedUtil.putBoolean("Discount",false);
                    //会员状态
                    SharedUtil.putString("membershipduetime", null);
                    SharedUtil.putString("memberstate", null);


                    Glide.with(getContext()).load(R.drawable.icon_memberheard).into(imagemyheard);
                    myphonely.setVisibility(View.GONE);
                    nologin.setVisibility(View.VISIBLE);
                    signoutid.setText("立即登录");
                    //到期时间
                    memberdatenumber.setText("您当前暂未登录");
                    memberdatenumber.setTextColor(Color.parseColor("#FFA56203"));
                    membertext.setText("开通会员畅享权益，低至0.13/天");
                    membertext.setTextColor(Color.parseColor("#FFA56203"));
                    oppenmember.setText("立即开通");
                    memberid.setBackgroundResource(R.drawable.shape_memberbc1);
                    oppenmember.setBackgroundResource(R.drawable.shape_oppenmember);

                    LoginActivity.logout();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });


        return view;
    }

    /**
     * Each call creates and registers an API object with the app id from WXEntryActivity. If the
     * WeChat app is installed, it sends an authorization request with the snsapi_userinfo scope
     * and a fixed state string, then shows a loading dialog. The answer is not handled in this
     * fragment, and the dialog stays until onResume finds a stored userID.
     */
    public void wxLogin(){
        api = WXAPIFactory.createWXAPI(getContext(), WXEntryActivity.WX_APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(WXEntryActivity.WX_APP_ID);
        // send oauth request
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            api.sendReq(req);
            showbuffer = new Showbuffer().showdialog(getContext());
        } else {
            Toast.makeText(getContext(), "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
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
        super.onResume();
        // A stored userID means signed in: any pending WeChat loading dialog is closed and fresh
        // data is fetched. Otherwise the card is reset to its signed-out look without sending a
        // request.
        if (SharedUtil.getString("userID") != null) {
            if (showbuffer != null) {
                showbuffer.closedialog();
            }

            getUserInfo();


        } else {
            Glide.with(getContext()).load(R.drawable.icon_memberheard).into(imagemyheard);
            myphonely.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
            signoutid.setText("立即登录");
            //到期时间
            memberdatenumber.setText("您当前暂未登录");
            memberdatenumber.setTextColor(Color.parseColor("#FFA56203"));
            membertext.setText("开通会员畅享权益，低至0.13/天");
            membertext.setTextColor(Color.parseColor("#FFA56203"));
            oppenmember.setText("立即开通");

            memberid.setBackgroundResource(R.drawable.shape_memberbc1);
            oppenmember.setBackgroundResource(R.drawable.shape_oppenmember);

        }
        //注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and removing here keep the two calls paired. EventBus throws if
        // an object registers twice, and with this pairing events arrive only while the page is
        // resumed.
        EventBus.getDefault().unregister(this); //  反注册EventBus
    }
    /**
     * 收到刷新消息时重新获取用户信息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {

        // Only events whose message is "MyFragment" trigger a refresh; all others are ignored.
        // Because the event is delivered on the main thread, the fetch is started from there.
        if (event.getMsg().equals("MyFragment")) {
            getUserInfo();
        }


    }
    /**
     * Fetches the profile for the stored userID and the joinType string resource on an IO thread,
     * and delivers the result on the main thread. The subscription is added to subscriptions so
     * onDestroyView can cancel it. Code 1 copies fields into SharedUtil and the views, code -2
     * clears the session keys and opens login, and any other code changes nothing.
     */
    public void getUserInfo() {
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"),getString(R.string.joinType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoentity>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped here and in onError, whichever one ends the
                        // stream.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        System.out.println(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(UserInfoentity userInfoentity) {
                        System.out.println(userInfoentity.toString());
                        Log.d("printw", getClass().getSimpleName() + ">>>>---个人信息---我的页面--查询余额----->" + userInfoentity.toString());
                        if (userInfoentity.getCode() == 1) {

                            myphonely.setVisibility(View.VISIBLE);
                            nologin.setVisibility(View.GONE);
                            signoutid.setText("退出登录");
                            // An empty field leaves its stored value and its view as they were. A
                            // nickname containing 普通用户 is replaced by the 绑定微信 marker that the
                            // header taps check.
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getNickname())) {
                              if (userInfoentity.getInfo().getNickname().contains("普通用户")){
                                  SharedUtil.putString("username", "绑定微信");
                                  mynametext.setText("绑定微信");
                              }else {
                                  SharedUtil.putString("username", userInfoentity.getInfo().getNickname());
                                  mynametext.setText("昵称：" + userInfoentity.getInfo().getNickname());
                              }
                            }

                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getHeadTmg())) {
                                SharedUtil.putString("headimgurl", userInfoentity.getInfo().getHeadTmg());
                                // The URL is stored even when it equals "x", but only a different
                                // value is loaded into the avatar.
                                if (!userInfoentity.getInfo().getHeadTmg().equals("x")) {
                                    Glide.with(getContext()).load(userInfoentity.getInfo().getHeadTmg()).into(imagemyheard);
                                }


                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getInvitationUrl())) {
                                SharedUtil.putString("InvitationUrl", userInfoentity.getInfo().getInvitationUrl());

                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getAccount())) {
                                SharedUtil.putString("artifact", userInfoentity.getInfo().getAccount());
                                mynumber.setText("账号：" + userInfoentity.getInfo().getAccount());
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getPhone())) {
                                // The phone number arrives Base64-encoded, and the decoded text is
                                // what gets stored and shown. new String decodes the bytes with
                                // the platform default charset.
                                String s = new String(Base64.decode(userInfoentity.getInfo().getPhone().getBytes(), Base64.DEFAULT));
                                SharedUtil.putString("phonenumber", s);
                                myphone.setText(s);
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getRegTime())) {
                                SharedUtil.putString("registertime", userInfoentity.getInfo().getRegTime());
                                try {
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // Discount is true only within one day of registration: the
                                    // stored time plus 86,400,000 ms is compared with now.
                                    // Registered 10 hours ago, 24 − 10 = 14 hours remain, so
                                    // Discount becomes true. Registered 30 hours ago, the result
                                    // is −6 hours, so it becomes false. The pattern is parsed in
                                    // the device time zone, and a parse failure leaves Discount
                                    // unchanged.
                                    long newdate = df.parse(SharedUtil.getString("registertime")).getTime() + (24 * 60 * 60 * 1000);
                                    long remainingDisplay = newdate - new Date().getTime();
                                    if (remainingDisplay > 0) {
                                        SharedUtil.putBoolean("Discount", true);

                                    } else {
                                        SharedUtil.putBoolean("Discount", false);
                                    }

                                } catch (ParseException exp) {
                                    exp.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getCount())) {
                                SharedUtil.putString("Invitationnumber", userInfoentity.getInfo().getCount());
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getTotalRevenue())) {
                                SharedUtil.putString("totalrevenue", userInfoentity.getInfo().getTotalRevenue());
                            }
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getNoRecorded())) {

                            }



                            if (userInfoentity.getInfo().getAccountstatus().equals("1")) {
                                SharedUtil.putString("membershipstatus", userInfoentity.getInfo().getAccountstatus());
                            } else {
                                SharedUtil.putString("membershipstatus", userInfoentity.getInfo().getAccountstatus());

                            }
                            // memberstate is stored as an int here. The expired branch below reads
                            // it back to choose the card's look.
                            SharedUtil.putInt("memberstate", userInfoentity.getInfo().getVtype());

                            //会员状态
                            if (!TextUtils.isEmpty(userInfoentity.getInfo().getDueTime())) {
                                SharedUtil.putString("membershipduetime", userInfoentity.getInfo().getDueTime());
                                try {
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // ismember is true while the due time is still in the future.
                                    // A parse failure leaves the previous value in place.
                                    long remainingDisplay = df.parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime(); //计算剩余时长
                                    if (remainingDisplay > 0) {
                                        SharedUtil.putBoolean("ismember", true);

                                    } else {
                                        SharedUtil.putBoolean("ismember", false);
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // This reads the stored due time. When the server sends none, the one
                            // saved by an earlier fetch still drives the card.
                            if (SharedUtil.getString("membershipduetime") != null) {

                                try {
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    long remainingDisplay = df.parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime(); //计算剩余时长
                                    if (remainingDisplay > 0) {
                                        //计算到天
                                        int day = (int) (remainingDisplay / (1000 * 60 * 60 * 24));
                                        memberdatenumber.setText("会员时长：" + (day + 1) + "天");
                                        memberdatenumber.setTextColor(Color.parseColor("#FFFFFFFF"));
                                        membertext.setText("邀请好友,得现金奖励");
                                        membertext.setTextColor(Color.parseColor("#FFFFFFFF"));
                                        oppenmember.setText("充值会员");

                                        memberid.setBackgroundResource(R.drawable.shape_memberbc3);
                                        oppenmember.setBackgroundResource(R.drawable.shape_oppenmemberss);
                                    } else {
                                        // Past the due time, a memberstate of 0 shows the
                                        // not-yet-joined look. Any other value shows the expired
                                        // look with a renewal button.
                                        if (SharedUtil.getInt("memberstate") == 0) {
                                            memberdatenumber.setText("您当前暂未开通会员");
                                            memberdatenumber.setTextColor(Color.parseColor("#FFA56203"));
                                            membertext.setText("开通会员畅享权益，低至0.13/天");
                                            membertext.setTextColor(Color.parseColor("#FFA56203"));
                                            oppenmember.setText("立即开通");


                                            memberid.setBackgroundResource(R.drawable.shape_memberbc1);
                                            oppenmember.setBackgroundResource(R.drawable.shape_oppenmember);
                                        } else {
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
                                //到期时间
                                memberdatenumber.setText("您当前暂未登录");
                                // With no due time stored at all, the card takes the same text and
                                // colors as when signed out.
                                memberdatenumber.setTextColor(Color.parseColor("#FFA56203"));
                                membertext.setText("开通会员畅享权益，低至0.13/天");
                                membertext.setTextColor(Color.parseColor("#FFA56203"));
                                oppenmember.setText("立即开通");

                                memberid.setBackgroundResource(R.drawable.shape_memberbc1);
                                oppenmember.setBackgroundResource(R.drawable.shape_oppenmember);

                            }

                        } else if (userInfoentity.getCode() == -2) {
                            // Code -2 clears the session keys and opens login, leaving the card as
                            // drawn. When the page returns, onResume redraws it as signed out
                            // because userID is now null.
                            SharedUtil.putString("userID", null);
                            SharedUtil.putString("headimgurl", null);
                            SharedUtil.putString("username", null);
                            SharedUtil.putString("phonenumber", null);

                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                }));

    }
    /**
     * Builds the confirm dialog from a custom layout. Because it isn't cancelable, the back key
     * and outside taps don't close it. Only its cancel and confirm buttons do, both through the
     * alertDialog field.
     */
    private void showcancellation() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancellation, null);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();


            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the request starts. The result shows through the
                // toasts in onNext and onError.
                alertDialog.dismiss();
                //注销

                requestCancellation();

            }
        });
        alertDialog = new AlertDialog.Builder(getContext(), R.style.TransparentDialog).setView(inflate).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 注销
     */
    public void requestCancellation() {
        // Asks the server to cancel the account of the stored userID. The subscription is added to
        // subscriptions, so it is dropped if the view is destroyed. A transport failure shows the
        // network toast, and onCompleted has nothing to do.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().Cancellation(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        // Reuses the sign-out handler to clear the session and reset the card.
                        // userID was non-null when the dialog opened, so that handler takes its
                        // logout branch.
                        // Only code 1 means the account is gone. Any other code keeps the session.
                        if (codeentity.getCode() == 1) {
                            signoutid.performClick();
                            Toast.makeText(getContext(), "注销成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "注销失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes every pending request but leaves the composite usable, so a recreated
        // view can add new requests. Calling unsubscribe instead would make every later add be
        // cancelled at once.
        subscriptions.clear();
    }

}
