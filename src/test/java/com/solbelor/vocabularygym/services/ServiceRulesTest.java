/*
 * Runs UserService calls against the local server and checks what its error answers do: an unknown
 * session clears the stored token, while any other error only shows its message. It also checks
 * that SharedPreferencesUtils gives each stored type back, and what each getter returns once its
 * key is removed.
 */
package com.solbelor.vocabularygym.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbelor.vocabularygym.StandInTest;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * The rules the account screens rest on: how BaseService treats the server's error answers, and what the stored
 * preferences give back.
 */
public class ServiceRulesTest extends StandInTest {
    /**
     * The toast is posted when the server's answer arrives in the background, so the check polls
     * instead of reading it once.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsForgetsTheTokenAndAsksToLogInAgain() throws Exception {
        SharedPreferencesUtils.setData("token", "stale");
        // The future completes with null when the server rejects the token; the toast and the
        // emptied token follow from that answer.
        assertNull(new UserService().myInfo().get(10, TimeUnit.SECONDS));
        awaitToast("您的登录信息已失效，请重新登录！");
        assertEquals("", SharedPreferencesUtils.getStringData("token"));
    }

    @Test
    public void anotherServerErrorIsShownAndKeepsTheToken() throws Exception {
        SharedPreferencesUtils.setData("token", "kept");
        // An unknown user id gives an error that is not about the session, so the stored token has
        // to survive it.
        assertNull(new UserService().getInfoByUserId("999999").get(10, TimeUnit.SECONDS));
        awaitToast("用户不存在");
        assertEquals("kept", SharedPreferencesUtils.getStringData("token"));
    }

    @Test
    public void eachStoredTypeComesBackAsStoredAndARemovedKeyAsItsDefault() {
        SharedPreferencesUtils.setData("s", "词,a b");
        SharedPreferencesUtils.setData("i", 42);
        SharedPreferencesUtils.setData("f", 1.5f);
        SharedPreferencesUtils.setData("b", true);
        SharedPreferencesUtils.setData("set", new HashSet<>(Arrays.asList("x", "y")));
        assertEquals("词,a b", SharedPreferencesUtils.getStringData("s"));
        assertEquals(42, SharedPreferencesUtils.getIntData("i"));
        // A stored float is read back through the string getter as its text form, "1.5".
        assertEquals("1.5", SharedPreferencesUtils.getStringData("f"));
        assertTrue(SharedPreferencesUtils.getBooleanData("b"));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), new HashSet<>(SharedPreferencesUtils.getStringListData("set")));

        for (String key : new String[]{"s", "i", "f", "b", "set"}) SharedPreferencesUtils.removeData(key);
        assertEquals("", SharedPreferencesUtils.getStringData("s"));
        // A removed int key gives Integer.MIN_VALUE rather than 0, so callers can tell a missing
        // value from a stored zero.
        assertEquals(Integer.MIN_VALUE, SharedPreferencesUtils.getIntData("i"));
        assertFalse(SharedPreferencesUtils.getBooleanData("b"));
        assertTrue(SharedPreferencesUtils.getStringListData("set").isEmpty());
    }

    @Test
    public void noStoredProfileMeansNoUserAndClearsTheToken() {
        // A token stored with no user profile next to it is cleared as soon as the current user is
        // asked for.
        SharedPreferencesUtils.setData("token", "orphan");
        assertNull(UserService.getCurrentUser());
        assertEquals("", SharedPreferencesUtils.getStringData("token"));
    }
}
