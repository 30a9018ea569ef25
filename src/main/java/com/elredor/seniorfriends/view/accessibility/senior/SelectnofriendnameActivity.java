/*
 * Reuses the parent's list screen and only swaps the preference key according to an intent extra.
 */
package com.elredor.seniorfriends.view.accessibility.senior;

/**
 * A saved name list; the extra "type" "NoFriends" shows the zombie fans, saved under
 * "nofriendnamelist".
 */
public class SelectnofriendnameActivity extends HalffriendnameActivity {

    @Override
    protected String listkey() {
        // equals is called on the literal, so a missing extra compares false instead of throwing.
        return "NoFriends".equals(getIntent().getStringExtra("type")) ? "nofriendnamelist" : null;
    }
}
