/*
 * Binds comment rows for a post or a course. Each row shows the commenter, time, text, like count
 * and state, author and muted badges, and a column of reply lines that is rebuilt on every bind.
 * Child clicks go to the like toggle, the commenter's space or the mute menu; long presses and
 * taps on replies are handed to the ICmt listener. After a like or mute call succeeds, the bean is
 * updated in place and the whole list is redrawn, so the rows follow the beans in ls.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.bean.SqCmtBean;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONObject;

/**
 * 评论列表: a post's (isSqOrKc true) or a course's (false) comments, each with its replies. The
 * like button praises or un-praises the comment; an admin can mute a commenter.
 */
public class AdpCmt_SQ extends BaseQuickAdapter<SqCmtBean, ZBaseVH> {
    /** May be set after construction, but before any click. */
    public Activity ac;
    /** true: 社区/精选文章的评论; false: 课程的评论 */
    public boolean isSqOrKc = true;

    /**
     * The same list that is passed to the superclass, so click positions index it directly.
     */
    private List<SqCmtBean> ls;
    /**
     * May be null; every call to it is guarded.
     */
    private ICmt icmt;
    /**
     * Null until setAuthorID is called, and while it is null no row gets the author badge.
     */
    private String authorID;//作者(楼主)

    /**
     * Runs parallel to JinYanItems: the menu index picks the day count, so choice 1 mutes for 7
     * days.
     */
    private static final int[] JinYanDays = {1, 7, 30};
    private static final String[] JinYanItems = {"禁言1天", "禁言7天", "禁言30天"};

    public AdpCmt_SQ(Activity ac, List<SqCmtBean> ls, ICmt icmt) {
        super(R.layout.sq_cmt_item, ls);
        this.ac = ac;
        this.ls = ls;
        this.icmt = icmt;

        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int pos) {
                SqCmtBean b = AdpCmt_SQ.this.ls.get(pos);
                switch (v.getId()) {
                    case R.id.loZan:
                        reqZan(b);
                        break;
                    case R.id.imgAvater:
                        FriendSpaceAc.toAc(AdpCmt_SQ.this.ac, b.getUserNotFull());
                        break;
                    case R.id.btnJinYan:
                        tipJinYan(b);
                        break;
                }
            }
        });
        setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
                // A long-pressed comment goes to the same callback as a long-pressed reply.
                if (AdpCmt_SQ.this.icmt != null) AdpCmt_SQ.this.icmt.onLongClickReply(AdpCmt_SQ.this.ls.get(pos));
                return true;
            }
        });
    }

    public void setAuthorID(String authorID) {
        // Redraws every row, because the author badge in convert depends on authorID.
        this.authorID = authorID;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ZBaseVH vh, SqCmtBean item) {
        // The mute button needs an admin viewer, a comment not written by the viewer, and a
        // commenter who is not already muted.
        boolean canJinYan = ZStore.isAdmin() && !item.isMe() && !item.isForbidden();
        vh.setText(R.id.tvName, item.user_name)
                .setText(R.id.tvTime, item.getTimeStr())
                .setText(R.id.tvCt, item.getCt())
                .setText(R.id.tvZanCnt, item.praise + "")
                .setSelected(R.id.loZan, item.is_praise())
                .showOrGone(R.id.tvAuthor, authorID != null && item.isUserID(authorID))
                .showOrGone(R.id.tvForbidden, item.isForbidden())
                .showOrGone(R.id.btnJinYan, canJinYan)
                .setImgUrl_rd(R.id.imgAvater, item.user_icon)
                .addOnClickListener(R.id.loZan, R.id.imgAvater, R.id.btnJinYan);
        vh.setImageResource(R.id.imgZan, item.is_praise() ? R.mipmap.sq_zan_42_sel : R.mipmap.sq_zan_42_def);

        // 回复列表
        LinearLayout loReplies = vh.getView(R.id.loReplies);
        // Rows are recycled, so reply views from an earlier bind are removed before the current
        // ones are added; without this, replies would pile up.
        loReplies.removeAllViews();
        ZUtil.showOrGone(loReplies, item.hasReplyLs());
        // With no replies the container stays hidden and nothing is added.
        if (!item.hasReplyLs()) return;
        for (final SqCmtBean reply : item.reply_list) {
            TextView tv = new TextView(loReplies.getContext());
            // e.g. "张三：好" or "张三回复李四：好"
            tv.setText(ZUtil.getStrNoNull(reply.user_name) + (reply.isReply() ? "" : "：") + reply.getCt());
            tv.setTextColor(0xFF555555);
            tv.setTextSize(13);
            tv.setPadding(0, ZUtil.dp2px(2), 0, ZUtil.dp2px(2));
            // A tap on a reply hands that reply, not its parent comment, to ICmt.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (icmt != null) icmt.onClickReply(reply);
                }
            });
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (icmt != null) icmt.onLongClickReply(reply);
                    return true;
                }
            });
            loReplies.addView(tv);
        }
    }

    /** 点赞/取消赞 */
    private void reqZan(final SqCmtBean b) {
        // Toggles the state: a liked comment is un-liked and an unliked one is liked. The
        // direction is fixed before the request, so the success handler applies the same one.
        final boolean toZan = !b.is_praise();
        ZNetImpl.sq_zanCmt(isSqOrKc, toZan, b.cr_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jb) {
                // zan_addCnt gets the direction that was sent, then every row is redrawn to show
                // the new count and icon.
                b.zan_addCnt(toZan);
                notifyDataSetChanged();
            }
        });
    }

    /** 管理员: 禁言评论者 */
    private void tipJinYan(final SqCmtBean b) {
        ZUIUtil.showMenu(ac, JinYanItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the menu position and indexes JinYanDays.
                reqJinYan(b.user_id, JinYanDays[which]);
            }
        });
    }

    private void reqJinYan(final String uid, int days) {
        // The progress dialog is closed on success and on failure.
        ZUIUtil.showDlg(ac);
        ZNetImpl.jinyan(uid, days, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jb) {
                ZUIUtil.finishDlg();
                ZToast.show("已禁言");
                // The whole list goes to SqCmtBean.forbid with the uid; the redraw then re-runs
                // convert, where isForbidden decides the badge and the mute button.
                SqCmtBean.forbid(ls, uid, true);
                notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Callbacks to the screen that hosts the list; both receive the bean of the comment or reply
     * acted on.
     */
    public interface ICmt {
        /** 回复某条评论(点击回复列表中的一条) */
        void onClickReply(SqCmtBean b);

        /** 长按一条评论或回复 */
        void onLongClickReply(SqCmtBean b);
    }
}
