/*
 * Shows one of two message lists in a pull-to-refresh RecyclerView, chosen by a boolean launch
 * extra that also sets the title, the avatar style and the server query. Pages arrive through
 * reqMsgs into the shared list field, which the adapter reads directly; the refresh listener
 * reloads from scratch, while the load-more listener passes the last loaded message ID as a
 * cursor. Taps are routed by notice_type to reading, friend-request, sharing or battle flows, and
 * a long press offers deletion. Read and delete replies update the list and then notify the
 * adapter for the affected row.
 */
package com.solbelor.vocabularygym.ac.me.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleMatchAc;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.MsgBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * msg list
 */
public class UserMsgAc extends BaseAc {
    SmartRefreshLayout loRef;
    RecyclerView lv;
    List<MsgBean> list = new ArrayList<>();
    AdpBar adp;
    private TextView tvEmpty;
    /**
     * Defaults to true, but applyP overwrites it from the launch extra before anything reads it.
     */
    private boolean isUserOrSysMsg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_ref_lv);
        // Must run before setTitle and autoRefresh, because both the title and the first request
        // depend on isUserOrSysMsg.
        applyP();
        /***
         * init title
         */
        setTitle(isUserOrSysMsg ? "好友消息" : "系统通知");
        tvEmpty = findViewById(R.id.tvEmpty);
        loRef = findViewById(R.id.loRef);
        lv = findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reqMsgs(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reqMsgs(false);
            }
        });
        // Starts the first load at once: it fires the refresh listener, which calls reqMsgs(true).
        loRef.autoRefresh(0);
    }

    private void reqMsgs(boolean isReload) {
        // An empty ID asks for the first page; for load-more, the ID of the last loaded message
        // marks where the next page starts.
        String lastMsgId = isReload ? "" : MsgBean.getLastID(list);
        ZNetImpl.getUserMsgs(isUserOrSysMsg, lastMsgId, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray jarr) {
                // Ends whichever of the refresh or load-more animations is running, before the
                // reply is parsed.
                ZUtil.finishRef(loRef);
                List<MsgBean> newList = ZJson.parse(jarr.toString(), new TypeReference<List<MsgBean>>() {
                });
                // The old items are cleared only after a reload succeeds, so a failed reload
                // leaves the previous list on screen.
                if (isReload) {
                    UserMsgAc.this.list.clear();
                }
                ZUtil.addAll(UserMsgAc.this.list, newList);
                adp.notifyDataSetChanged();
                // The check runs on the merged list, so an empty load-more page does not show the
                // empty hint while older items remain.
                showLoEmpty(ZUtil.isEmpty(UserMsgAc.this.list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        });
    }

    /***
     * show dlg about new friend msg
     *
     * @param pos
     */
    private void showDlg_newFriend(final int pos) {
        final MsgBean bean = list.get(pos);
        // A request already accepted or refused, which reqAgree marks through handleFrMsg, only
        // shows a toast and opens no dialog.
        if (!bean.needHandle()) {
            ZToast.show("已处理过此消息!");
            return;
        }
        new AlertDialog.Builder(ac).setTitle(ZUtil.getStrNoNull(bean.notice_title)).setMessage(bean.user_name + "请求添加成为您的好友，是否同意？").setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqAgree(pos, true);
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqAgree(pos, false);
            }
        }).show();
    }

    /***
     * 同意/拒绝 加友
     *
     * @param agreeOrNot
     */
    private void reqAgree(final int pos, final boolean agreeOrNot) {
        ZUIUtil.showDlg(ac);
        // The bean is captured before the call, so the reply marks that same object even if the
        // list changes meanwhile.
        final MsgBean bean = list.get(pos);
        ZNetImpl.agreeFriend(agreeOrNot, bean.getPeerID(), bean.notice_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jobj) {
                ZUIUtil.finishDlg();
                // Only the bean changes and the row is not rebound, but the next tap sees the
                // handled state and skips the dialog.
                bean.handleFrMsg();// mark: this friend msg has been handled
                ZToast.show(agreeOrNot ? "已添加好友!" : "已拒绝好友!");
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /***
     * req pk
     *
     * @param pos
     */
    private void reqPk(int pos) {
        BattleMatchAc.toAc(this, 4, list.get(pos).record_id);
    }

    /***
     * long-press menu
     *
     * @param pos
     */
    private void showDlg_menu(final int pos) {
        new android.app.AlertDialog.Builder(this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqDel(pos);
            }
        }).show();
    }

    /***
     * 删除 消息
     *
     * @param pos
     */
    private void reqDel(final int pos) {
        final MsgBean bean = list.get(pos);
        ZNetImpl.delMsg(bean.notice_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jobj) {
                // The index is looked up again because the list may have been reloaded or
                // shortened while the request was in flight; if the bean is gone, indexOf gives -1
                // and nothing is removed. For example, with rows A, B, C and B deleted, idx is 1
                // and notifyItemRemoved(1) animates just that row.
                int idx = UserMsgAc.this.list.indexOf(bean);
                if (idx >= 0) {
                    UserMsgAc.this.list.remove(idx);
                    adp.notifyItemRemoved(idx);
                }
            }
        });
    }

    private void reqRead(final int pos) {
        final MsgBean bean = list.get(pos);
        ZNetImpl.readMsg(bean.notice_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jobj) {
                // Marks the bean read, then rebinds the row at the clicked position so that its
                // vMask becomes visible.
                bean.readMsg();
                adp.notifyItemChanged(pos);
            }
        });
    }

    private void showLoEmpty(boolean showOrHide) {
        // INVISIBLE rather than GONE keeps the hint's layout space while it is hidden.
        tvEmpty.setVisibility(showOrHide ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Holds one row's views and handles its taps; both handlers resolve the adapter position when
     * the event fires instead of caching it at bind time.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imgAvater;
        TextView tvTitle, tvCt, tvTime;
        View vMask;

        BarHolder(View v) {
            super(v);
            imgAvater = v.findViewById(R.id.imgAvater);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvCt = v.findViewById(R.id.tvCt);
            tvTime = v.findViewById(R.id.tvTime);
            vMask = v.findViewById(R.id.vMask);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            final int pos = getAdapterPosition();
            // NO_POSITION means the row is being removed or is not yet laid out; returning true
            // still consumes the long press, so no ordinary click follows.
            if (pos == RecyclerView.NO_POSITION) return true;
            showDlg_menu(pos);
            return true;
        }

        @Override
        public void onClick(View v) {
            final int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            MsgBean bean = list.get(pos);
            // notice_type selects the flow: 0 marks the message read if needed, then opens either
            // the word-review screen or the detail screen; 1 covers friend requests and shared
            // posts or courses; 2 opens the battle screen. Any other value, or a type-1 message
            // matching none of its checks, does nothing.
            switch (bean.notice_type) {
                case 0:
                    if (!bean.hasRead()) {
                        reqRead(pos);
                    }
                    if (bean.isReqModifyWord()) {// 申请修改单词
                        ReviewWordAc.toAc(ac, bean.get_wc_id());
                    } else {
                        SysMsgDetailAc.toAc(ac, bean);
                    }
                    break;
                case 1:
                    if (bean.isReqFriend()) {// friend request
                        showDlg_newFriend(pos);
                    } else if (bean.isShareSq()) {// 精选/社区 分享消息
                        JingXuanDetailAc.toJingXuanOrSqDetailAc(ac, bean.getChoiceID(), bean.isJingXuan());
                    } else if (bean.isShareKc()) {// 课程 分享消息
                        reqKcDetail(bean.getCourseID());
                    }
                    break;
                case 2:// pk result
                    reqPk(pos);
                    break;
            }
        }
    }

    /**
     * Reads the activity's list directly, so every change to that list has to be followed by a
     * notify call.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ac).inflate(R.layout.user_msg_item, parent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            MsgBean bean = list.get(position);
            // For the system list, an empty title is replaced in the bean itself with a default
            // string, so the bean keeps that title afterwards.
            if (!isUserOrSysMsg && TextUtils.isEmpty(bean.notice_title)) {
                bean.notice_title = ZUtil.getString(R.string.sys_msg);
            }
            if (isUserOrSysMsg) {
                // Clearing first stops a recycled row from showing the previous avatar while the
                // new image loads.
                holder.imgAvater.setImageBitmap(null);
                ZImgUtil.setCircleImg(holder.imgAvater, bean.getPeerIconFull(), false);
            } else {
                holder.imgAvater.setImageResource(R.mipmap.avater_sys_noti);
            }
            holder.tvTitle.setText(ZUtil.getStrNoNull(bean.notice_title));
            holder.tvCt.setText(ZUtil.getStrNoNull(bean.notice_content));
            holder.tvTime.setText(bean.getTimeStr());
            // The mask covers rows already read and is hidden on unread ones.
            holder.vMask.setVisibility(bean.hasRead() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    /**
     * The extra key must match the one read in applyP; true gives the list with peer avatars,
     * false the one with the fixed system avatar.
     */
    public static void toAc(Context ac, boolean isUserOrSysMsg) {
        Intent i = new Intent(ac, UserMsgAc.class);
        i.putExtra("isUserOrSysMsg", isUserOrSysMsg);
        ac.startActivity(i);
    }

    private void applyP() {
        // Assumes the activity was started through toAc, since getExtras() returns null when no
        // extras were supplied.
        this.isUserOrSysMsg = getIntent().getExtras().getBoolean("isUserOrSysMsg");
    }

    /**
     * Fetches the full course by ID behind a loading dialog, then opens the course detail screen
     * with the parsed KeChengBean; the dialog is closed on both success and failure.
     */
    private void reqKcDetail(String course_id) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.getCourseInfo(course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ZUIUtil.finishDlg();
                KeChengDetailAc.toAc(ac, ZJson.parse(data.toString(), KeChengBean.class), true);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }
}
