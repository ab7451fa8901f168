/*
 * Footer bar under a community post that shows the reply, collect and praise counts. It toggles
 * collect and praise through network calls, and sends comments or replies typed into etCmt. postB
 * must be set through zInit or setPostB before any button is used, because the request methods
 * read it without a null check. peerCmt, the comment being replied to, and isKbShow are the
 * footer's own state. refUI redraws every view from postB plus these two values. The host must
 * call onKbChange when the keyboard shows or hides, and showReply to start a reply. It is told of
 * a posted comment through the IOnSqFooter callback.
 */
package com.solbelor.vocabularygym.ac.shequ.other;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.bean.SqCmtBean;
import com.solbelor.vocabularygym.util.AbsTvWacher;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class SqCmtFooter extends FrameLayout {
    public PostBean postB;
    @BindView(R.id.tvCmtCnt)
    TextView tvCmtCnt;
    @BindView(R.id.tvColCnt)
    TextView tvColCnt;
    @BindView(R.id.tvZanCnt)
    TextView tvZanCnt;
    @BindView(R.id.etCmt)
    EditText etCmt;
    private Context ac;
    @BindView(R.id.btnCmt)
    View btnCmt;
    @BindView(R.id.btnCol)
    View btnCol;
    @BindView(R.id.btnZan)
    View btnZan;
    @BindView(R.id.btnSend)
    View btnSend;
    @BindView(R.id.loR)
    View loR;
    public IOnSqFooter cb;
    /**
     * When true, the send button is shown and the loR group is hidden. When false, it is the other
     * way round.
     */
    private boolean isKbShow = false;
    /**
     * Unlike setPostB, zInit does not call refUI, so the counts stay as they were until something
     * else refreshes the footer.
     */
    public void zInit(PostBean b, IOnSqFooter cb) {
        this.postB = b;
        this.cb = cb;
    }

    public void setPostB(PostBean postB) {
        this.postB = postB;
        refUI();
    }
    public SqCmtFooter(Context context) {
        super(context);
        init();
    }

    public SqCmtFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ac = getContext();
        // The layout is inflated unattached, bound while detached, then added as this
        // FrameLayout's only child at the end of init.
        View v = LayoutInflater.from(ac).inflate(R.layout.sq_wen_bot, this, false);
        ButterKnife.bind(this, v);
        etCmt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key fires this callback for both key down and key up. Only key
                // down, or an IME action with a null event, sends the comment, so one press sends
                // once. The event is consumed either way.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                reqCmt();
                return true;
            }
        });
        // Every edit runs refUI so that btnSend is enabled exactly when the field has text.
        etCmt.addTextChangedListener(new AbsTvWacher() {
            @Override
            public void afterTextChanged(Editable s) {
                refUI();
            }
        });
        addView(v);
    }

    @OnClick({R.id.btnCmt, R.id.btnCol, R.id.btnSend, R.id.btnZan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCmt:
                // The comment button sends no request. It only notifies the callback, if one is
                // set.
                if (cb != null) cb.onClick_btnCmt();
                break;
            case R.id.btnCol:
                reqCol();
                break;
            case R.id.btnSend:
                reqCmt();
                break;
            case R.id.btnZan:
                reqZan();
                break;
        }
    }

    /**
     * The comment being replied to. Null means the next comment is top-level.
     */
    private SqCmtBean peerCmt;

    private void reqCmt() {
        String content = ZUtil.getTv(etCmt);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A reply sends the peer's getReplyID_orID and user_id. A top-level comment sends empty
        // strings for both.
        String replyID_orID = hasPeer() ? peerCmt.getReplyID_orID() : "";
        String replyId = hasPeer() ? peerCmt.user_id : "";
        ZNetImpl.sq_cmt(postB.choice_id, replyID_orID,
                replyId, content,
                new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        ZToast.show("评论成功");
                        // Clearing the text triggers the watcher, which disables send. peerCmt is
                        // kept until onKbChange sees the keyboard hide with an empty field.
                        ZUtil.setTv(etCmt, "");
                        ZUtil.focusOnV(SqCmtFooter.this);
                        if (cb != null) cb.onCmt();
                    }
                });
    }

    private void reqZan() {
        // Praise is toggled by sending the opposite of the current state. For example, is_praise()
        // false gives toZan true. Local state changes only after the server succeeds, by passing
        // toZan to setZan_addCnt.
        boolean toZan = !postB.is_praise();
        ZNetImpl.sq_zan(toZan, postB.choice_id,
                new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        postB.setZan_addCnt(toZan);
                        refUI();
                    }
                }
        );
    }

    private void reqCol() {
        // Collect works the same way as praise, but also sends the post's type with the request.
        boolean toSel = !postB.is_collect();
        ZNetImpl.sq_collect(toSel, postB.choice_id, postB.type,
                new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        postB.setCollect_addCnt(toSel);
                        refUI();
                    }
                }
        );
    }

    public void onKbChange(boolean show) {
        isKbShow = show;
        // The reply target is dropped only when the keyboard hides with an empty field, so an
        // unfinished reply keeps its target.
        if (!show && ZUtil.isEmpty(etCmt)) {
            peerCmt = null;
        }
        refUI();
    }

    private boolean hasPeer() {
        return peerCmt != null;
    }

    public void showReply(SqCmtBean postCmtB) {
        peerCmt = postCmtB;
        // The keyboard is shown before refUI, so the hint switches to "回复<user_name>：" at once.
        ZUtil.showKb(etCmt);
        refUI();
    }

    public void refUI() {
        // Without a post there is nothing to draw, and none of the views are touched.
        if (postB == null) return;
        ZUtil.setAndShowIfHas(tvCmtCnt, postB.reply);
        ZUtil.setAndShowIfHas(tvColCnt, postB.collect);
        ZUtil.setAndShowIfHas(tvZanCnt, postB.praise);
        btnCol.setSelected(postB.is_collect());
        btnZan.setSelected(postB.is_praise());
        // This line and the watcher together keep empty text from being sendable through the
        // button.
        btnSend.setEnabled(!ZUtil.isEmpty(etCmt));
        ZUtil.showOrGone(btnSend, isKbShow);
        ZUtil.showOrGone(loR, !isKbShow);
        ZUtil.setHint(etCmt, hasPeer() ? "回复" + peerCmt.user_name + "：" : "写评论");
    }

}
