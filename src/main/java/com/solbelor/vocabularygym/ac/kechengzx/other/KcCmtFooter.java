/*
 * Comment bar for a course held in postB. It shows reply and praise counts, toggles praise, and
 * sends either top-level comments or replies to a chosen comment. The host supplies the course and
 * callback with zInit or setPostB, reports the keyboard through onKbChange, and picks a reply
 * target with showReply. Those calls and every text change redraw through refUI. Server responses
 * either update postB locally or notify cb, so the displayed counts always come from postB.
 */
package com.solbelor.vocabularygym.ac.kechengzx.other;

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
import com.solbelor.vocabularygym.ac.shequ.other.IOnSqFooter;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.SqCmtBean;
import com.solbelor.vocabularygym.util.AbsTvWacher;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class KcCmtFooter extends FrameLayout {
    private static final String TAG = "KcCmtFooter";
    @BindView(R.id.btnCmt)
    View btnCmt;
    @BindView(R.id.btnCol)
    View btnCol;
    @BindView(R.id.btnZan)
    View btnZan;
    @BindView(R.id.btnSend)
    View btnSend;
    @BindView(R.id.etCmt)
    EditText etCmt;
    @BindView(R.id.loR)
    View loR;
    @BindView(R.id.tvCmtCnt)
    TextView tvCmtCnt;
    @BindView(R.id.tvZanCnt)
    TextView tvZanCnt;
    @BindView(R.id.tvColCnt)
    TextView tvColCnt;

    /**
     * Last keyboard state passed to onKbChange. refUI uses it to swap between the send button and
     * the counts area.
     */
    private boolean isKbShow =false;

    private Context ac;

    public KeChengBean postB;
    public IOnSqFooter cb;
    /**
     * Comment being replied to, or null for a top-level comment. showReply sets it, and it is
     * cleared when the keyboard closes with an empty input.
     */
    private SqCmtBean peerCmt;

    /**
     * Stores the course and callback without redrawing; setPostB stores the course and also
     * refreshes.
     */
    public void zInit(KeChengBean postB, IOnSqFooter cb) {
        this.postB=postB;
        this.cb=cb;
    }

    public void setPostB(KeChengBean postB){
        this.postB=postB;
        refUI();
    }

    public KcCmtFooter(Context context) {
        super(context);
        init();
    }

    public KcCmtFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ac = getContext();
        View rootView = LayoutInflater.from(ac).inflate(R.layout.sq_wen_bot, this, false);
        ButterKnife.bind(this, rootView);
        // Key-up events are consumed without sending. A hardware Enter press arrives as a down
        // then an up event, so it sends only once.
        etCmt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, including Enter on key down, sends, and returning true consumes it.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                reqCmt();
                return true;
            }
        });
        etCmt.addTextChangedListener(new AbsTvWacher() {
            @Override
            public void afterTextChanged(Editable ss) {
                refUI();
            }
        });
        // The layout was inflated with attachToRoot false, so it is added to this frame here,
        // after its listeners are set.
        addView(rootView);
    }

    @OnClick({R.id.btnCmt, R.id.btnCol, R.id.btnZan, R.id.btnSend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCmt:
                if(cb!=null) cb.onClick_btnCmt();
                break;
            case R.id.btnZan:
                reqZan();
                break;
            case R.id.btnSend:
                reqCmt();
                break;
        }
    }

    /**
     * Empty input is ignored. With no reply target, reply_id and peer_user_id are sent as empty
     * strings; with one, the reply id comes from getReplyID_orID. On success the input is cleared,
     * which through the text watcher also disables send, and cb is told through onCmt.
     */
    private void reqCmt() {
        String cmt=ZUtil.getTv(etCmt);
        if(TextUtils.isEmpty(cmt)) return;
        String reply_id=hasPeer()? peerCmt.getReplyID_orID() :"";
        String peer_user_id=hasPeer()? peerCmt.user_id :"";
        ZNetImpl.doCmt_kc(postB.course_id, reply_id,peer_user_id, cmt, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject body) {
                ZToast.show("评论成功");
                ZUtil.setTv(etCmt,"");
                ZUtil.focusOnV(KcCmtFooter.this);
                if(cb!=null) cb.onCmt();
            }
        });
    }
    private void reqZan() {
        // The action is chosen from the current praise state. postB changes only after the server
        // confirms, so a failed request leaves the count and button unchanged.
        boolean toZan=!postB.is_praise();
        ZNetImpl.zan_kc(toZan, postB.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject body) {
                postB.setZan_addCnt(toZan);
                refUI();
            }
        });
    }

    public void onKbChange(boolean isKbShow1) {
        isKbShow=isKbShow1;
        // Closing the keyboard with nothing typed drops the reply target, so the next comment is
        // top-level; a typed draft keeps the target.
        if(!isKbShow1 && ZUtil.isEmpty(etCmt)) peerCmt=null; //清空回复人
        refUI();
    }
    private boolean hasPeer(){
        return peerCmt!=null;
    }
    public void showReply(SqCmtBean comment) {
        peerCmt=comment;
        ZUtil.showKb(etCmt);
        refUI();
    }

    public void refUI() {
        // Does nothing until postB has been set by zInit or setPostB.
        if(postB==null) return;
        ZUtil.setAndShowIfHas(tvCmtCnt,postB.reply);
        ZUtil.setAndShowIfHas(tvZanCnt,postB.praise);
        // The collection button and its count are always hidden on this bar.
        ZUtil.showOrGone(btnCol, false);
        ZUtil.showOrGone(tvColCnt, false);

        //设置基础内容宽度
        loR.getLayoutParams().width= ZUtil.dp2px(120);
        loR.requestLayout();

        btnZan.setSelected(postB.is_praise());

        // With the keyboard shown, the send button appears, enabled only when there is text, and
        // the counts area is hidden; with it hidden, the reverse applies. The hint names the
        // author of the comment being replied to, if there is one.
        btnSend.setEnabled(!ZUtil.isEmpty(etCmt));
        ZUtil.showOrGone(btnSend,isKbShow);
        ZUtil.showOrGone(loR,!isKbShow);
        ZUtil.setHint(etCmt,hasPeer()? "回复"+peerCmt.user_name+"：" : "写评论");
    }

}
