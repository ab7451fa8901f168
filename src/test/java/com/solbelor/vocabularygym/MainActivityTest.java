package com.solbelor.vocabularygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.events.UserUpdatedEvent;
import com.solbelor.vocabularygym.fragments.MainAddEntryFragment;
import com.solbelor.vocabularygym.fragments.MainEntryFragment;
import com.solbelor.vocabularygym.fragments.MainMessageFragment;
import com.solbelor.vocabularygym.fragments.MainTestFragment;
import com.solbelor.vocabularygym.fragments.me.UserInfoFragment;
import com.solbelor.vocabularygym.services.UserService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends StandInTest {
    private ActivityController<MainActivity> main;

    @After
    public void destroy() {
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * Logs in through the app's UserService and returns the intent it starts MainActivity with.
     */
    private static Intent logIn() throws Exception {
        new UserService().login("13500000005", "123456", "1");
        return awaitStarted();
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, logIn()).setup();
        MainActivity ac = main.get();
        int[] tabs = {R.id.radioEntry, R.id.radioGame, R.id.radioAddEntry, R.id.radioMessage, R.id.radiodMe};
        Class<?>[] shown = {MainEntryFragment.class, MainTestFragment.class, MainAddEntryFragment.class,
                MainMessageFragment.class, UserInfoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ac.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> visible = new ArrayList<>();
            for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragmentFrame && f.isVisible()) visible.add(f);
            }
            assertEquals(1, visible.size());
            assertTrue(shown[i].getSimpleName(), shown[i].isInstance(visible.get(0)));
            assertTrue(visible.get(0).getView().isShown());
        }
    }

    /**
     * CourseDetailsActivity and TestScoreActivity return with CLEAR_TOP: the new MainActivity is made while the old one
     * still holds the one MainEntryFragment, which goes before the new one.
     */
    @Test
    public void aMainActivityStartedAgainShowsTheEntryTab() throws Exception {
        Intent intent = logIn();
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // As in the app, the old screen shows its course before another screen comes back to it with CLEAR_TOP.
        await(() -> {
            TextView info = old.get().findViewById(R.id.courseInfo);
            return info != null && info.getText().length() > 0;
        });
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        old.pause().stop().destroy();
        assertSame(main.get().getSupportFragmentManager(), MainEntryFragment.instance.getParentFragmentManager());
        assertTrue(MainEntryFragment.instance.isVisible());
    }

    /**
     * The 我 tab's profile, made again by a rotation while no backend answers, still lists its own user's posted words
     * once the profile is updated.
     */
    @Test
    public void theMeTabKeepsItsUserAcrossARotation() throws Exception {
        Intent intent = logIn();
        offline(() -> {
            main = Robolectric.buildActivity(MainActivity.class, intent).setup();
            main.get().findViewById(R.id.radiodMe).performClick();
            main.recreate();
        });
        Fragment profile = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserInfoFragment).findFirst().get();
        EventBus.getDefault().post(new UserUpdatedEvent());
        Fragment[] page = new Fragment[1]; // the posted page, built once the info has come
        await(() -> {
            List<Fragment> pages = ReflectionHelpers.getField(profile, "fragments");
            return !pages.isEmpty() && (page[0] = pages.get(0)).getView() != null;
        });
        TabLayout posted = page[0].getView().findViewById(R.id.switchTabLayout);
        assertEquals("词条(4)", posted.getTabAt(0).getText().toString());
    }
}
