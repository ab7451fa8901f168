/*
 * Shows the chapter list of the user's current course and lets them pick a chapter, add words,
 * edit the chapter settings, search the course's words or download the course for offline use.
 * Callers launch it through the static toAc, which parks an optional chapter-pick callback in a
 * static slot that applyP moves into the instance during onCreate. Each onResume re-reads the
 * current course ID from ZStore and requests the course over the network. The reply fills the
 * shared field b, which the adapter, the counts and the click handlers all read; a special course
 * instead triggers a request for its special parts. Download progress arrives as "Msg_DownCourse"
 * broadcasts, with the receiver registered in onCreate and unregistered in onDestroy.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.calvolio.sectionedexpandablegridlayout.adapters.ItemClickListener;
import com.calvolio.sectionedexpandablegridlayout.adapters.SecGridAdp;
import com.calvolio.sectionedexpandablegridlayout.adapters.SecGridHelper;
import com.calvolio.sectionedexpandablegridlayout.adapters.Section;
import com.calvolio.sectionedexpandablegridlayout.models.SecGridBean;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.kechengzx.KeChengZXMainAc;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.DownBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.SpecZhangBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnCb;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZDownMnger;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSearchDlg;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChapterListAc extends BaseAc implements View.OnClickListener {
    /**
     * Log tag, used only by the debug long-press dump in BarHolder.
     */
    private final String Tag = ChapterListAc.class.getName();
    private View btnEdit;
    private RecyclerView lv;
    /**
     * Course returned by reqChapters; it stays null until the first reply arrives, so each handler
     * that needs it returns early on null.
     */
    private KeChengBean b;
    private TextView tvName, tvWordCnt, tvChapterCnt;
    private ImageView btnAddWord;
    private SecGridAdp adpSec;
    private AdpBar adp;
    /**
     * Reacts only to progress for the course now shown; once the download reports done, refDown
     * re-checks the database instead of keeping the progress text.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "Msg_DownCourse")) {
                DownBean bean = (DownBean) intent.getSerializableExtra("data");
                // Broadcasts that arrive before the course has loaded, or that belong to another
                // course, are dropped.
                if (b == null || !TextUtils.equals(bean.courseID, b.course_id)) {
                    return;
                }
                // While progress arrives the icon is marked selected and the label shows the
                // progress string.
                imgDown.setSelected(true);
                tvDown.setText(bean.getProgStr());
                if (bean.isOk()) {
                    refDown();
                }
            }
        }
    };
    private ZSearchDlg se = new ZSearchDlg(this);
    private View loDown;
    private View imgDown;
    private TextView tvDown;
    /**
     * When set, tapping a chapter passes its 1-based number to this callback and closes the
     * screen, instead of going to the home screen.
     */
    private IOnCb<Integer> onSelChp;
    /**
     * First taken from the launch intent, then replaced on each onResume by the stored current
     * course ID.
     */
    private String courseID;
    private SecGridHelper helper = new SecGridHelper();
    /**
     * Static hand-off slot, because a callback cannot travel inside an Intent; toAc fills it and
     * applyP empties it.
     */
    private static IOnCb<Integer> pendingOnSelChp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        // Must run first, because showDown and courseID are read just below and by refDown.
        applyP();
        setTitle("章节列表");
        loDown = findViewById(R.id.loDown);
        btnEdit = findViewById(R.id.btnEdit);
        lv = findViewById(R.id.lv);
        tvName = findViewById(R.id.tvName);
        tvWordCnt = findViewById(R.id.tvWordCnt);
        tvChapterCnt = findViewById(R.id.tvChapterCnt);
        btnAddWord = findViewById(R.id.btnAddWord);
        tvDown = findViewById(R.id.tvDown);
        imgDown = findViewById(R.id.imgDown);

        findViewById(R.id.btnEdit).setOnClickListener(this);
        btnAddWord.setOnClickListener(this);
        loDown.setOnClickListener(this);
        findViewById(R.id.loBook).setOnClickListener(this);
        findViewById(R.id.btnSetCourse).setOnClickListener(this);
        initLv();
        // The search icon is offered only when the caller asked for the download row.
        if (showDown) {
            showImgRight(R.mipmap.search, this);
        }
        // INVISIBLE rather than GONE, so the row keeps its space in the layout.
        loDown.setVisibility(showDown ? View.VISIBLE : View.INVISIBLE);
        btnEdit.setVisibility(View.INVISIBLE);
        registerReceiver(rec, new IntentFilter("Msg_DownCourse"));
        // At this point courseID still comes from the intent, because onResume has not yet
        // replaced it.
        refDown();
    }

    private void initLv() {
        // Single-column grid with 15dp spacing between chapter rows.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        lv.setLayoutManager(manager);
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(15), false));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so returning from the course-selection screen shows the newly
        // chosen course.
        courseID = ZStore.getCurCourseID();
        reqChapters();
    }

    //<editor-fold desc="下载">
    private void refDown() {
        // The label reads "已下载" when the database already holds the course, otherwise "下载离线课程".
        boolean has = hasDown();
        imgDown.setSelected(has);
        tvDown.setText(has ? "已下载" : "下载离线课程");
    }

    /**
     * Checks the local database for the current courseID, not b.course_id.
     */
    private boolean hasDown() {
        return ZDbMnger.getThis().hasDownCourse(courseID);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rec);
    }

    /**
     * Overwritten in applyP from the intent extra, which reads as false when absent.
     */
    private boolean showDown = false;

    //</editor-fold>
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddWord:
                // Ignored until the course has loaded.
                if (b == null) {
                    return;
                }
                AddEditWordAc.toAc(ac, b.course_id, null);
                break;
            case R.id.loBook:
            case R.id.btnSetCourse:
                // Both the course header and the set-course button open the course centre.
                KeChengZXMainAc.toAc(this, false);
                break;
            case R.id.btnEdit:
                if (b == null) {
                    return;
                }
                // Passes the course word count (course_num), the words per chapter (user_part) and
                // the order flag, with no callback, so the list is refreshed by the request that
                // onResume makes on return.
                EditChapterAc.toAc(this, courseID, b.course_num, b.user_part, b.isDefOrder(), null);
                break;
            case R.id.imgRight:
                //搜索课程单词
                se.showSearch("搜索课程单词", (v1, actionId, event) -> {
                    String str = v1.getText().toString();
                    // An empty query keeps the dialog open; returning true consumes the editor
                    // action in both cases.
                    if (TextUtils.isEmpty(str)) {
                        return true;
                    }
                    SearchWordListAc.toAc(ac, courseID, str);
                    // The dialog is closed through ZUtil.runAfterTransAc rather than at once.
                    ZUtil.runAfterTransAc(loBase, new Runnable() {
                        @Override
                        public void run() {
                            se.finishDlg();
                        }
                    });
                    return true;
                });
                break;
            case R.id.loDown:
                // A course that is already downloaded makes this tap do nothing.
                if (hasDown()) {
                    return;
                }
                doDown();
                break;
        }
    }

    private void doDown() {
        ZDownMnger.downCourse(b);
    }

    private void refBtnAdd() {
        // Visibility depends on whether the course has zero chapters.
        ZUtil.showOrInvi(btnAddWord, getChpCnt() == 0);
    }

    private int getChpCnt() {
        // Returns 0 while b or its part_info is null, so the header and the adapter work before
        // the course loads.
        return b == null || b.part_info == null ? 0 : b.part_info.sections.size();
    }

    private void reqChapters() {
        ZNetImpl.getCurCourse(new AbsOnResT<KeChengBean>() {
            @Override
            public void onSuccess(KeChengBean o) {
                b = o;
                // Special courses skip refUI; their data goes through reqSpecParts into the
                // sectioned helper instead.
                if (b.is_special()) {
                    reqSpecParts();
                    return;
                }
                refUI();
            }
        });
    }

    private void initLv_x() {
        helper = new SecGridHelper();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        lv.setLayoutManager(manager);
        adpSec = new SecGridAdp(this, manager, new ItemClickListener() {
            @Override
            public void itemClicked(Section section) {

            }

            @Override
            public void itemClicked(SecGridBean secGridBean) {

            }
        }, helper);
        lv.setAdapter(adpSec);
        helper.zInit(lv);
    }

    private List<SpecZhangBean> listSpec;

    /**
     * Requests by courseID from ZStore rather than by the loaded b.course_id.
     */
    private void reqSpecParts() {
        ZNetImpl.getSpecParts(courseID, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                // Parses the JSON array into SpecZhangBean objects.
                listSpec = ZJson.parse(arr.toString(), new TypeReference<List<SpecZhangBean>>() {
                });
                addSecData();
            }
        });
    }

    private void addSecData() {
        // Nothing is added when the list is null or empty.
        if (ZUtil.isEmpty(listSpec))
            return;
        for (SpecZhangBean bean : listSpec) {
            ArrayList childList = new ArrayList();
            for (Long cur : bean.dates) {
                // Dates arrive in seconds and are multiplied by 1000 to get milliseconds for the
                // month-day string; for example, 86400 becomes 86400000.
                String str = ZUtil.getTimeStr_MD(cur * 1000);
                SecGridBean childBean = new SecGridBean(str, cur);
                childList.add(childBean);
            }
            for (int i = 0; i < 3; i++) {
                childList.addAll(childList);
            }
            helper.addSection(bean.getYearStr_N(), childList);
            helper.addSection(bean.getYearStr_N(), childList);
        }
        helper.notifyDataSetChanged();

    }

    /**
     * Does nothing until the course has loaded; sets the chapter count (for example "12章"), the
     * name and the word count, then refreshes the rows and the add button.
     */
    private void refUI() {
        if (b == null) {
            return;
        }
        tvChapterCnt.setText(getChpCnt() + "章");
        tvName.setText(ZUtil.getStrNoNull(b.course_name));

        tvWordCnt.setText(b.course_num + "个");
        notiAdp();
        refBtnAdd();
    }

    private void notiAdp() {
        if (adp != null) {
            adp.notifyDataSetChanged();
        }
    }

    private boolean hasCb() {
        return onSelChp != null;
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvChapter;

        BarHolder(View v) {
            super(v);
            tvChapter = v.findViewById(R.id.tvChapter);
            tvChapter.setOnClickListener(this);
            tvChapter.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // The adapter position is 0-based and chapters are 1-based, so position 0 is chapter
            // 1.
            int index = getAdapterPosition() + 1;
            // In debug builds, logs the IDs and the count of the local words for this chapter,
            // using the course's per-chapter word count.
            if (ZConfig.isDebug) {
                List<DanCiBean> list = ZDbMnger.getThis().getWords(b.course_id, index, b.getCntPerChp());
                String ids = "" + DanCiBean.getIDs(list);
                Log.d(Tag, ids);
                Log.d(Tag, "debug>>cnt:" + ZUtil.getSize(list));
            }
            // Returns true to consume the long press.
            return true;
        }

        @Override
        public void onClick(View view) {
            int i = getAdapterPosition() + 1;
            switch (view.getId()) {
                case R.id.tvChapter:
                    // Picker mode: report the chapter number, then close this screen.
                    if (hasCb()) {
                        onSelChp.onCb(i);
                        onBackPressed();
                        break;
                    }

                    if (null == b) {
                        return;
                    }
                    // Otherwise pops back to HomeAc and broadcasts a home word refresh; the
                    // chapter number is not passed along here.
                    ZUtil.popTo(ac, HomeAc.class);
                    ZUtil.sendBc("Msg_RefHomeWord");
                    break;
                default:
                    break;
            }
        }
    }


    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inf = LayoutInflater.from(ac).inflate(R.layout.chapter_item, parent, false);
            return new BarHolder(inf);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            // Reads b.part_info directly; this is reached only when getItemCount is above zero,
            // which requires b and part_info to be non-null.
            int cnt = b.part_info.sections.size();
            if (cnt < position + 1) {
                return;
            }
            String sectionName = b.part_info.sections.get(position).section_name;
            String str = (position + 1) + "." + sectionName;
            holder.tvChapter.setText(str);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the course loads, so no row binds while b is null.
            return getChpCnt();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * @param onSetChp 选择章节时如果有，则回调，参数为章节号
     */
    public static void toAc(Context context, boolean showDown, String courseID, IOnCb<Integer> onSetChp) {
        Intent it = new Intent(context, ChapterListAc.class);
        it.putExtra("courseID", courseID);
        it.putExtra("showDown", showDown);

        // Only one launch can be pending: a second toAc before onCreate replaces the earlier
        // callback.
        pendingOnSelChp = onSetChp;
        context.startActivity(it);
    }

    private void applyP() {
        // The local b shadows the course field; toAc always puts these extras.
        Bundle b = getIntent().getExtras();
        courseID = b.getString("courseID");
        showDown = b.getBoolean("showDown");

        // Taking the callback and then clearing the slot stops a later launch from reusing it and
        // stops the static field from keeping it alive.
        onSelChp = pendingOnSelChp;
        pendingOnSelChp = null;
    }
}
