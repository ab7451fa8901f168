/*
 * Checks where SplashActivity sends the user after its delay. With no session it opens LoginAc;
 * after a login it opens HomeAc on the learning tab, with FragWord shown.
 */
package com.solbelor.vocabularygym.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.xuexi.FragWord;
import com.solbelor.vocabularygym.util.ZStore;

import org.junit.Test;

import java.time.Duration;

public class SplashActivityTest extends GenATest {

    /** The splash waits a second before it moves on. */
    private void openSplash() {
        open(SplashActivity.class);
        // idleFor moves the looper's clock forward one second, so the delayed step runs at once
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loggedOutItOpensLoginAc() {
        openSplash();
        assertStarted(LoginAc.class, awaitStarted());
    }

    @Test
    public void loggedInItOpensHomeAcOnItsLearningTab() {
        // The login leaves its session in ZStore, where the splash then finds it.
        logIn("13500000005", "123456");
        openSplash();
        HomeAc home = open(HomeAc.class, awaitStarted());
        assertEquals(R.id.radLearn, ((RadioGroup) home.findViewById(R.id.radGrp)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loOrder).getVisibility());
        // FragWord must be the fragment held in loOrder, the container checked as visible above.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.loOrder) instanceof FragWord);
        // Its start-up reads, with the session of the login: the course being studied becomes the current one.
        await(ZStore::hasCurCourse);
    }
}
