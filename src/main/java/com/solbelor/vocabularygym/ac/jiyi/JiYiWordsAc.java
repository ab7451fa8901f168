/*
 * Shows the current course's words grouped by chapter in an expandable list, where each chapter
 * group holds its words followed by one row that starts that chapter's test. onCreate first
 * fetches the current course, and only then builds the views, reads display settings from ZStore,
 * registers for style-change broadcasts, loads the marked word IDs and triggers a refresh that
 * loads the first chapter. Pulling down prepends the previous chapter, loading more appends the
 * next one, and choosing a chapter in ChapterListAc either scrolls to it or reloads the list with
 * only that chapter. The adapter reads the activity's list and listMark directly, so every change
 * to them is followed by a list refresh.
 */
package com.solbelor.vocabularygym.ac.jiyi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;
import com.solbelor.vocabularygym.ac.xuexi.FragWord;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.ZhangBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnCb;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSndMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiYiWordsAc extends BaseAc implements View.OnClickListener {
    /**
     * Holds no data of its own; it reads list, keChengBean, listMark and the style fields of the
     * enclosing activity on every call, so callers change those and then refresh via
     * ZUtil.notiExLv_expand or notifyDataSetChanged.
     */
    class AdpBar extends BaseExpandableListAdapter {
        Activity ac;

        public AdpBar(Activity ac) {
            this.ac = ac;
        }

        @Override
        public int getGroupCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // For a chapter with 5 words, children 0 to 4 are words and child 5 is the test row,
            // which matches the check in getChildType against getWordCnt_zhang.
            return ZUtil.getSize(getZhang(groupPosition).words) + 1; // 词 + 测试按钮
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
            Hd_Grp hd = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.jiyi_danci_grp_item, parent, false);
                hd = new Hd_Grp();

                hd.tvZhang = convertView.findViewById(R.id.tvZhang);
                hd.btnDisorder = convertView.findViewById(R.id.btnDisorder);

                convertView.setTag(hd);
            } else {
                hd = (Hd_Grp) convertView.getTag();
            }

            // The listener is set again on every bind because a recycled group view can come back
            // for a different group position.
            hd.btnDisorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls disorder() on this chapter's bean, then refreshes the list so the word
                    // rows are drawn again in the bean's new order.
                    getZhang(groupPosition).disorder();
                    ZUtil.notiExLv_expand(lv);
                }
            });


            ZhangBean grpB = getZhang(groupPosition);
            String zhangName = "第" + grpB.zhangNum + "章";

            // The section name is used only when part_info exists, zhangNum is at least 1 and
            // sections has an entry there; e.g. zhangNum 3 needs sections.size() >= 3, reads
            // sections.get(2) and gives "<section_name>(第3章)".
            if (keChengBean.part_info != null && grpB.zhangNum > 0 && keChengBean.part_info.sections.size() >= grpB.zhangNum && keChengBean.part_info.sections.get(grpB.zhangNum - 1) != null) {
                zhangName = keChengBean.part_info.sections.get(grpB.zhangNum - 1).section_name + "(" + zhangName + ")";
            }
            ZUtil.getSpan("第", grpB.zhangNum + "", "章",
                    ZUtil.getColor(R.color.colorAccent));
            hd.tvZhang.setText(zhangName);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // getChildType returns only these three types, so each child row is built by exactly
            // one of the three builders.
            int childType = getChildType(groupPosition, childPosition);
            if (childType == ChildT_Lo1) {
                return getChildView_Main_lo1(groupPosition, childPosition, isLastChild, convertView, parent);
            } else if (childType == ChildT_Lo2) {
                return getChildView_Main_lo2(groupPosition, childPosition, isLastChild, convertView, parent);
            } else if (childType == ChildT_Test) {
                return getChildView_Test(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            return null;
        }

        /**
         * Builds the layout-1 word row (loI not 0), where the meaning stays covered by vMask until
         * it is tapped.
         */
        private View getChildView_Main_lo2(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Hd_Child hd;
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.jiyi_danci_child_item, parent, false);
                hd = new Hd_Child();

                hd.loWord = convertView.findViewById(R.id.loWord);
                hd.tvWord = convertView.findViewById(R.id.tvWord);
                hd.tvMean = convertView.findViewById(R.id.tvMean);
                hd.loMean = convertView.findViewById(R.id.loMean);
                hd.vMask = convertView.findViewById(R.id.vMask);

                convertView.setTag(hd);
            } else {
                hd = (Hd_Child) convertView.getTag();
            }

            // b is captured by the listeners below, which is why they are replaced on every bind
            // instead of only when the view is inflated.
            DanCiBean b = getWord(groupPosition, childPosition);

            hd.loWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("word", b);
                    map.put("kechengB", keChengBean);
                    map.put("initWordID", b.words_id);

                    // Shows a progress dialog and asks for the course containing this word,
                    // passing a fresh ZhangBean whose chapter is read after success through
                    // getZhangNot0(); both success and failure close the dialog.
                    ZUIUtil.showDlg(ac);
                    ZhangBean zhangB = new ZhangBean();
                    ZNetImpl.getCurCourse(true, b.words_id, zhangB, new AbsOnResT<KeChengBean>() {
                        @Override
                        public void onSuccess(KeChengBean t) {
                            ZUIUtil.finishDlg();
                            if (!t.isValid()) {
                                ZToast.show("未找到单词!");
                                return;
                            }

                            FragWord.toAc(ac, t, zhangB.getZhangNot0(), b.words_id);
                        }

                        @Override
                        public void onFail() {
                            ZUIUtil.finishDlg();
                        }
                    });
                }
            });
            hd.loWord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ZUtil.vib();
                    // The request is the opposite of the current state: an already marked word is
                    // unmarked, an unmarked one is marked.
                    boolean willMarked = !listMark.contains(b.words_id);
                    reqAddMark(willMarked, hd, b);
                    return true;
                }
            });
            hd.loMean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown or hidden state lives on the word bean, so it survives view
                    // recycling and is reapplied below on every bind.
                    b.isShowMean = !b.isShowMean;
                    hd.vMask.setVisibility(b.isShowMean ? View.INVISIBLE : View.VISIBLE);
                }
            });

            hd.vMask.setVisibility(b.isShowMean ? View.INVISIBLE : View.VISIBLE);
            hd.tvWord.setText(ZUtil.getStrNoNull(b.words_name));
            hd.tvMean.setText(b.getShiYi_1line());

            // Marked status is read from listMark on each bind, so a refresh after reqAddMark
            // restyles the word.
            setStyle_tvWord(hd.tvWord, listMark.contains(b.words_id));
            setStyle(hd.tvMean);

            return convertView;
        }

        /**
         * Builds the layout-0 word row, where the word (with its play button) and the meaning swap
         * in place and an image toggles between them.
         */
        private View getChildView_Main_lo1(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Hd_Child hd;
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.jiyi_danci_child_lo2_item, parent, false);
                hd = new Hd_Child();

                hd.loWord = convertView.findViewById(R.id.loWord);
                hd.tvWord = convertView.findViewById(R.id.tvWord);
                hd.tvMean = convertView.findViewById(R.id.tvMean);
                hd.loMean = convertView.findViewById(R.id.loMean);
                hd.vMask = convertView.findViewById(R.id.vMask);
                hd.tvPlay = convertView.findViewById(R.id.tvPlay);
                hd.imgShowMean = convertView.findViewById(R.id.imgShowMean);

                convertView.setTag(hd);
            } else {
                hd = (Hd_Child) convertView.getTag();
            }

            DanCiBean b = getWord(groupPosition, childPosition);

            hd.tvWord.setOnClickListener(v -> {
                ZUIUtil.showDlg(ac);
                ZhangBean zhangB = new ZhangBean();
                // The first request finds the word's course; on success the dialog is closed
                // before the second request, which has no failure handler of its own.
                ZNetImpl.getCurCourse(true, b.words_id, zhangB, new AbsOnResT<KeChengBean>() {
                    @Override
                    public void onSuccess(KeChengBean courseB) {
                        ZUIUtil.finishDlg();
                        if (!courseB.isValid()) {
                            ZToast.show("未找到单词!");
                            return;
                        }

                        // The second request loads the word record to read section_sort; the
                        // chapter passed on is section_sort + 1, so section_sort 0 opens chapter
                        // 1. Only the first array element is used, and when it is absent or not an
                        // object a toast is shown instead.
                        ZNetImpl.getWord(courseB.course_id, b.words_id, new AbsOnResArr() {
                            @Override
                            public void onSuccess(JSONArray array) {
                                JSONObject wordO = array.optJSONObject(0);
                                if (wordO == null) {
                                    ZToast.show("未找到单词!");
                                    return;
                                }
                                DanCiBean wordB = ZJson.parse(wordO.toString(), DanCiBean.class);
                                FragWord.toAc(ac, courseB, wordB.section_sort + 1, b.words_id);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        ZUIUtil.finishDlg();
                    }
                });
            });
            hd.tvPlay.setOnClickListener(v -> {
                ZSndMnger.mpPlay(b.getDefSnd());
            });
            hd.tvWord.setOnLongClickListener(v -> {
                ZUtil.vib();
                boolean willMarked = !listMark.contains(b.words_id);
                reqAddMark(willMarked, hd, b);
                return true;
            });
            hd.tvMean.setOnClickListener(v -> {
                // Tapping the shown meaning always switches back to the word.
                showMean_lo2(b, hd, false, childPosition);
            });
            hd.imgShowMean.setOnClickListener(v -> {
                // The image's selected state mirrors whether the meaning is shown, so tapping it
                // flips between word and meaning.
                showMean_lo2(b, hd, !v.isSelected(), childPosition);
            });

            hd.tvWord.setText(ZUtil.getStrNoNull(b.words_name));
            hd.tvMean.setText(b.getShiYi_1line());

            // Reapplies the per-word state stored on the bean, since this view may have shown
            // another word before.
            showMean_lo2(b, hd, b.isShowMean, childPosition);
            setStyle_tvWord(hd.tvWord, listMark.contains(b.words_id));
            setStyle(hd.tvMean);

            return convertView;
        }

        /**
         * Stores the state on the bean first, then shows either the word and play button or the
         * meaning, never both, and sets the image's selected state to match.
         */
        private void showMean_lo2(DanCiBean b, Hd_Child hd, boolean isShowMean, int childPosition) {
            b.isShowMean = isShowMean;

            ZUtil.showOrInvi(hd.tvWord, !isShowMean);
            ZUtil.showOrInvi(hd.tvMean, isShowMean);
            ZUtil.showOrInvi(hd.tvPlay, !isShowMean);

            hd.imgShowMean.setSelected(isShowMean);

            Log.d(Tag, "debug>>showMean_pos:" + childPosition + ",lo2:" + isShowMean);
        }

        private void setStyle(TextView tv) {
            tv.setTextSize(font_sp);
            tv.setTextColor(fontColor);
        }

        /**
         * Word text is 2 sp larger than the meaning text, e.g. font_sp 16 gives 18. For marked
         * words, specStyleI picks the look: 1 adds a star drawable, 2 uses a special colour, 0
         * makes the text bold; any other value leaves only the size change.
         */
        public void setStyle_tvWord(TextView tv, boolean isMarked) {
            tv.setTextSize(font_sp + 2);
            if (!isMarked) {
                setStyle_v(tv, false, 0, fontColor);
                return;
            }
            switch (specStyleI) {
                case 1:
                    setStyle_v(tv, false, R.mipmap.star_33, fontColor);
                    break;
                case 2:
                    setStyle_v(tv, false, 0, ZUtil.getColor(R.color.jiyi_spec_f36));
                    break;
                case 0:
                    setStyle_v(tv, true, 0, fontColor);
                    break;
            }
        }

        private void setStyle_v(TextView tv, boolean isBoldStyle, int rightDrR, int fontColor) {
            // The style is applied first and the colour last, so the colour from the settings wins
            // over any colour the style sets; rightDrR 0 is what callers pass when they want no
            // drawable.
            tv.setTextAppearance(ac, isBoldStyle ? R.style.tv_bold : R.style.tv_normal);
            ZUtil.setDrR(tv, rightDrR);
            tv.setTextColor(fontColor);
        }

        /**
         * Builds the trailing test row of a chapter, labelled with the same chapter name as the
         * group header; tapping it opens TestMainAc for the current course and this chapter
         * number.
         */
        private View getChildView_Test(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Hd_Child hd = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.jiyi_danci_child_test_item, parent, false);
                hd = new Hd_Child();

                hd.tvTestZhang = convertView.findViewById(R.id.tvTestZhang);

                convertView.setTag(hd);
            } else {
                hd = (Hd_Child) convertView.getTag();
            }

            ZhangBean grpB = getZhang(groupPosition);
            String zhangName = "第" + grpB.zhangNum + "章";

            if (keChengBean.part_info != null && grpB.zhangNum > 0 && keChengBean.part_info.sections.size() >= grpB.zhangNum && keChengBean.part_info.sections.get(grpB.zhangNum - 1) != null) {
                zhangName = keChengBean.part_info.sections.get(grpB.zhangNum - 1).section_name + "(" + zhangName + ")";
            }
            hd.tvTestZhang.setText("测试" + zhangName);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // grpB is captured at bind time, so the click opens the test for the chapter
                    // this row was last bound to.
                    TestMainAc.toAc(ac, st.getCurCourseID(), grpB.zhangNum);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows react through their own listeners rather than through list selection.
            return false;
        }

        @Override
        public int getChildTypeCount() {
            // Declaring three types lets the list hand back only a convertView inflated from the
            // same layout, so the cached holder fields match the row being bound.
            return 3;
        }

        // 0: Main_lo1    1: Main_lo2    2: 测试
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // 测试
            if (childPosition == getWordCnt_zhang(groupPosition)) {
                return ChildT_Test;
            }

            // loI comes from the settings; 0 selects the layout-0 rows and any other value selects
            // the layout-1 rows.
            return loI == 0 ? ChildT_Lo1 : ChildT_Lo2;
        }
    }

    /**
     * How reqWords places a loaded chapter: Reload clears the list first, Tail appends it, Head
     * inserts it at the top.
     */
    private int AddMode_Reload = 0;
    private int AddMode_Tail = 1;
    private int AddMode_Head = 2;

    /**
     * Child view type IDs must stay in the range 0 to getChildTypeCount() - 1, which is what
     * ExpandableListView requires.
     */
    private final int ChildT_Lo1 = 0;
    private final int ChildT_Lo2 = 1;
    private final int ChildT_Test = 2;

    class Hd_Grp {
        public TextView tvZhang;
        public TextView btnDisorder;
    }

    /**
     * One holder class serves all three child layouts; each layout fills only its own fields, e.g.
     * the test row sets only tvTestZhang.
     */
    class Hd_Child {
        public View loWord;

        public TextView tvWord;
        public TextView tvMean;

        public View loMean;
        public View vMask;

        public View tvPlay;
        public ImageView imgShowMean;

        public TextView tvTestZhang;
    }

    private final String Tag = "JiYiWordsAc";
    private ExpandableListView lv;
    private SmartRefreshLayout loRef;

    /**
     * Chapters loaded so far in display order; group positions are indices into this list.
     */
    private List<ZhangBean> list = new ArrayList<>();
    KeChengBean keChengBean = null;
    private AdpBar adp;

    /**
     * Chapter to load on the first refresh when the list is still empty; set by applyP from the
     * "chpNO" extra.
     */
    private int initChpNO;

    /**
     * Rereads the display settings and refreshes the list whenever a "Msg_JiYi_SetStyle" broadcast
     * arrives.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Msg_JiYi_SetStyle".equals(intent.getAction())) {
                refStyle(true);
            }
        }
    };

    /**
     * Set only after registration inside the course callback, so onDestroy unregisters only a
     * receiver that was actually registered, e.g. not when the activity closes before the course
     * arrives.
     */
    private boolean isRecReg;

    /**
     * Filled from ZStore by refStyle and read by the adapter while binding rows.
     */
    private int font_sp;
    private int fontColor;
    private int specStyleI;
    private int loI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ji_yi_main);

        JiYiWordsAc thisClick = this;
        // All view setup waits for this callback; until it runs lv, loRef and adp are still null.
        ZNetImpl.getCurCourse(new AbsOnResT<KeChengBean>() {
            @Override
            public void onSuccess(KeChengBean t) {
                keChengBean = t;

                // Runs before the refresh listener is installed, so initChpNO is ready for the
                // first onRefresh.
                applyP();

                setTitle(ZStore.getCurCourseName());
                showImgRight(R.mipmap.m_shezhi, thisClick);
                ZUtil.setDrR(tvTitle, R.mipmap.arrow_d_51);

                loRef = findViewById(R.id.loRef);
                lv = findViewById(R.id.lv);

                tvTitle.setOnClickListener(thisClick);

                // Passes false because the list has no adapter yet, so there is nothing to
                // refresh.
                refStyle(false);

                adp = new AdpBar(thisClick);
                lv.setAdapter(adp);

                // groups stay expanded: consume group clicks
                lv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                    return true;
                });

                loRef.setEnableLoadmoreWhenContentNotFull(true);
                loRef.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Asks for the chapter before the first loaded one; with an empty list a
                        // positive initChpNO is used instead, e.g. opened with chpNO 4 the first
                        // refresh loads chapter 4. A result below 1 only stops the spinner and
                        // sends no request.
                        int zhangF = ZhangBean.getQianZhang(list);
                        if (ZUtil.isEmpty(list)) {
                            if (initChpNO > 0) {
                                zhangF = initChpNO;
                            }
                        }
                        if (zhangF < 1) {
                            ZUtil.finishRef(loRef);
                            return;
                        }
                        reqWords(AddMode_Head, zhangF);
                    }
                });
                loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshLayout) {
                        // Asks for the chapter after the last loaded one.
                        reqWords(AddMode_Tail, ZhangBean.getNextZhang(list));
                    }
                });

                // Opens the settings screen once on the first visit; the flag is cleared first so
                // it does not open again.
                if (ZStore.getThis().isFirst_JiYi()) {
                    ZStore.getThis().set_isFirst_JiYi(false);
                    ZUtil.toAc(thisClick, JiYiSetAc.class);
                }

                ZUtil.registerBc(thisClick, rec, "Msg_JiYi_SetStyle");
                isRecReg = true;

                // Marks load alongside the first chapter; rows bound before they arrive show as
                // unmarked until the next refresh.
                reqMarks();
                loRef.autoRefresh(0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guard needed because unregistering a receiver that was never registered throws.
        if (isRecReg) {
            unregisterReceiver(rec);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bar_tvTitle:
                // Passes onSetChp as the callback that receives the chosen chapter number.
                ChapterListAc.toAc(this, false, st.getCurCourseID(), onSetChp);
                break;
            case R.id.imgRight:
                ZUtil.toAc(this, JiYiSetAc.class);
                break;
        }
    }

    private IOnCb<Integer> onSetChp = new IOnCb<Integer>() {
        @Override
        public void onCb(Integer chpNO) {
            // A chapter already in the list is scrolled to; otherwise the list is reloaded with
            // only that chapter.
            int pos = ZhangBean.getIndexByNO(list, chpNO);
            if (pos >= 0) {
                lv.setSelectedGroup(pos);
            } else {
                reqWords(AddMode_Reload, chpNO);
            }
        }
    };

    /**
     * IDs of marked words; reqMarks replaces the whole set and reqAddMark adds or removes one ID.
     */
    private Set<String> listMark = new HashSet<>();

    private void reqMarks() {
        // Without network no request is made and the set keeps its current contents.
        if (!ZUtil.isNetAvail()) {
            return;
        }

        ZNetImpl.getMarked_jiyi(st.getCurCourseID(), new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray array) {
                Set<String> list = ZJson.parse(array.toString(), new TypeReference<HashSet<String>>() {
                });
                // A failed parse keeps the previous set.
                if (list != null) {
                    listMark = list;
                }
            }
        });
    }

    /**
     * The local set changes only after the server confirms, then a full refresh restyles the
     * affected word.
     */
    private void reqAddMark(boolean isAdd, Hd_Child v, DanCiBean b) {
        ZNetImpl.addMark_jiyi(isAdd, st.getCurCourseID(), b.words_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject res) {
                ZUtil.addOrDel(isAdd, listMark, b.words_id);
                adp.notifyDataSetChanged();
            }
        });
    }

    /**
     * Treats the list like a set: adding skips a value already present, removing drops its first
     * occurrence, and a null list does nothing.
     */
    public static <T> void addOnce(boolean isAdd, List<T> list, T v) {
        if (list == null) {
            return;
        }

        if (isAdd) {
            if (!list.contains(v)) {
                list.add(v);
            }
        } else {
            list.remove(v);
        }
    }

    private ZStore st = ZStore.getThis();

    /**
     * Copies all display settings into fields for the adapter; isNotiDSet true also refreshes the
     * list so visible rows pick them up.
     */
    private void refStyle(boolean isNotiDSet) {
        loMain.setBackgroundColor(st.get_JiYi_BgColor());
        font_sp = st.get_JiYi_FontSize();
        fontColor = st.get_JiYi_FontColor();
        specStyleI = st.get_JiYi_SpecStyleI();
        loI = st.get_JiYi_loI();

        if (isNotiDSet) {
            ZUtil.notiExLv_expand(lv);
        }
    }

    /**
     * Loads the words of chapter chpNum and inserts them as one new chapter group at the place
     * given by mode.
     */
    private void reqWords(int mode, int chpNum) {
        boolean isReload = mode == AddMode_Reload;

        ZNetImpl.getWordsByChp(false, st.getCurCourseID(), chpNum + "", new AbsOnResT<List<DanCiBean>>() {
            @Override
            public void onSuccess(List<DanCiBean> list) {
                // The spinner is finished in every outcome: success, handled error code and
                // failure.
                ZUtil.finishRef(loRef);

                // A reload clears the list even when the response turns out empty, in which case
                // the list stays empty.
                if (isReload) {
                    JiYiWordsAc.this.list.clear();
                    ZUtil.notiExLv_expand(lv);
                }

                if (list == null || list.size() == 0) {
                    return;
                }

                // Head inserts at 0, Tail and Reload at the end, which for Reload is also 0
                // because the list was just cleared.
                int pos = mode == AddMode_Head ? 0 : ZUtil.getSize(JiYiWordsAc.this.list);
                JiYiWordsAc.this.list.add(pos, new ZhangBean(chpNum, list));
                ZUtil.notiExLv_expand(lv);

                if (isReload) {
                    lv.setSelectedGroup(0);
                }

                // After prepending, group 1 is the chapter the user was reading, so it is selected
                // to keep the view in place, and 100 ms later the list scrolls one item up to
                // reveal the newly loaded chapter.
                if (mode == AddMode_Head && ZUtil.getSize(JiYiWordsAc.this.list) >= 2) {
                    lv.setSelectedGroup(1);
                    loBase.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv.smoothScrollByOffset(-1);
                        }
                    }, 100);
                }
            }

            @Override
            public boolean processErrCode(int errCode, JSONObject res) {
                ZUtil.finishRef(loRef);
                // Error code 10 is reported as handled by returning true; every other code returns
                // false.
                if (errCode == 10) {
                    return true;
                }
                return false;
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        });
    }


    /**
     * Group position maps straight to an index in list.
     */
    private ZhangBean getZhang(int grpPos) {
        return list.get(grpPos);
    }

    private int getWordCnt_zhang(int grpPos){
        return ZUtil.getSize(getZhang(grpPos).words);
    }

    /**
     * The child position indexes the chapter's words, so this is valid only for word rows, not for
     * the trailing test row.
     */
    private DanCiBean getWord(int grpPos, int childPos){
        return getZhang(grpPos).words.get(childPos);
    }


    /**
     * Starts this screen with the chapter number in the "chpNO" extra that applyP reads.
     */
    public static void toAc(Context context, int zhangNO) {
        Intent intent = new Intent(context, JiYiWordsAc.class);
        intent.putExtra("chpNO", zhangNO);
        context.startActivity(intent);
    }

    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // A missing "chpNO" key gives 1; when there are no extras at all initChpNO stays 0, and
        // the first refresh keeps the chapter from getQianZhang.
        initChpNO = bundle.getInt("chpNO", 1);
    }
}
