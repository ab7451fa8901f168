/*
 * Shows two grids of courses, recent and the user's own, and lets the user open, study, share,
 * edit or delete them, or pick the current course. The activity runs in edit mode, the default, or
 * select mode, chosen by a boolean intent extra that applyP reads before the views are built.
 * onResume reloads both lists from the server into lists that each adapter holds by reference, so
 * updates clear and refill them and then notify. The shared field curCourseID drives the highlight
 * in both grids; in select mode, taps change it locally and the confirm button sends it to the
 * server. Static toLearn sets a course as current and routes on to chapter setup or back home.
 */
package com.solbelor.vocabularygym.ac.kechengzx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.DanCiGCMainAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.shequ.ShareWenToAppAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;
import com.solbelor.vocabularygym.ac.xuexi.EditChapterAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.ZhangBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnSetChp;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.newbie.IOnNewbie;
import com.solbelor.vocabularygym.util.newbie.ZNewbieMnger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeChengZXMainAc extends BaseAc implements View.OnClickListener {
    private static int itemCnt_debug;
    RecyclerView lvRecent, lvMine;
    private List<KeChengBean> listRecent = new ArrayList<>();
    private List<KeChengBean> listMine = new ArrayList<>();

    /**
     * Highlighted course ID, reloaded from ZStore on each normal onResume; in select mode it holds
     * the unsaved pick until confirmed.
     */
    private String curCourseID = ZStore.getCurCourseID();
    private int spanCnt = 4;

    /**
     * Default true, so a launch without the extra behaves as the course center; applyP can
     * override it.
     */
    private boolean isEditMode = true;
    /**
     * View types for AdpBar: an ordinary course cell, or the trailing add cell that exists only in
     * edit mode.
     */
    private int Type_Def = 0;
    private int Type_Add = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_zxmain);
        // Must run before the title and visibility lines below, which read isEditMode.
        applyP();

        setTitle(isEditMode ? "课程中心" : "选择课程");
        loEdit = findViewById(R.id.loEdit);
        lvRecent = findViewById(R.id.lvRecent);
        lvMine = findViewById(R.id.lvMine);
        btnAddMine = findViewById(R.id.btnAddMine);
        btnAddMine.setOnClickListener(this);
        findViewById(R.id.btnEditMine).setOnClickListener(this);
        initLv(lvRecent);
        initLv(lvMine);
        // INVISIBLE rather than GONE keeps the edit controls' space in the layout when hidden in
        // select mode.
        loEdit.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);

        if (!isEditMode) {
            // The right button's clicks reach onClick under R.id.btnRight, which saves the
            // selection.
            showBtnRight("确定", this);
        } else {
            // The delay gives the grid time to load and lay out the add cell, which showNewB_addEx
            // must find as a laid-out view holder.
            loBase.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNewB_addEx();
                }
            }, 800);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag is set when the add-guide sends the user to DanCiGCMainAc; on return the
        // follow-up guide is shown instead of reloading, and the flag is cleared so it runs only
        // once.
        if (ZStore.toShow_kczx_changAn) {
            ZStore.toShow_kczx_changAn = false;
            lvMine.scrollToPosition(0);
            loBase.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNewB_xx();
                }
            }, 100);
            return;
        }
        // Normal path: refresh the highlight source, then fetch both lists; each response updates
        // its own grid independently.
        curCourseID = ZStore.getCurCourseID();
        reqKeChengs(true);
        reqKeChengs(false);
    }

    private void showNewB_addEx() {
        // Skips the guide entirely once ZStore records it as shown.
        if (ZStore.getThis().hasShowNewbie(5)) {
            return;
        }
        // In edit mode the add cell sits right after the last course, so its adapter position
        // equals the list size.
        int lastPos = ZUtil.getSize(listMine);
        RecyclerView.ViewHolder holder = lvMine.findViewHolderForAdapterPosition(lastPos);
        // findViewHolderForAdapterPosition gives null when that position is not laid out, e.g. the
        // list has not loaded or the cell is off screen; the guide is then silently skipped.
        if (holder == null) {
            return;
        }

        View btnAdd = holder.itemView;
        int cnt = spanCnt;
        // Picks which side the guide appears on from the add cell's column: with 4 columns, 4 / 2
        // - 1 = 1, so columns 0 and 1 count as left. Example: 5 courses put the add cell at
        // position 5, column 5 % 4 = 1, so onLeft is true.
        boolean onLeft = lastPos % cnt <= cnt / 2 - 1;
        ZNewbieMnger.getThis().showKeCheng_addEx(ac, btnAdd, onLeft, new IOnNewbie() {
            @Override
            public void onClick(int type_click) {
                if (ZNewbieMnger.isNext(type_click)) {
                    // Set before leaving so onResume, on return, shows the next guide instead of
                    // reloading.
                    ZStore.toShow_kczx_changAn = true;
                    ZUtil.toAc(KeChengZXMainAc.this, DanCiGCMainAc.class);
                }
            }
        });
    }

    private void showNewB_xx() {
        // Uses the first visible child; onResume scrolls to position 0 first so this is the first
        // course.
        View v = lvMine.getChildAt(0);
        ZNewbieMnger.getThis().showKeCheng_XX(ac, v, new IOnNewbie() {
            @Override
            public void onClick(int type_click) {
            }
        });
    }

    private void initLv(RecyclerView lv) {
        // True for the recent grid; this flag picks the list and adapter field and travels on to
        // every holder.
        boolean isRecentOrMine = lv == lvRecent;
        lv.setLayoutManager(new GridLayoutManager(this, spanCnt));
        lv.addItemDecoration(new GridSpacingItemDecoration(spanCnt, ZUtil.dp2px(15), false));
        lv.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps the same list instance the activity fills later, which is why
        // reqKeChengs clears and refills rather than reassigning.
        AdpBar adapter = new AdpBar(this, isRecentOrMine, isRecentOrMine ? listRecent : listMine);
        if (isRecentOrMine) {
            adpRecent = adapter;
        } else {
            adpMine = adapter;
        }
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddMine:
                AddEditCourseAc.toAc(ac, null);
                break;
            case R.id.btnEditMine:
                // Hands the current own-course list to the edit screen; changes come back through
                // the reload in onResume.
                EditMyKeChengAc.toAc(this, listMine);
                break;
            case R.id.btnRight:
                reqSetCurCourse();
                break;
        }
    }

    private void reqSetCurCourse() {
        // The empty second argument is the word ID; toLearn passes the saved word ID instead.
        ZNetImpl.setCurCourse(curCourseID, "", new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject respObj) {
                ZToast.show("设置成功!");
                // The chosen bean is looked up only in listMine, though a recent course can also
                // be picked in select mode.
                KeChengBean courseB = KeChengBean.getBeanByID(listMine, curCourseID);
                ZStore.getThis().setCurCourseID(courseB);

                // Closes this screen and then broadcasts so the home screen reloads its words for
                // the new course.
                onBackPressed();
                ZUtil.sendBc("Msg_RefHomeWord");
            }
        });
    }

    /**
     * true loads the recent list, false the user's own list; the two requests are independent and
     * may finish in either order.
     */
    private void reqKeChengs(final boolean isRecentOrMine) {
        ZNetImpl.getMyKeChengs(isRecentOrMine, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray respArr) {
                // A null array leaves the current list and grid unchanged.
                if (respArr == null) {
                    return;
                }
                List<KeChengBean> listRes = ZJson.parse(respArr.toString(), new TypeReference<List<KeChengBean>>() {
                });
                if (isRecentOrMine) {
                    listRecent.clear();
                    listRecent.addAll(listRes);
                    adpRecent.notifyDataSetChanged();
                } else {
                    listMine.clear();
                    listMine.addAll(listRes);
                    adpMine.notifyDataSetChanged();

                    //引导 ex
                    if (isEditMode) {
                        // While the add-guide is still pending, scroll to the add cell so
                        // showNewB_addEx can find it on screen.
                        boolean hasNewB = ZStore.getThis().hasShowNewbie(5);
                        if (!hasNewB) {
                            int lastPos = ZUtil.getSize(listMine);
                            lvMine.scrollToPosition(lastPos);
                        }
                    }
                }
            }
        });
    }

    private AdpBar adpRecent, adpMine;
    private View btnAddMine;
    private View loEdit;

    /**
     * Backs both grids; each instance is bound to one list and knows which grid it serves through
     * isRecentOrMine.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;
        List<KeChengBean> list;
        boolean isRecentOrMine;

        public AdpBar(Context ac, boolean isRecentOrMine, List<KeChengBean> list) {
            this.ac = ac;
            this.isRecentOrMine = isRecentOrMine;
            this.list = list;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = viewType == Type_Add ? R.layout.kechengzx_add_item : R.layout.kechengzx_item;
            return new BarHolder(LayoutInflater.from(ac).inflate(layoutId, parent, false), isRecentOrMine);
        }

        @Override
        public int getItemViewType(int position) {
            // Select mode has no add cell, so every position is a course.
            if (!isEditMode) {
                return Type_Def;
            }
            // Example: 3 courses give a count of 4, so position 3 becomes the add cell.
            return position == getItemCount() - 1 ? Type_Add : Type_Def;
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            // The add cell has no bean behind it; reading list.get(size) would be out of range, so
            // binding stops here.
            if (getItemViewType(position) == Type_Add) {
                return;
            }
            KeChengBean course = list.get(position);
            // The current course is marked by the selected state of the book image and extra top
            // padding, 30 instead of 20.
            boolean isCurented = TextUtils.equals(course.course_id, curCourseID);

            holder.tvName.setText(ZUtil.getStrNoNull(course.course_name));
            holder.imgBook.setSelected(isCurented);
            ZUtil.setPadT(holder.tvName, isCurented ? 30 : 20);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            int r = ZUtil.getSize(list);
            // Edit mode adds one slot for the trailing add cell.
            return isEditMode ? r + 1 : r;
        }
    }

    /**
     * Handles taps and long presses on a cell; the position is read at event time with
     * getAdapterPosition so it matches the current list.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvName;
        ImageView imgBook;
        boolean isRecentOrMine = true;

        BarHolder(View itemView, boolean isRecentOrMine) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imgBook = itemView.findViewById(R.id.imgBook);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            this.isRecentOrMine = isRecentOrMine;
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            // Select mode disables the long-press menus; returning true still consumes the press
            // so no click follows.
            if (!isEditMode) {
                return true;
            }
            if (isRecentOrMine) {
                showDlg_op(v);
            } else {
                showDlg_mine_op(v);
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            switch (v.getId()) {
                // Only a cell whose root view has the loItem ID reacts to taps.
                case R.id.loItem:
                    if (!isEditMode) {
                        //select cur
                        KeChengBean courseB = (isRecentOrMine ? listRecent : listMine).get(pos);
                        curCourseID = courseB.course_id;
                        adpMine.notifyDataSetChanged();
                        adpRecent.notifyDataSetChanged();
                        return;
                    }

                    // Add cell: in the recent grid it opens a picker that gets the own list plus
                    // recent IDs; in the own grid it opens DanCiGCMainAc.
                    if (getItemViewType() == Type_Add) {
                        if (isRecentOrMine) {
                            List<String> ids = KeChengBean.getIDs(listRecent);
                            AddRecentKeChengAc.toAc(KeChengZXMainAc.this, listMine, ids);
                        } else {
                            ZUtil.toAc(KeChengZXMainAc.this, DanCiGCMainAc.class);
                        }
                    } else {
                        KeChengBean course = (isRecentOrMine ? listRecent : listMine).get(pos);
                        KeChengDetailAc.toAc(KeChengZXMainAc.this, course, false);
                    }
                    break;
            }
        }

        private void showDlg_op(View anchor) {
            // The position is captured when the menu opens and used by whichever item is picked
            // later.
            int pos = getAdapterPosition();
            PopupMenu popupMenu = new PopupMenu(KeChengZXMainAc.this, anchor);
            popupMenu.inflate(R.menu.kczx_recent_menu);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.mDel:
                            showDlg_del(BarHolder.this.isRecentOrMine, pos);
                            break;
                        case R.id.mStudy:
                            doToLearn(BarHolder.this.isRecentOrMine, pos);
                            break;
                    }
                    return false;
                }
            });
            popupMenu.show();
        }

        private void showDlg_mine_op(View anchor) {
            int pos = getAdapterPosition();
            PopupMenu popupMenu = new PopupMenu(KeChengZXMainAc.this, anchor);
            popupMenu.inflate(R.menu.kczx_mine_menu);
            // Debug builds get an extra item with ID -1000 that asks the server to clear the
            // course's chapters.
            if (ZConfig.isDebug) {
                popupMenu.getMenu().add(0, -1000, 0, "D_清章节");
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.mEdit:
                            KeChengBean course = listMine.get(pos);
                            AddEditCourseAc.toAc(ac, course);
                            break;
                        case R.id.mShare:
                            onShare_mine(pos);
                            break;
                        case R.id.mDel:
                            showDlg_del(BarHolder.this.isRecentOrMine, pos);
                            break;
                        case -1000:
                            reqClearChp(pos);
                            break;
                        case R.id.mStudy:
                            doToLearn(BarHolder.this.isRecentOrMine, pos);
                            break;
                        case R.id.mShareUsers:
                            KeChengBean courseB = getOuterAc().listMine.get(pos);
                            onShareUsers(courseB);
                            break;
                    }
                    return false;
                }
            });
            popupMenu.show();
        }

        private void onShareUsers(KeChengBean courseB) {
            // The callback receives the sharing screen's own activity, which it closes after the
            // server accepts the message.
            ShareWenToAppAc.toAc(ac, new ShareWenToAppAc.IOnShareToApp() {
                @Override
                public void onShare(final Activity ac, String msg) {
                    ZNetImpl.shareCourse_toUsers(courseB.course_id, msg, new AbsOnRes() {
                        @Override
                        public void onSuccess(JSONObject respObj) {
                            ZToast.show(R.string.share_ok);
                            ac.onBackPressed();
                        }
                    });
                }
            });
        }

        private void reqClearChp(int pos) {
            ZNetImpl.clearChps(listMine.get(pos).course_id, new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject respObj) {
                    ZToast.show("清除成功!");
                }
            });
        }

        final KeChengZXMainAc getOuterAc() {
            return KeChengZXMainAc.this;
        }
    }

    /**
     * Opens an editable dialog prefilled with a recommendation naming the course; the user's final
     * text is what gets posted.
     */
    private void onShare_mine(final int pos) {
        final String stuff = listMine.get(pos).course_name;
        ZUIUtil.showDlg_share(this, "分享至动态", "发现了一门好课程《" + stuff + "》，推荐给你，拿去不谢！", new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String txt) {
                reqShare(pos, txt);
            }
        });
    }

    private void reqShare(int pos, String msg) {
        // Reads the course again when the dialog is confirmed, so the index must still point to
        // the same course.
        final KeChengBean courseB = listMine.get(pos);
        ZNetImpl.shareCourse(msg, courseB.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject respObj) {
                ZToast.show("分享成功!");
            }
        });
    }

    private void doToLearn(final boolean isRecentOrMine, int pos) {
        KeChengBean course = (isRecentOrMine ? listRecent : listMine).get(pos);
        // toLearn calls back before navigating, so the highlight here updates while the user is
        // sent on.
        toLearn(ac, course, new AbsOnResObj() {
            @Override
            public void onSuccess(Object obj) {
                KeChengBean courseB = (KeChengBean) obj;
                curCourseID = courseB.course_id;
                if (isRecentOrMine) {
                    adpRecent.notifyDataSetChanged();
                    adpMine.notifyDataSetChanged();
                } else {
                    // Learning an own course reloads the recent list from the server rather than
                    // only redrawing it.
                    reqKeChengs(true);//req recent
                    adpMine.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static so other screens can start a course. It fetches the saved word position for the
     * course from the local database, makes the course current on the server with it, stores the
     * returned course as current, and then routes based on the course's words and chapter setup.
     */
    public static void toLearn(final Context ac, final KeChengBean course, final AbsOnResObj listener) {
        final String wordID = ZDbMnger.getThis().getCurWordID(course.course_id);
        ZNetImpl.setCurCourse(course.course_id, wordID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject respObj) {
                final ZhangBean zhangB = new ZhangBean();
                // The server's "part" value is the chapter number; a missing value gives 0 from
                // optInt, which is turned into chapter 1.
                zhangB.zhangNum = respObj.optInt("part");
                if (zhangB.zhangNum == 0) {
                    zhangB.zhangNum = 1;
                }
                KeChengBean courseB = ZJson.parse(respObj.toString(), KeChengBean.class);
                ZStore.getThis().setCurCourseID(courseB);
                // The listener is optional; when present it hears of success before any screen
                // change and of failure through onFail.
                if(listener != null){
                    listener.onSuccess(courseB);
                }

                // A course with no words goes to the chapter list; one with words but no chapter
                // split first opens the chapter editor, whose callback continues to toWordAc.
                if (!courseB.hasWords()) {
                    ChapterListAc.toAc(ac, true, courseB.course_id, null);
                } else {
                    if (!courseB.hasSetChp()) {
                        EditChapterAc.toAc(ac, courseB.course_id, courseB.getTotalCnt(), courseB.getCntPerChp(), course.isDefOrder(), new IOnSetChp() {
                            @Override
                            public void onSetChp() {
                                toWordAc(ac, course, zhangB, wordID);
                            }
                        });
                    } else {
                        toWordAc(ac, course, zhangB, wordID);
                    }
                }
            }

            @Override
            public void onFail() {
                if(listener != null){
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Returns to HomeAc and broadcasts the same refresh message as reqSetCurCourse so home reloads
     * its words.
     */
    private static void toWordAc(Context ac, KeChengBean courseB, ZhangBean zhangB, String wordID) {
        ZUtil.popTo(ac, HomeAc.class);
        ZUtil.sendBc("Msg_RefHomeWord");
    }

    private void showDlg_del(final boolean isRecentOrMine, final int pos) {
        // Deletion runs only after the user confirms; the grid flag picks which server call and
        // list are used.
        ZUIUtil.showDlg_confirm(this, R.string.delKeCheng_title, R.string.delKeCheng_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isRecentOrMine) {
                    reqDel_recent(pos);
                } else {
                    reqDel(pos);
                }
            }
        });
    }

    private void reqDel(final int pos) {
        // The bean is captured up front so the response handler can find it again even if the list
        // changed while the request was pending.
        final KeChengBean courseB = listMine.get(pos);
        ZNetImpl.delMineKeCheng(courseB.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject respObj) {
                // Deleting the stored current course also clears it in ZStore, so no deleted
                // course stays current.
                if (courseB.course_id.equals(ZStore.getCurCourseID())) ZStore.clearCurCourseID();
                // Finds the course again with indexOf instead of trusting pos, and removes it only
                // if still present, with a per-item notify for the removal animation.
                int idx = listMine.indexOf(courseB);
                if (idx >= 0) {
                    listMine.remove(idx);
                    adpMine.notifyItemRemoved(idx);
                }

                // The same course is also removed from the recent grid by ID; this local pos
                // shadows the parameter.
                int pos = KeChengBean.getByID(listRecent, courseB.course_id);
                if (pos >= 0) {
                    listRecent.remove(pos);
                    adpRecent.notifyItemRemoved(pos);
                }
            }
        });
    }

    /**
     * Deleting from recent touches only the recent list; the own list and the stored current
     * course stay as they are.
     */
    private void reqDel_recent(final int pos) {
        final KeChengBean courseB = listRecent.get(pos);
        ZNetImpl.delRecentKeCheng(courseB.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject respObj) {
                int idx = listRecent.indexOf(courseB);
                if (idx >= 0) {
                    listRecent.remove(idx);
                    adpRecent.notifyItemRemoved(idx);
                }
            }
        });
    }

    /**
     * Entry point; false opens select mode, where tapping picks a course and the right button
     * saves it.
     */
    public static void toAc(Context ac, boolean isEditMode) {
        Intent in = new Intent(ac, KeChengZXMainAc.class);
        in.putExtra("isEditMode", isEditMode);
        ac.startActivity(in);
    }

    private void applyP() {
        // With no extras the field keeps its default of true; a missing key inside the extras also
        // gives true.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            return;
        }
        isEditMode = b.getBoolean("isEditMode", true);
    }
}
