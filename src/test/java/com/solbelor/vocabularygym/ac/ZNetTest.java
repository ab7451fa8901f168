/*
 * Each test hands ZNetImpl anonymous callbacks that record what they receive in a Heard, then
 * polls Heard.done through await, which also runs the main looper where answers are delivered. The
 * tests cover four callback types on one session, error codes that the caller takes over or leaves
 * to the layer, a session the server has ended, and a backend that does not answer at all.
 */
package com.solbelor.vocabularygym.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.AbsOnRes_FullData;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The rules of Gen A's network layer (util/net/ZNet) that the account jobs rest on, through ZNetImpl's calls as the
 * screens make them.
 */
public class ZNetTest extends GenATest {

    /** What a callback heard: the data it got, or the code it failed with (0 for onFail()). */
    private static class Heard {
        Object data;
        Integer failCode;

        boolean done() {
            // A success that delivered null would not count as heard, so await would time out.
            return data != null || failCode != null;
        }
    }

    @Test
    public void eachCallbackTypeGetsItsPartOfTheAnswer() {
        Heard login = new Heard(), courses = new Heard(), full = new Heard(), code = new Heard();
        ZNetImpl.loginIn(true, "13500000005", "123456", new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                login.data = data;
            }
        });
        await(login::done);
        // The login answer is the data object itself, and its user_id is read as a string.
        assertEquals("1000005", ((JSONObject) login.data).optString("user_id"));

        // With the session that loginIn kept.
        ZNetImpl.getMyKeChengs(true, new AbsOnResArr() {
            // AbsOnResArr's onSuccess receives the answer's data as a JSONArray, expected here to
            // be a non-empty course list.
            @Override
            public void onSuccess(JSONArray data) {
                courses.data = data;
            }
        });
        ZNetImpl.getJingXuan(true, new AbsOnRes_FullData() {
            // AbsOnRes_FullData receives the whole root, so code, pop_up and data are all visible;
            // AbsOnRes above saw only its data object.
            @Override
            public void onSuccess(JSONObject root) {
                full.data = root;
            }
        }, false);
        ZNetImpl.getCode(ZNetImpl.ReqCodeType_Login, "13500000005", "ticket_1", "rand_1", new AbsOnResObj() {
            @Override
            public void onSuccess(Object data) {
                code.data = data;
            }
        });
        // The three requests are in flight at the same time, and a single await covers them all.
        await(() -> courses.done() && full.done() && code.done());
        assertTrue(((JSONArray) courses.data).length() > 0);
        assertEquals(0, ((JSONObject) full.data).optInt("code"));
        assertTrue(((JSONObject) full.data).has("pop_up"));
        assertTrue(((JSONObject) full.data).optJSONArray("data").length() > 0);
        assertTrue(code.data instanceof JSONObject);
    }

    @Test
    public void anErrorCodeIsTheCallersWhenItTakesItOverElseItsMessageIsToastedAndTheCallFails() {
        Heard taken = new Heard(), left = new Heard();
        // A chapter the course does not have, as FragWord asks for it.
        ZNetImpl.getWordsByChp(false, "1", "999", new AbsOnResT<List<DanCiBean>>() {
            @Override
            public void onSuccess(List<DanCiBean> data) {
                taken.data = data;
            }

            @Override
            public void onFail() {
                taken.failCode = 0;
            }

            // Returning true takes the error over: the test then expects neither onFail nor a
            // toast, only this hook with code 10.
            @Override
            public boolean processErrCode(int errCode, JSONObject resp) {
                taken.data = errCode;
                return true;
            }
        });
        await(taken::done);
        assertEquals(10, taken.data);
        assertNull(taken.failCode);
        // No toast shows that the layer left the message to the caller that claimed the code.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same missing chapter through the raw call, with processErrCode not overridden:
        // onFail(int) receives 10 and the server's message is toasted.
        ZNetImpl.getWordsByChp_Net("1", 999, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray data) {
                left.data = data;
            }

            @Override
            public void onFail(int errCode) {
                left.failCode = errCode;
            }
        });
        await(left::done);
        assertEquals(Integer.valueOf(10), left.failCode);
        await(() -> "章节ID错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExpiredSessionLogsOutToLoginAc() {
        // A real login comes first, so the app holds a session token that the server can later
        // refuse.
        logIn("13500000005", "123456");
        Heard ended = new Heard(), info = new Heard();
        // The server ends the session (as it does when one expires); the app still holds it.
        ZNetImpl.logout("", new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ended.data = data;
            }
        });
        await(ended::done);
        // The server has ended the session, yet ZStore still counts the user as logged in.
        assertTrue(ZStore.isLogin());

        // HomeAc's quiet read of the user.
        ZNetImpl.getMyInfo(false, new AbsOnRes() {
            // This call goes out with the ended session. The layer then starts LoginAc, passes 401
            // to onFail(int) and clears the stored token.
            @Override
            public void onSuccess(JSONObject data) {
                info.data = data;
            }

            @Override
            public void onFail(int errCode) {
                info.failCode = errCode;
            }
        });
        assertStarted(LoginAc.class, awaitStarted());
        assertEquals(Integer.valueOf(401), info.failCode);
        assertFalse(ZStore.isLogin());
        // After the forced logout ZStore holds an empty token, not null.
        assertEquals("", ZStore.getThis().getToken());
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noAnswerFailsTheCallAndIsToastedOnlyWhenTheCallerAsksForIt() {
        // With the backend stopped, requests to apiHost find nothing listening.
        server.stop();
        Heard launch = new Heard(), asked = new Heard();
        // ZUpdater's check at launch (LoginAc, HomeAc) stays quiet...
        ZNetImpl.checkVer(false, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                launch.data = data;
            }

            @Override
            public void onFail() {
                launch.failCode = 0;
            }
        });
        await(launch::done);
        // The no-argument onFail ran, recorded as 0, and no toast appeared for a call made with
        // false.
        assertEquals(Integer.valueOf(0), launch.failCode);
        assertNull(ShadowToast.getTextOfLatestToast());

        // ...the one the user asks for in the settings says the network failed.
        ZNetImpl.checkVer(true, new AbsOnRes() {
            // Passing true is the only difference from the launch check, and it is what brings up
            // the network-failure toast.
            @Override
            public void onSuccess(JSONObject data) {
                asked.data = data;
            }

            @Override
            public void onFail() {
                asked.failCode = 0;
            }
        });
        await(asked::done);
        await(() -> "网络异常!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
