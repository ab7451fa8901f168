/*
 * Downloads a course's words chapter by chapter, stores each word in the local database and
 * broadcasts progress after every chapter. The public downCourse(bean) uses the static listDowning
 * list to ignore a course that is already downloading, then starts at chapter 1. Each successful
 * chapter response requests the next chapter, so chapters are fetched strictly one after another.
 * After the last chapter the course is saved through addEditCourse and its id leaves the list.
 */
package com.solbelor.vocabularygym.util;

import android.util.Log;

import com.solbelor.vocabularygym.bean.DownBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDownMnger {
    private static final String Tag = ZDownMnger.class.getName();


    /**
     * Ids of courses whose download has started and not finished; both downCourse overloads read
     * and change it.
     */
    private static List<String> listDowning = new ArrayList<>();

    public static void downCourse(KeChengBean bean) {
        if (listDowning.contains(bean.course_id)) {
            return;
        }

        listDowning.add(bean.course_id);

        downCourse(bean, 1);
    }

    // 逐章下载，最后一章完成后保存课程
    public static void downCourse(final KeChengBean src, int chp) {
        // The course id stays in listDowning until the last chapter is saved (or the course has
        // nothing to download), so a second downCourse(bean) for the same course is ignored until then.
        final String courseID = src.course_id;

        // A course reporting a total count of zero ends at once and frees its id, with no request
        // and no broadcast.
        int chpZ = src.getTotalCnt();
        if (chpZ == 0) {
            listDowning.remove(courseID);
            return;
        }
        ZNetImpl.getWordsByChp_Net(courseID, chp, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray res) {

                int cnt = ZUtil.getSize(res);
                for (int i = 0; i < cnt; i++) {
                    JSONObject bean = res.optJSONObject(i);

                    ZDbMnger.getThis().insertWord(bean);
                }

                Log.d(Tag, "debug>>down_" + courseID + "_chp:" + chp);
                // With getTotalChp() of 3, the response for chapter 3 gives 3 + 1 > 3, so the
                // course is saved and the chain stops.
                if (chp + 1 > src.getTotalChp()) {
                    ZDbMnger.getThis().addEditCourse(src, true);

                    ZUtil.sendBc("Msg_DownCourse", new DownBean(src.course_id, chp, src.getTotalChp()));
                    listDowning.remove(src.course_id);

                    Log.d(Tag, "debug>>down_" + courseID + "_ok");
                    return;
                }

                // The DownBean carries the finished chapter and the chapter total, for example 1
                // of 3, so receivers can show progress.
                ZUtil.sendBc("Msg_DownCourse", new DownBean(src.course_id, chp, src.getTotalChp()));
                downCourse(src, chp + 1);
            }
        });
    }


}
