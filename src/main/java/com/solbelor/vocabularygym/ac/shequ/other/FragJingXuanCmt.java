/*
 * Fragment inside JingXuanDetailAc that lists the comments of one featured post, identified by
 * choice_id. The comment adapter is built when the fragment is created and gets the activity only
 * in onCreateView, which then loads the comments. Tapping a comment, or its reply button, opens
 * the host activity's reply input for that comment. A long press offers deletion, and a successful
 * delete reloads the whole list. choice_id must be set before onCreateView, because reqCmts sends
 * it.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.bean.SqCmtBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragJingXuanCmt extends Fragment {
    JingXuanDetailAc ac;

    @BindView(R.id.lv)
    RecyclerView lv;

    public String choice_id;
    private List<SqCmtBean> ls = new ArrayList<>();
    /**
     * The adapter is built before the fragment has an activity, so it gets null here and is given
     * the activity in onCreateView. The callbacks read the fragment's ac field, which is only
     * assigned at that point.
     */
    AdpCmt_SQ adp = new AdpCmt_SQ(null, ls, new AdpCmt_SQ.ICmt() {
        @Override
        public void onClickReply(SqCmtBean b) {
            ac.ft.showReply(b);
        }

        @Override
        public void onLongClickReply(SqCmtBean tmpB) {
            // Returns without any dialog unless tmpB.isMe_OrIAdmin() is true.
            if (!tmpB.isMe_OrIAdmin()) return;
            ZUIUtil.showDlg_confirm(ac, R.string.cm_tip_del_cmt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int which) {
                    reqDelCmt(tmpB.cr_id);
                }
            });
        }
    });

    public FragJingXuanCmt() {
    }

    /**
     * Because the adapter exists from construction, this can be called before the view is created.
     */
    public void setAuthorID(String authorId) {
        if (adp != null) {
            adp.setAuthorID(authorId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cast throws if the fragment is hosted by any other activity.
        ac = (JingXuanDetailAc) getActivity();
        View v = LayoutInflater.from(ac).inflate(R.layout.cm_lv, container, false);
        ButterKnife.bind(this, v);

        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());

        adp.ac = ac;
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SqCmtBean b = ls.get(position);
                ac.ft.showReply(b);
            }
        });
        lv.setAdapter(adp);

        // The first load always clears the list before adding.
        reqCmts(true);
        return v;
    }

    private void reqDelCmt(String cmt_id) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.delCmt(true, cmt_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jb) {
                ZUIUtil.finishDlg();
                // Instead of removing the row locally, the whole list is reloaded from the server.
                reqCmts(true);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * isRef true clears the list before adding the response; false appends the response to what is
     * already shown.
     */
    public void reqCmts(final boolean isRef) {
        ZNetImpl.sq_getCmts(choice_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray ja) {
                List<SqCmtBean> tmp = ZJson.parse(ja.toString(), new TypeReference<List<SqCmtBean>>() {
                });
                if (isRef) {
                    ls.clear();
                }
                ZUtil.addAll(ls, tmp);

                adp.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
    }

    public void selB0() {
        lv.scrollToPosition(0);
    }
}
