/*
 * On first creation the activity adds both fragments in one transaction and shows home. After
 * that, tab clicks call showtab to swap which fragment is visible. After a recreation the fragment
 * manager restores both fragments with their hidden state, so the add is skipped.
 */
package com.elredor.seniorfriends.view.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.elredor.seniorfriends.R;
import com.elredor.seniorfriends.view.main.fragment.HomeFragment;
import com.elredor.seniorfriends.view.main.fragment.MyFragment;

/**
 * The launcher: the tabs 首页 and 我的. Both fragments are added once and switched with show/hide,
 * so both stay resumed.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without this check a recreation would add a second pair under the same tags, and
        // findFragmentByTag would return only one of each.
        if (savedInstanceState == null) {
            // commitNow runs synchronously, so the showtab call right after it can already find
            // both fragments by tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new HomeFragment(), "home")
                    .add(R.id.container, new MyFragment(), "my")
                    .commitNow();
            showtab("home", "my");
        }
        findViewById(R.id.tabhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtab("home", "my");
            }
        });
        findViewById(R.id.tabmy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtab("my", "home");
            }
        });
    }

    private void showtab(String show, String hide) {
        FragmentManager manager = getSupportFragmentManager();
        // Both tags must exist, or show and hide receive null. commit is asynchronous, so the
        // switch appears on a later frame.
        manager.beginTransaction().show(manager.findFragmentByTag(show)).hide(manager.findFragmentByTag(hide)).commit();
    }
}
