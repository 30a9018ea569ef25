package com.elredor.seniorfriends.view.accessibility.groupsend;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the app's menus; its title is set in the manifest.
 */
public class WechatGroupSendGroupActivity extends AppCompatActivity {
}
