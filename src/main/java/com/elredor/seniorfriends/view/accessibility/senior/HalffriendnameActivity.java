/*
 * Shows a saved name list as plain rows in a ListView built in code. Subclasses pick the
 * preference key by overriding listkey.
 */
package com.elredor.seniorfriends.view.accessibility.senior;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.weixin.tool.entitys.Groupnameentity;
import com.weixin.tool.util.SharedUtil;

/**
 * The names of the first-pass scan, saved under "halffriendlist".
 */
public class HalffriendnameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // listkey is called from onCreate. An override may read getIntent, but not fields that are
        // set later.
        String list = SharedUtil.getString(listkey());
        // With nothing stored, the list stays empty and has no adapter. The JSON must have the
        // Groupnameentity shape; for example, {"list":["甲","乙"]} shows two rows.
        if (list != null) {
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new Gson().fromJson(list, Groupnameentity.class).getList()));
        }
    }

    protected String listkey() {
        return "halffriendlist";
    }
}
