/*
 * Lists a course's comments inside KeChengDetailAc and lets the user reply to them or delete them.
 * reqCmts loads the comments for choice_id into the comments list behind AdpCmt_SQ. A tap on a
 * row, or on its reply control, hands the comment to showReply on the host's ft. A long press on a
 * comment for which isMe_OrIAdmin holds asks for confirmation, deletes it through reqDelCmt and
 * reloads. The fragment must live in a KeChengDetailAc, because onCreateView casts the activity to
 * that type.
 */
package com.solbelor.vocabularygym.ac.kechengzx.other;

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
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.shequ.other.AdpCmt_SQ;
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

public class FragKcCmt extends Fragment {
    KeChengDetailAc ac;
    /**
     * Sent with every comment request and read when each request is made, so it must be set before
     * onCreateView starts the first load.
     */
    public String  choice_id;
    @BindView(R.id.lv)
    RecyclerView lv;
    AdpCmt_SQ adp;
    private List<SqCmtBean> comments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = (KeChengDetailAc) getActivity();
        View v = LayoutInflater.from(ac).inflate(R.layout.cm_lv,container, false);
        ButterKnife.bind(this, v);
        lv.setBackgroundColor(ZUtil.getColor(R.color.white));
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());

        adp=new AdpCmt_SQ(ac, comments, new AdpCmt_SQ.ICmt() {
            @Override
            public void onClickReply(SqCmtBean comment) {
                ac. ft.showReply(comment);
            }
            @Override
            public void onLongClickReply(SqCmtBean comment) {
                // Only comments passing isMe_OrIAdmin offer deletion; for any other comment the
                // long press is ignored.
                if(!comment.isMe_OrIAdmin()) return;
                ZUIUtil.showDlg_confirm(ac, R.string.cm_tip_del_cmt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reqDelCmt(comment.cr_id);
                    }
                });
            }
        });
        adp.isSqOrKc=false;
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SqCmtBean comment=comments.get(position);
                ac. ft.showReply(comment);
            }
        });

        lv.setAdapter(adp);
        reqCmts(true);

        return v;
    }

    /**
     * A progress dialog is shown for the request and closed on both success and failure. After a
     * successful delete, the list is reloaded from scratch rather than having the row removed
     * locally.
     */
    private void reqDelCmt(String cr_id) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.delCmt(false,cr_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject body) {
                ZUIUtil.finishDlg();
                reqCmts(true);
            }
            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * With doFirst true the response replaces the list; with false it is appended, so 10 loaded
     * rows plus 5 returned gives 15. A failed request leaves the list unchanged.
     */
    public void reqCmts(boolean doFirst) {
        ZNetImpl.getCmts_kc(choice_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray datas) {
                List<SqCmtBean> list= ZJson.parse(datas.toString(), new TypeReference<List<SqCmtBean>>(){});
                if(doFirst) comments.clear();
                ZUtil.addAll(comments,list);
                adp.notifyDataSetChanged();
            }
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Jumps the comment list back to its first row.
     */
    public void selB0() {
        lv.scrollToPosition(0);
    }
}
