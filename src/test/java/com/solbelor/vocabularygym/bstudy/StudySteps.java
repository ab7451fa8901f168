package com.solbelor.vocabularygym.bstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.activities.AccountSteps;
import com.solbelor.vocabularygym.fragments.NotStudyingFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsFragment;
import com.solbelor.vocabularygym.fragments.WordDetailsListFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Steps the study tests share: the home screen after logging in, the activities the app starts, the word page shown.
 * The app's word pager keeps its instance in a static, which would outlive the application of a test.
 */
public abstract class StudySteps extends AccountSteps {
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void freshPager() {
        WordDetailsListFragment.instance = null;
    }

    @After
    public void destroyBuilt() {
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).pause().stop().destroy();
    }

    /** Logs in as the user of the phone and shows MainActivity as the login starts it. */
    protected MainActivity home(String phone, String pwd) throws Exception {
        MainActivity main = open(MainActivity.class, logIn(phone, pwd));
        // The entry tab shows a word page, or the recommended courses to a user without a current course.
        await(() -> wordPage(main) != null || shown(main.getSupportFragmentManager(), NotStudyingFragment.class) != null);
        settle();
        return main;
    }

    protected <T extends Activity> T open(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /** Opens the activity that the app started last, which must be of class c. */
    protected <T extends Activity> T openStarted(Class<T> c) {
        Intent i = awaitStarted();
        org.junit.Assert.assertEquals(c.getName(), i.getComponent().getClassName());
        T ac = open(c, i);
        settle();
        return ac;
    }

    /** Runs the main looper a while, as the screen's requests answer and its pictures load. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The resumed fragment of that class below the manager (the page a pager shows), or null. */
    protected static <T extends Fragment> T shown(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f) && f.isResumed() && f.getView() != null) return c.cast(f);
            T inner = f.isAdded() ? shown(f.getChildFragmentManager(), c) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    protected static WordDetailsFragment wordPage(FragmentActivity ac) {
        return shown(ac.getSupportFragmentManager(), WordDetailsFragment.class);
    }

    /** The user's progress in the course, from the stand-in's store. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> progress(String userId, String courseId) {
        for (Map<String, Object> p : (List<Map<String, Object>>) server.record("users", "user_id", userId).get("study")) {
            if (courseId.equals(String.valueOf(p.get("course_id")))) return p;
        }
        return null;
    }

    /** The first view with that id whose text is text (any text when null; a shown one), below root, or null. */
    protected static android.view.View find(android.view.View root, int id, String text) {
        if (root.getId() == id && (text == null ? root.isShown() : root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString()))) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View v = find(g.getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits until find(root, id, text) finds a view below the root that the supplier gives, and returns it. */
    protected static android.view.View awaitFind(java.util.function.Supplier<android.view.View> root, int id, String text) {
        android.view.View[] found = new android.view.View[1];
        await(() -> (found[0] = find(root.get(), id, text)) != null);
        return found[0];
    }

    /** The first view of that class below root, or null. */
    protected static <T extends android.view.View> T find(android.view.View root, Class<T> c) {
        if (c.isInstance(root)) return c.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T v = find(((android.view.ViewGroup) root).getChildAt(i), c);
                if (v != null) return v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected List<String> list(String kind, String idKey, String id, String field) {
        Object l = server.record(kind, idKey, id).get(field);
        return l == null ? new ArrayList<>() : (List<String>) l;
    }
}
