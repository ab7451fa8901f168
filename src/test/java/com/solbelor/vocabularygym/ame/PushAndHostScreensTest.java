/*
 * Tests screens that start outside the normal flow. tap() has the push agent handle a notification
 * click, and the notice_type in its JSON decides which screen starts. The other tests cover the
 * login callback activity, which finishes on start, and two developer screens that must show the
 * same counts.
 */
package com.solbelor.vocabularygym.ame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.me.msg.UserMsgAc;
import com.solbelor.vocabularygym.wxapi.WXEntryActivity;
import com.solbelor.vocabularygym.ztest.ZTest2Ac;
import com.solbelor.vocabularygym.ztest.ZTestAc;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class PushAndHostScreensTest extends MeSteps {

    static void tap(String text) {
        UMessage msg = new UMessage();
        msg.text = text;
        // Builds a message with only its text set and hands it to the push agent as if the
        // notification was tapped.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).clickNotification(RuntimeEnvironment.getApplication(), msg);
    }

    @Test
    public void aTappedPushOpensFriendMessagesOrTheHome() {
        me();
        tap("{\"notice_type\":1,\"msg\":\"小刚请求添加您为好友\"}");
        Intent started = awaitStarted();
        assertStarted(UserMsgAc.class, started);
        // Type 1 opens the friend messages list, which must show the request; type 0 falls back to
        // the home screen.
        text(open(UserMsgAc.class, started), "好友请求");
        tap("{\"notice_type\":0,\"msg\":\"新课程上线\"}");
        assertStarted(HomeAc.class, awaitStarted());
    }

    @Test
    public void theWeChatCallbackScreenFinishes() {
        assertTrue(open(WXEntryActivity.class).isFinishing());
    }

    @Test
    public void theDeveloperTestScreensCountTheListsHandedOn() {
        ZTestAc ac = open(ZTestAc.class);
        assertEquals("cnt1=0\ncnt2=3", ((TextView) ac.findViewById(R.id.tv1)).getText().toString());
        ac.findViewById(R.id.t_btn1).performClick();
        ZTest2Ac ac2 = next(ZTest2Ac.class);
        // The second screen must show the same counts, so the lists reach it unchanged.
        assertEquals("cnt1=0\ncnt2=3", ((TextView) ac2.findViewById(R.id.tv1)).getText().toString());
    }
}
