package com.solbelor.vocabularygym.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.GenATest;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleMainAc;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Steps of the Gen A battle tests: the battle hub reached from the learning tab's test grid, and its screens. */
public abstract class ASteps extends GenATest {
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Logs in as 小明, swipes from the learning tab's words to the test grid and opens its battle entry. */
    protected BattleMainAc openBattleMain() {
        HomeAc home = open(HomeAc.class, logIn("13500000005", "123456"));
        RecyclerView words = home.findViewById(R.id.lv);
        await(() -> words.getChildCount() > 0);
        long t = SystemClock.uptimeMillis();
        words.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 260, 100, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 260, 100, 0));
        TestMainAc tests = open(TestMainAc.class, awaitStarted());
        RecyclerView grid = tests.findViewById(R.id.lv);
        await(() -> grid.findViewHolderForAdapterPosition(5) != null);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick(); // 对战模式
        BattleMainAc hub = open(BattleMainAc.class, started(BattleMainAc.class));
        await(() -> hub.findViewById(R.id.btnCJ) != null);
        return hub;
    }

    /** The next screen the app starts, which must be of that class. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent i = awaitStarted();
        assertStarted(expected, i);
        return i;
    }

    protected int key(String recordId) {
        return ((Number) PkSteps.question(server, recordId).get("key")).intValue();
    }
}
