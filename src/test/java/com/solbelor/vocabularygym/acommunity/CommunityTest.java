package com.solbelor.vocabularygym.acommunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.GenATest;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.ac.shequ.home.FragJingXuan_SQ;
import com.solbelor.vocabularygym.widget.ZRefLv;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps shared by the community tests: the community tab after logging in, rows of lists, texts. */
abstract class CommunityTest extends GenATest {

    /** Logs in and opens HomeAc's community tab, as a tap on it does. */
    protected HomeAc community(String phone, String pwd) {
        HomeAc home = open(HomeAc.class, logIn(phone, pwd));
        home.findViewById(R.id.radZYJ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Logs in, and opens the first featured post of the community tab. */
    protected JingXuanDetailAc featured(String phone, String pwd) {
        FragJingXuan_SQ list = frag(community(phone, pwd), FragJingXuan_SQ.class);
        row(((ZRefLv) list.getView()).lv, 0).findViewById(R.id.loItem).performClick();
        return next(JingXuanDetailAc.class);
    }

    /** The first fragment of that class in the manager or in a fragment below it, once it has its view. */
    protected static <F extends Fragment> F frag(FragmentActivity ac, Class<F> c) {
        Object[] found = new Object[1];
        until(() -> (found[0] = find(ac.getSupportFragmentManager(), c)) != null);
        return c.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f) && f.getView() != null) return f;
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), c) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The row at pos, once the list shows it. */
    protected static View row(RecyclerView lv, int pos) {
        until(() -> {
            if (lv.getAdapter() != null && lv.getAdapter().getItemCount() > pos) lv.scrollToPosition(pos);
            return lv.findViewHolderForAdapterPosition(pos) != null;
        });
        return lv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Like await, but lets the app's clock run too, so that frames are drawn (pagers make their pages and lists
     * their rows when they are laid out).
     */
    protected static void until(BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** Taps the tab at pos of the screen's TabLayout. */
    protected static void tab(Activity ac, int pos) {
        ((TabLayout) ac.findViewById(R.id.tab)).getTabAt(pos).select();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity ac, int id) {
        return text(ac.getWindow().getDecorView(), id);
    }

    /** The first record of that kind in the stand-in's store whose field key holds value (as text). */
    protected Map<String, Object> first(String kind, String key, String value) {
        for (Map<String, Object> r : server.records(kind)) if (value.equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the activity the app started last, checking its class. */
    protected <T extends Activity> T next(Class<T> c) {
        android.content.Intent it = awaitStarted();
        assertStarted(c, it);
        return open(c, it);
    }
}
