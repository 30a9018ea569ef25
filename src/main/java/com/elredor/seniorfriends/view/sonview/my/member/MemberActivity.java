package com.elredor.seniorfriends.view.sonview.my.member;

import com.elredor.seniorfriends.view.main.activity.WebviewActivity;

/**
 * The membership screen; shows the page of the extra "url" when one is given. Payment is not part
 * of this project: nothing here makes a member.
 */
public class MemberActivity extends WebviewActivity {
}
