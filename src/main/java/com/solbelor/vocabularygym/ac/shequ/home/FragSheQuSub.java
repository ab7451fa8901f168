/*
 * Shows a refreshable feed of posts fetched with getPosts type 1, drawn by AdpPostTuWen_SQ with
 * the "choice" argument. Pull-to-refresh, load-more and the Msg_ShowRef_SheQuSub broadcast all go
 * through reqPosts. reqPosts parses the reply into PostBean objects without renaming any keys and
 * appends them to the list the adapter shares.
 */
package com.solbelor.vocabularygym.ac.shequ.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.AdpPostTuWen_SQ;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FragSheQuSub extends Fragment {

    private Activity ac;
    private ZRefLv lv;
    private BaseQuickAdapter adp;
    /**
     * The adapter was built on this list, so each update clears and appends in place.
     */
    private List<PostBean> ls = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rtView = LayoutInflater.from(ac = getActivity()).inflate(R.layout.lo_ref_lv_nb, container, false);
        rtView.setBackgroundColor(ZUtil.getColor(R.color.white));

        lv = (ZRefLv) rtView;
        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(boolean isPush) {
                // The list's flag goes straight in as reload.
                reqPosts(isPush);
            }
        });

        adp = new AdpPostTuWen_SQ(ac, ls, "choice");
        lv.setAdapter(adp);

        reqPosts(true);
        // This broadcast lets other screens force a full reload of this feed; the receiver is
        // unregistered again in onDestroyView.
        ZUtil.registerBc(ac, rec, "Msg_ShowRef_SheQuSub");
        return rtView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so each new view registers the same
        // receiver once more.
        ac.unregisterReceiver(rec);
    }

    /**
     * Created once per fragment and reused across its views. It reacts only to the one action and
     * answers it with a full reload.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("Msg_ShowRef_SheQuSub".equals(action)) {
                reqPosts(true);
            }
        }
    };

    public void reqPosts(final boolean reload) {
        int type = 1;
        // The paging cursor comes from the current list and the reload flag.
        String last_id = PostBean.getLastID(ls, reload);
        ZNetImpl.getPosts(last_id, type, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                // Stopped first here and again in onFail, so the indicator ends on either outcome.
                lv.finishRef();

                List<PostBean> newPosts = ZJson.parse(arr.toString(), new TypeReference<List<PostBean>>() {
                });
                // The list is cleared only after the reply has parsed, so a failed request keeps
                // the current rows.
                if (reload)
                    ls.clear();

                ZUtil.addAll(ls, newPosts);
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
