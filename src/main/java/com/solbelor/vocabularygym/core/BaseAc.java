/*
 * Base activity that registers itself with AcMnger for its lifetime and reports resume and pause
 * to MobclickAgent. It wraps layouts passed to setContentView in lo_base. The bar layout goes into
 * one stub and the content layout into another, and the back button is wired to onBackPressed.
 * Title and right-side controls are usable only after that call. A listener on the outer frame
 * infers keyboard visibility from height changes and passes it to onKbChange, which subclasses
 * override.
 */
package com.solbelor.vocabularygym.core;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseAc extends AppCompatActivity{
    /**
     * Passed as topbar to skip the bar; Topbar_Def (0) selects R.layout.topbar, and any other
     * value is used as a bar layout resource id.
     */
    public static final int Topbar_NO = -1;
    public static final int Topbar_Def = 0;

    private final String TAG = BaseAc.class.getName();

    ////Content V
    public FrameLayout loBase;
    private View loTopbar;
    public TextView tvTitle;
    public ImageView btnBack;
    /**
     * btnRight and imgRight stay null with Topbar_NO, because they are looked up only after the
     * bar is inflated.
     */
    public Button btnRight;
    public ImageView imgRight;

    public View loMain;
    /**
     * Self-reference for use inside anonymous listeners; it is set again in onCreate.
     */
    public BaseAc ac = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ac=this;
        super.onCreate(savedInstanceState);
        // Pairs with popAc in onDestroy, so the list holds this activity only while it is alive.
        AcMnger.pushAc(this);
        Log.d(getClass().getName(), "************************************************************************onCreate************************************************************");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AcMnger.popAc(this);
        Log.d(getClass().getName(), "************************************************************************onDestroy************************************************************");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Log.d(getClass().getName(), "************************************************************************onResume************************************************************");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d(getClass().getName(), "************************************************************************onPause************************************************************");
    }

    /**
     * Sets the layout directly, bypassing lo_base, so the bar fields and loMain stay unset and
     * keyboard detection is not attached.
     */
    public void setContentView_Old(int layoutResID){super.setContentView(layoutResID);}

    /**
     * A plain layout id gets the default top bar.
     */
    @Override
    public void setContentView(int layoutResID){setContentView(layoutResID,Topbar_Def);}

    private View.OnLayoutChangeListener onLoChange_loBase=new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only height changes matter; layouts that keep their height are ignored.
            final int h=bottom-top,oldH=oldBottom-oldTop;
            if (h==oldH) return;

            final int sH= ZUtil.getScreenH();
            // Usable height is screen height minus status bar. If the frame is more than 100dp
            // shorter, the keyboard counts as shown. With a 2000px screen, an 80px status bar,
            // 100dp = 300px and a 1500px frame: 1920 - 1500 = 420 > 300, so it is shown.
            final int SH= sH-ZUtil.getStatusBarHeight();
            isKbShow=SH-h>ZUtil.dp2px(100);
            // Called on every height change, even when the keyboard state did not change.
            onKbChange(isKbShow);
            Log.d(TAG,"debug>>onLayout_("+top+","+bottom+")_old:("+oldTop+","+oldBottom+")"+",sH:"+sH+",isKbShow:"+isKbShow);
        }
    };

    public void setContentView(int layoutResID,int topbar){
        super.setContentView(R.layout.lo_base);
        // Permits all operations on the calling thread, such as disk or network access, for API
        // levels above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ///Content face
        loBase=findViewById(R.id.loBase);
        ViewStub stubBar  = findViewById(R.id.stub_bar);
        ViewStub stubLine = findViewById(R.id.stub_content);

        // Topbar_Def maps to the stock bar; a custom resource id is inflated as given.
        if (topbar==Topbar_Def) topbar=R.layout.topbar;
        if (topbar!=Topbar_NO) {
            stubBar.setLayoutResource(topbar);
            stubBar.inflate();
            btnRight=findViewById(R.id.btnRight);
            imgRight=findViewById(R.id.imgRight);
        }

        // Looked up whether or not a bar was inflated; the back button gets the shared click
        // handler only when it is found.
        loTopbar=findViewById(R.id.loTopbar);
        tvTitle=findViewById(R.id.bar_tvTitle);
        btnBack =findViewById(R.id.btnBack);
        if (btnBack!=null)btnBack.setOnClickListener(onClick);

        stubLine.setLayoutResource(layoutResID);
        // loMain is the root of the inflated content layout, which subclasses use to reach their
        // views.
        loMain = stubLine.inflate();

        // Keyboard tracking starts only once the wrapped layout exists.
        loBase.addOnLayoutChangeListener(onLoChange_loBase);
    }

    @Override
    public void onBackPressed(){
        // Back finishes this activity directly instead of running the default handling.
        finish();
        Log.d(getClass().getName(), "************************************************************************onBackPressed************************************************************");
    }

    /**
     * Subclass hook; isKbShow already holds the new state when it is called.
     */
    public void onKbChange(boolean isShow){}
    public boolean isKbShow=false;

    public void setTopbarBg_Color(int col){loTopbar.setBackgroundColor(col);}

    @Override
    public void setTitle(CharSequence title){
        // Needs the bar's title view, so call it only after setContentView with a bar.
        tvTitle.setText(ZUtil.getStrNoNull(title));
    }
    @Override
    public void setTitle(int rsid){
        tvTitle.setText(getString(rsid));
    }

    public void showImgLeft(boolean isShow){
        ZUtil.showOrInvi(btnBack, isShow);
    }
    public void showImgLeft(int resId){
        showImgLeft(resId,null);
    }
    /**
     * A null listener keeps the earlier click handler, which by default calls onBackPressed.
     */
    public void showImgLeft(int resId,View.OnClickListener listener){
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setImageResource(resId);
        if (listener!=null){
            btnBack.setOnClickListener(listener);
        }
    }
    public void showBtnRight(String str,View.OnClickListener listener){
        btnRight.setVisibility(View.VISIBLE);
        // Concatenating with an empty string shows "null" for a null str instead of throwing.
        btnRight.setText(""+str);
        if (listener!=null){
            btnRight.setOnClickListener(listener);
        }
    }

    public void showImgRight(int resId, View.OnClickListener listener){
        imgRight.setVisibility(View.VISIBLE);

        imgRight.setImageResource(resId);
        if (listener!=null){
            imgRight.setOnClickListener(listener);
        }
    }

    /**
     * Shared handler; only a view with the btnBack id triggers onBackPressed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnBack) {
                onBackPressed();
            }
        }
    };
}
