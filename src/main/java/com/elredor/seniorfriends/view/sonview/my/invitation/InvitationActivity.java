package com.elredor.seniorfriends.view.sonview.my.invitation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the app's menus; its title is set in the manifest.
 */
public class InvitationActivity extends AppCompatActivity {
}
