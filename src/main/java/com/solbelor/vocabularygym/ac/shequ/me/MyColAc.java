/*
 * Shows the user's collected posts in a pull-to-refresh list, using the shared community post
 * adapter with its collect display turned on. reqPosts fetches one page of the selection
 * collection and renames its keys to PostBean's. It then strips HTML from each post's content, and
 * either replaces or extends ls before redrawing.
 */
package com.solbelor.vocabularygym.ac.shequ.me;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.AdpPostTuWen_SQ;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的收藏 (community): the posts the user collected. Collecting goes through /api/selection, so
 * this lists the "selection" collection, paged by uc_id like MyColFragment.
 */
public class MyColAc extends BaseAc {
    private static final String type = "selection";
    AdpPostTuWen_SQ adp;
    @BindView(R.id.lv)
    ZRefLv lv;

    List<PostBean> ls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_ref_lv_nb);
        setTitle("我的收藏");
        // Binds the @BindView fields such as lv; it has to run after setContentView and before lv
        // is used below.
        ButterKnife.bind(ac);

        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(boolean isRef) {
                reqPosts(isRef);
            }
        });

        adp = new AdpPostTuWen_SQ(ac, ls, type);
        // Set before setAdapter, so the first bind already sees it.
        adp.showCol = true;
        lv.setAdapter(adp);

        reqPosts(true);
    }

    public void reqPosts(final boolean isRef) {
        // PostBean.getLastID_col also receives isRef, so it decides the paging ID for both refresh
        // and load-more.
        String lastID = PostBean.getLastID_col(ls, isRef);
        ZNetImpl.getMyCol(lastID, type, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray ja) {
                // The refresh indicator stops first, on success and on failure alike.
                lv.finishRef();

                // Selection rows use their own key names; renamed to PostBean's as MyColFragment does.
                String data = ja.toString()
                        .replace("\"selection_id\"", "\"choice_id\"")
                        .replace("\"img\"", "\"choice_img\"")
                        .replace("\"name\"", "\"choice_name\"")
                        .replace("\"status\"", "\"choice_status\"")
                        .replace("\"content\"", "\"choice_content\"")
                        .replace("\"vote_items\"", "\"vote_items11\"");
                // The renames above are plain text replacements on the whole JSON string, so every
                // occurrence of each quoted key is renamed before parsing, in nested objects as
                // well.
                List<PostBean> tmp = ZJson.parse(data, new TypeReference<List<PostBean>>() {
                });
                if (isRef) {
                    ls.clear();
                }
                // A null parse result adds nothing: ls stays empty after a refresh and unchanged
                // after a load-more.
                if (tmp != null) {
                    for (PostBean item : tmp) {
                        // Each post's content is stripped of HTML tags with MyColFragment's helper
                        // before it is stored, so the adapter gets plain text.
                        item.choice_content = MyColFragment.delHTMLTag(item.choice_content);
                        ls.add(item);
                    }
                }

                adp.notifyDataSetChanged();
                lv.showLoEmpty(ls);
            }

            @Override
            public void onFail() {
                lv.finishRef();
            }
        });
    }
}
