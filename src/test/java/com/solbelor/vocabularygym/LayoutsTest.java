package com.solbelor.vocabularygym;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solbelor.vocabularygym.ac.dancigc.CoursesTypeListAc;
import com.solbelor.vocabularygym.ac.dancigc.DanCiGCMainAc;
import com.solbelor.vocabularygym.bean.CourseTypeBean;
import com.solbelor.vocabularygym.core.BaseAc;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of src/main/res/layout inside an activity of the app's theme: Gen B's through their binding
 * classes (databinding.CamelCaseBinding, which also check each bound view's id and type), the others (Gen A's)
 * through the inflater of Gen A's base activity, which takes their &lt;fragment&gt; tags (one, in the activity that
 * hosts it). Fragments that load data
 * ask the backend stand-in.
 */
public class LayoutsTest extends StandInTest {
    /**
     * CoursesTypeListFragment, the fragment of this layout, takes the course type from its host: the layout inflates in
     * that host, a CoursesTypeListAc started with a "coursesType" extra.
     */
    private static final String NEEDS_ITS_HOST = "activity_courses_type_list";
    /** The word square's screen, whose fragment looks up its own lists in that screen when its tabs arrive. */
    private static final String HOSTS_A_FRAGMENT = "activity_dan_ci_gcmain";

    private final List<ActivityController<? extends BaseAc>> hosts = new ArrayList<>();

    @After
    public void destroyHosts() {
        for (ActivityController<? extends BaseAc> host : hosts) host.pause().stop().destroy();
    }

    /**
     * A fresh host per layout, so that fragments of &lt;fragment&gt; tags with the same id in two layouts don't meet.
     */
    private BaseAc host() {
        return host(BaseAc.class, null);
    }

    private BaseAc host(Class<? extends BaseAc> c, Intent intent) {
        ActivityController<? extends BaseAc> host = Robolectric.buildActivity(c, intent).setup();
        hosts.add(host);
        return host.get();
    }

    private static List<String> layouts() {
        List<String> names = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) names.add(file.replace(".xml", ""));
        return names;
    }

    private static Class<?> bindingOf(String layout) {
        StringBuilder name = new StringBuilder("com.solbelor.vocabularygym.databinding.");
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Test
    public void everyGenBLayoutInflatesThroughItsBinding() throws Exception {
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        LayoutInflater inflater = host().getLayoutInflater();
        for (String layout : layouts()) {
            Class<?> binding = bindingOf(layout);
            if (binding == null) continue;
            try {
                binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                inflated++;
            } catch (InvocationTargetException e) {
                failed.add(layout + ": " + e.getCause());
            }
        }
        assertEquals("", String.join("\n", failed));
        assertEquals(93, inflated);
    }

    @Test
    public void everyOtherLayoutInflates() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String layout : layouts()) {
            if (bindingOf(layout) != null) continue;
            int id = R.layout.class.getField(layout).getInt(null);
            try {
                if (layout.equals(NEEDS_ITS_HOST)) {
                    host(CoursesTypeListAc.class, new Intent(RuntimeEnvironment.getApplication(), CoursesTypeListAc.class)
                            .putExtra("coursesType", new CourseTypeBean()));
                    continue;
                }
                if (layout.equals(HOSTS_A_FRAGMENT)) {
                    host(DanCiGCMainAc.class, null);
                    awaitAnswers();
                    continue;
                }
                BaseAc host = host();
                host.getLayoutInflater().inflate(id, new FrameLayout(host), isMerge(host, id));
            } catch (RuntimeException e) {
                failed.add(layout + ": " + e);
            }
        }
        assertEquals("", String.join("\n", failed));
    }

    /**
     * Whether the layout's root is &lt;merge&gt;, which inflates only into a parent.
     */
    private static boolean isMerge(BaseAc host, int id) throws Exception {
        try (XmlResourceParser parser = host.getResources().getLayout(id)) {
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            return parser.getName().equals("merge");
        }
    }
}
