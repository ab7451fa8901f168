/*
 * Shows the logged-in user's own posts in a fragment declared in the layout, optionally aimed at a
 * share id passed in the launch intent.
 */
package com.solbelor.vocabularygym.ac.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZStore;

public class MyFeedsAc extends BaseAc
{
    private FragUserSpace_Feeds frag;

    public static void toAc(Context con, String shareID)
    {
        Intent in = new Intent(con, MyFeedsAc.class);
        in.putExtra("shareID", shareID);
        con.startActivity(in);
    }

    private String shareID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feeds);
        applyP();
        setTitle("我的动态");
        frag = (FragUserSpace_Feeds) getSupportFragmentManager().findFragmentById(R.id.frag);
        // shareID stays null when the intent has no extras, and becomes "" when the extras lack
        // the key; either value goes to the fragment as is.
        frag.zInit(ZStore.getUser(), shareID);
    }

    private void applyP()
    {
        Bundle be = getIntent().getExtras();
        if (be == null)
        {
            return;
        }
        shareID = be.getString("shareID", "");
    }
}
