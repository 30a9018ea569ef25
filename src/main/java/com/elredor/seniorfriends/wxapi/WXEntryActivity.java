/*
 * An Activity that finishes inside onCreate, so it never shows a window. Its only other member is
 * the static app id constant.
 */
package com.elredor.seniorfriends.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat's callback screen. WeChat sign-in is a service that this project does not rebuild: the
 * app id is a placeholder and the screen closes at once.
 */
public class WXEntryActivity extends Activity {
    public static final String WX_APP_ID = "wx0000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
