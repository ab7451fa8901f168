/*
 * Shows a feed screen with the logged-in user's round avatar above a feeds fragment declared in
 * the layout. Tapping the avatar opens MyFeedsAc.
 */
package com.solbelor.vocabularygym.ac.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

public class MyFullFeedsAc extends BaseAc implements View.OnClickListener
{
    private final String Tag = MyFullFeedsAc.class.getName();
    private ImageView imgAvater;
    private FragUserSpace_Feeds frag;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        Log.d(Tag,"debug>>FeedsAc.onCreate");
        setTitle("动态");

        imgAvater = findViewById(R.id.imgAvater);
        frag = (FragUserSpace_Feeds) getSupportFragmentManager().findFragmentById(R.id.frag);
        imgAvater.setOnClickListener(this);

        UserBean ubean = ZStore.getUser();
        // The avatar comes from the stored current user, with isBoy passed in the same way as in
        // the friend profile header.
        ZImgUtil.setCircleImg(imgAvater, ubean.getAvaterFull(), ubean.isBoy());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgAvater:
                // Opens MyFeedsAc through ZUtil.toAc rather than MyFeedsAc.toAc, so no share id is
                // passed from here.
                ZUtil.toAc(this, MyFeedsAc.class);
                break;
        }
    }
}
