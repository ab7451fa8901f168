/*
 * Builds the word-square screen. It has a title bar with back, search, gift and pen buttons, a top
 * TabLayout of course categories, and four containers, of which one child fragment is visible at a
 * time. onCreateView wires the views, starts the category request, shows the course tab and asks
 * the server about the featured entry. The top tabs scroll the course RecyclerView that the course
 * fragment places in the activity, and that scrolling selects tabs in turn, with currentPos as the
 * last known tab. Hosted in HomeAc, the screen hides the back button and skips the newbie guide.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.dancigc.jingxuan.JingXuanAc;
import com.solbelor.vocabularygym.ac.dancigc.other.AdpKeCheng;
import com.solbelor.vocabularygym.bean.CourseTypeIndex;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSearchDlg;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.newbie.IOnNewbie;
import com.solbelor.vocabularygym.util.newbie.ZNewbieMnger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragDanCiGCMain extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private final String TAG = "FragDanCiGCMain";
    private BaseAc ac;
     private TabLayout home_top_menu;

    private View.OnClickListener onClick_search = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ac = (BaseAc) getActivity();

        View view = getLayoutInflater().inflate(R.layout.activity_dan_ci_main_vc, container, false);
        initTitle( view,"单词广场");

        loKeCheng = view.findViewById(R.id.loKeCheng);
        loZiYouJi = view.findViewById(R.id.loZiYouJi);
        loFollow = view.findViewById(R.id.loFollow);
        loWoDe = view.findViewById(R.id.loWoDe);
        radGrp = view.findViewById(R.id.radGrp);
        vMockAdd = view.findViewById(R.id.vMockAdd);
        home_top_menu = view.findViewById(R.id.home_top_menu);

        // The radio group is hidden, yet its listener below still routes any check to showFrag.
        radGrp.setVisibility(View.GONE);

        // fill menu items and bind fragment.
        fillTopMenu();
        // end region.
        radGrp.setOnCheckedChangeListener(this);
        // The course tab is shown before the category request returns, so fragKeCheng is already
        // assigned when fillTopMenu's callback runs.
        showFrag(Tab_KeCheng);

        // Outside HomeAc, the newbie guide is posted 800 ms later, after the first layout pass has
        // placed vMockAdd, which the guide points at.
        if (!isInHome())
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNewB_add();
                }
            }, 800);

        reqIfShowJingXuan();
        return view;
    }

    //==fill create top menu==
    private void fillTopMenu() {
        // The callback returns early while the course fragment is not yet attached, because
        // createTab looks up the list through that fragment's activity.
        ZNetImpl.getCourseType(new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray response) {
                if(response == null || fragKeCheng == null || fragKeCheng.getActivity() == null) {
                    return;
                }
                List<CourseTypeIndex> retList = ZJson.parse(response.toString(), new TypeReference<List<CourseTypeIndex>>() {
                });
                if(ZUtil.isEmpty(retList)){
                    return;
                }
                // add hard code tabs.
                home_top_menu.addTab(createTab("热门", 0));
                home_top_menu.addTab(createTab("关注", 1));
                // remote get tabs.
                int index = 1;
                for(CourseTypeIndex menu: retList){
                    home_top_menu.addTab(createTab(menu.type_name, ++index));
                }
            }
        });
    }

    /**
     * Tab index the list is believed to be showing. Both scrolling and tab clicks update it, and
     * tab clicks use it to compute relative scroll distances.
     */
    int currentPos = 0;
    RecyclerView recyclerView = null;
    /**
     * @param position relative index.
     * 创建一个TabItem
     */
    TabLayout.Tab createTab(String menuName, int position) {
        if (recyclerView == null){
            recyclerView = fragKeCheng.getActivity().findViewById(R.id.home_courses_list);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Maps the scroll offset to a tab by fixed 700-pixel steps; an offset of 1500
                    // gives 1500/700 = 2 and selects the third tab. A missing tab index is
                    // ignored.
                    int pos = recyclerView.computeVerticalScrollOffset()/700;
                    currentPos = pos;
                    TabLayout.Tab tab = home_top_menu.getTabAt(pos);
                    if (tab != null) {
                        tab.select();
                    }
                }
            });
        }
        TabLayout.Tab temp = home_top_menu.newTab().setText(menuName);
        temp.view.setOnClickListener(v -> {
            // Scrolls by the tab distance times 850 pixels. Going from currentPos 1 to position 4
            // scrolls 3 * 850 = 2550 pixels down, and a negative offset scrolls up.
            int offset = position - currentPos;
            int converted = offset * 850;
            recyclerView.scrollBy(0,converted);
            currentPos = position;
        });
        return temp;
    }


    private void initTitle(View view, String title) {
        //region back
        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ac.onBackPressed();
            }
        });
        // The back button is hidden but keeps its space when the fragment sits inside HomeAc.
        ZUtil.showOrInvi(btnBack, !isInHome());
        //endregion

        //region title
        imgGift = view.findViewById(R.id.imgGift);
        imgPen = view.findViewById(R.id.imgPen);
        TextView tv = view.findViewById(R.id.bar_tvTitle);
        ZUtil.setTv(tv, title);

        view.findViewById(R.id.imgRight).setOnClickListener(this);
        imgGift.setOnClickListener(this);
        imgPen.setOnClickListener(this);
        // endregion

        //search
        seDlg = new ZSearchDlg(ac);
    }

    /**
     * Asks the server whether the featured entry should show and reads show_tag from the reply.
     */
    private void reqIfShowJingXuan() {
        ZNetImpl.isShowJingXuan_InDCGC(new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                int showTag = obj.optInt("show_tag");
                Log.d(TAG, "onSuccess: ");
            }
        });
    }

    /**
     * Tab ids only need to be distinct, because showFrag switches on them and maps each to one
     * container.
     */
    private final int Tab_KeCheng = 0, Tab_WoDe = 1, Tab_ZiYouJi = 100, Tab_Follow = 101;
    //==========课程===========================================================
    private RadioGroup radGrp;
    private View loKeCheng, loZiYouJi, loFollow, loWoDe, vMockAdd, imgGift, imgPen;
    private RadioButton tabKeCheng, tabWoDe, tabZiYouJi, tabFollow;
    private Fragment fragKeCheng, fragZiYouJi, fragFollow, fragWoDe;
    private ZSearchDlg seDlg;

    private void showNewB_add() {
        // The guide's button returns through the activity's back handling, which leaves this
        // screen when it is opened standalone.
        ZNewbieMnger.getThis().showDCGC_Add(ac, vMockAdd, new IOnNewbie() {
            @Override
            public void onClick(int btnId) {
                ac.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRight:
                showSearch();
                break;

            case R.id.imgGift:
                ZUtil.toAc(ac, JingXuanAc.class) ;
                break;

            // The pen opens a notice dialog. Its first button copies the creator site address to
            // the clipboard as plain text, and its cancel button only closes the dialog.
            case R.id.imgPen:
                ZUIUtil.showDlg(getActivity()
                        , "温馨提示", "目前APP不支持该功能，可进入官网进行创作（www.vocab-site.example）\n" +
                                "成为创作者的具体事宜可以添加微信 example_user 详细询问"
                        , "复制网址", pair -> {
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("示例官网", "www.vocab-site.example");// 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                        }, "取消", pair -> {
                        });
                break;
        }

    }

    private void showSearch() {
        // The editor action sends the typed text unchanged to reqSearch and consumes the event, so
        // the keyboard action triggers no default handling.
        seDlg.showSearch("", new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String str = v.getText().toString();
                reqSearch(str);

                return true;
            }
        }, 8
                , true);

        // A new AdpKeCheng is installed on every open, and reqSearch relies on the dialog's
        // adapter being this type when it casts.
        seDlg.setAdp(new AdpKeCheng(ac));
    }

    /**
     * Parses the returned courses and replaces the search adapter's list; with no failure
     * callback, a failed search leaves the previous results.
     */
    private void reqSearch(String str) {
        ZNetImpl.searchCourses(str, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray response) {
                List<KeChengBean> retList = ZJson.parse(response.toString(), new TypeReference<List<KeChengBean>>() {
                });
                AdpKeCheng adp = (AdpKeCheng) seDlg.getAdp();
                adp.setList(retList);
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.tabKeCheng:
                showFrag(Tab_KeCheng);
                break;
            case R.id.tabWoDe:
                showFrag(Tab_WoDe);
                break;
            case R.id.tabZiYouJi:
                showFrag(Tab_ZiYouJi);
                break;
            case R.id.tabFollow:
                showFrag(Tab_Follow);
                break;
        }
    }

    /**
     * Hides all four containers, then shows one, so exactly one container is visible after each
     * call. A fragment is taken from the cache, else from the child FragmentManager (for example
     * after recreation), else newly added. Fragments are never removed, so switching back keeps
     * their state.
     */
    private void showFrag(int i) {
        loKeCheng.setVisibility(View.INVISIBLE);
        loZiYouJi.setVisibility(View.INVISIBLE);
        loFollow.setVisibility(View.INVISIBLE);
        loWoDe.setVisibility(View.INVISIBLE);

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (i) {
            case Tab_KeCheng:

                if (fragKeCheng == null) {
                    fragKeCheng = manager.findFragmentById(R.id.loKeCheng);
                }
                if (fragKeCheng == null) {
                    transaction.add(R.id.loKeCheng, fragKeCheng = new FragKeCheng());
                }
                loKeCheng.setVisibility(View.VISIBLE);
                break;
            case Tab_ZiYouJi:

                if (fragZiYouJi == null) {
                    fragZiYouJi = manager.findFragmentById(R.id.loZiYouJi);
                }
                if (fragZiYouJi == null) {
                    transaction.add(R.id.loZiYouJi, fragZiYouJi = new FragZiYouJi());
                }
                loZiYouJi.setVisibility(View.VISIBLE);
                break;
            case Tab_Follow:

                if (fragFollow == null) {
                    fragFollow = manager.findFragmentById(R.id.loFollow);
                }
                if (fragFollow == null) {
                    transaction.add(R.id.loFollow, fragFollow = new FragFollow());
                }
                loFollow.setVisibility(View.VISIBLE);
                break;
            case Tab_WoDe:

                if (fragWoDe == null) {
                    fragWoDe = manager.findFragmentById(R.id.loWoDe);
                }
                if (fragWoDe == null) {
                    transaction.add(R.id.loWoDe, fragWoDe = new FragDanCi_WoDe());
                }
                loWoDe.setVisibility(View.VISIBLE);
                break;
        }

        // Commits even when nothing was added, which is harmless; the added fragment attaches
        // asynchronously after this call.
        transaction.commit();
    }

    private boolean isInHome() {
        // Being hosted by HomeAc decides the back-button visibility and whether the newbie guide
        // appears.
        return ac instanceof HomeAc;
    }
}
