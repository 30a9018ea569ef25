/*
 * Holds the phone login screen and two static helpers that other screens call. A login click sends
 * the number through ApiRetrofit on an io thread and handles the reply on the main thread. On
 * success it stores the userID in SharedUtil, where the other calls read it. bannerClickLog reads
 * that same userID. logout only posts a FirstEvent so that HomeFragment refreshes.
 */
package com.elredor.seniorfriends.view.sonview.my.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.seniorfriends.R;
import com.elredor.seniorfriends.api.ApiRetrofit;
import com.elredor.seniorfriends.entity.Codeentity;
import com.elredor.seniorfriends.entity.FirstEvent;
import com.weixin.tool.util.SharedUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login by phone number. On success the server's userID is stored and the screen closes.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText phone = findViewById(R.id.phone);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Any other text goes to the server, which decides
                // and answers with a message.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // subscribeOn moves the request off the UI thread. observeOn brings the callbacks
                // back to the main thread, where the toasts and finish must run.
                ApiRetrofit.getInstance().getApiService().login(phone.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Codeentity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure ends up here with the same toast, whether it comes
                                // from the connection or from reading the reply.
                                Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Codeentity codeentity) {
                                // code 1 means success, and data holds the new userID. The stored
                                // ID is what later calls such as bannerClickLog send.
                                if (codeentity.getCode() == 1) {
                                    SharedUtil.putString("userID", codeentity.getData());
                                    finish();
                                } else {
                                    // Any other code shows the server's msg and keeps the screen
                                    // open for another try.
                                    Toast.makeText(LoginActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Counts a click of the given type on the server; the result is only logged.
     */
    public static void bannerClickLog(String type) {
        // Reads the stored userID when called. There is no observeOn, so both callbacks run on an
        // io thread, which is enough for logging.
        ApiRetrofit.getInstance().getApiService().bannerClickLog(SharedUtil.getString("userID"), type)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a failed count never reaches the user.
                        Log.d("bannerClickLog", type + ": " + e);
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("bannerClickLog", type + ": " + codeentity.getCode());
                    }
                });
    }

    /**
     * Tells the home tab that the session is gone, so its card drops the member state.
     */
    public static void logout() {
        // Posts on the default bus as a non-sticky event, so only subscribers registered at that
        // moment receive it.
        EventBus.getDefault().post(new FirstEvent("HomeFragment"));
    }
}
