/*
 * Shows the signed-in user's own posts in a pull-to-refresh list, each with a delete button.
 * onCreate inflates the layout, binds lv and hands it to showPosts. showPosts builds one adapter
 * over a shared list and routes both the first load and every later refresh or load-more through
 * reqPosts. reqPosts asks the server for the page after the last loaded post, then either replaces
 * or extends that list.
 */
package com.solbelor.vocabularygym.ac.shequ.me;

import android.app.Activity;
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

public class MyPostAc extends BaseAc {
    @BindView(R.id.lv)
    ZRefLv lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_ref_lv_nb);
        setTitle("我的发布");
        ButterKnife.bind(ac);
        showPosts(ac, lv);
        ZUtil.focusOnV(loBase);
    }

    /**
     * Lists my posts in lv, each with its delete button: here and on the first tab of FeaturedIndexAc.
     */
    public static void showPosts(Activity ac, ZRefLv lv) {
        List<PostBean> ls = new ArrayList<>();
        AdpPostTuWen_SQ adp = new AdpPostTuWen_SQ(ac, ls, "choice");
        // up is true for a pull-down refresh, which reloads from the start, and false for
        // load-more, which appends the next page.
        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(boolean up) {
                reqPosts(lv, ls, adp, up);
            }
        });

        // convert reads this flag on each bind, and shows the button only on rows where the post's
        // isMe() is true.
        adp.showDel = true;
        lv.setAdapter(adp);

        reqPosts(lv, ls, adp, true);
    }

    static void reqPosts(ZRefLv lv, List<PostBean> ls, AdpPostTuWen_SQ adp, final boolean isRef) {
        // The paging key is taken from the list as it stands before the request, so a load-more
        // page follows the items already shown.
        String lastID = PostBean.getLastID(ls, isRef);
        ZNetImpl.getMyPosts(lastID, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray ja) {
                // Stopping the refresh indicator first, in both callbacks, keeps it from spinning
                // after either outcome.
                lv.finishRef();

                List<PostBean> tmp = ZJson.parse(ja.toString(), new TypeReference<List<PostBean>>() {
                });
                // A refresh replaces the list; a load-more keeps the old rows and appends the new
                // page after them.
                if (isRef) {
                    ls.clear();
                }
                ZUtil.addAll(ls, tmp);

                adp.notifyDataSetChanged();
                // This is given the merged list, so the empty view appears only when no posts are
                // loaded at all.
                lv.showLoEmpty(ls);
            }

            @Override
            public void onFail() {
                lv.finishRef();
            }
        });
    }
}
