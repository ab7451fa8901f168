/*
 * Shows the outcome of one word battle from values passed in through the launch intent, and offers
 * the follow-up actions. toAc packs mode, opponent name, record id, duration text, win flag and
 * score into extras. onCreate reads them back in applyP, binds the views and calls refUI, which
 * builds the headline, signed score and description and picks which images and buttons are
 * visible. The detail button fetches the record's word list and opens BattleWordListAc with it.
 * The share button lets the user edit a boast text in a dialog and then posts it with the record
 * id.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对战结果
 */
public class BattleRstAc extends BaseAc implements View.OnClickListener{
    private TextView tvFen, tvWinType, tvDetail;
    private ImageView imgNormalWin, imgRankHua;
    private View loRankWin, btnShare, btnGaoBie;

    /**
     * pkMode selects the variant: the helpers below treat 3 as rank mode and 1 as RenJi mode. fen
     * is the signed score change.
     */
    private int pkMode, fen;//分数
    private String peerName, recordID, time;
    private boolean isWin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_rst);
        // Must run before refUI, since every value shown there comes from the extras read here.
        applyP();

        //顶栏
        setTitle("对战结果");

        tvFen = findViewById(R.id.tvFen);
        tvWinType = findViewById(R.id.tvWinType);
        tvDetail = findViewById(R.id.tvDetail);
        imgRankHua = findViewById(R.id.imgRankHua);
        imgNormalWin = findViewById(R.id.imgNormalWin);
        loRankWin = findViewById(R.id.loRankWin);
        btnShare = findViewById(R.id.btnShare);
        btnGaoBie = findViewById(R.id.btnGaoBie);

        findViewById(R.id.btnDetail).setOnClickListener(this);

        btnShare.setOnClickListener(this);
        btnGaoBie.setOnClickListener(this);

        // The left top-bar image is given this activity as its click listener, so its clicks
        // arrive in onClick.
        showImgLeft(R.mipmap.home_75,this);


        refUI();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to ZUtil.popTo with BattleMainAc instead of calling super, so the default
        // back handling never runs on this screen.
        ZUtil.popTo(ac, BattleMainAc.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes to HomeAc, whereas back and the GaoBie button both go to BattleMainAc.
            case R.id.btnBack:
                ZUtil.popTo(ac, HomeAc.class);
                break;
            case R.id.btnDetail:
                //对战详情
                reqPkDetail();
                break;
            case R.id.btnShare:
                //分享
                showDlg_share();
                break;
            case R.id.btnGaoBie:
                ZUtil.popTo(ac, BattleMainAc.class);
                break;
        }
    }

    private void refUI() {
        String tv1 = isWin?"完胜":"惜败";//描述
        String tv3 = time;
        // The score is shown as a magnitude plus a sign taken from fen. For example, fen = -15
        // gives tv3Score 15, tvFen "-15", and in rank mode a loss text saying 15 points were
        // deducted. fen = 0 shows "+0".
        int tv3Score = Math.abs(fen);
        // Rank mode adds the awarded or deducted points to the sentence; the other modes mention
        // only the duration and the opponent.
        String tv2 =  isRankMode()?
                (isWin?
                    "厉害了，你只花了"+tv3+"就把"+peerName+"打的落花流水，系统奖励"+tv3Score+"分!"
                        :"可惜了，坚持了"+tv3+"后，还是惜败给了"+peerName+"，系统扣除"+tv3Score+"分，我会努力赢回来的!"
                    ):
                (isWin?
                    "厉害了，你只花了"+tv3+"就把"+peerName+"打的落花流水!"
                    :"可惜了，坚持了"+tv3+"后，还是惜败给了"+peerName+"，我会努力赢回来的!")
                ;

        tvFen.setText((fen>=0?"+":"-")+tv3Score);
        // The colour follows isWin, not the sign of fen.
        tvFen.setTextColor(isWin?0xffff3f6c:0xff9b9b9b);
        tvWinType.setText(tv1);
        tvDetail.setText(tv2);
        // Rank mode shows loRankWin and hides the plain win image, and other modes do the reverse.
        // In both cases the images are put in selected state on a loss.
        ZUtil.showOrGone(imgNormalWin, !isRankMode());
        ZUtil.showOrGone(loRankWin, isRankMode());

        imgRankHua.setSelected(!isWin);
        imgNormalWin.setSelected(!isWin);
        // On a win, mode 1 shows only btnGaoBie and every other mode shows only btnShare; on a
        // loss both stay hidden.
        ZUtil.showOrGone(btnShare, isWin&&!isRenJiMode());
        ZUtil.showOrGone(btnGaoBie, isWin&&isRenJiMode());
    }

    //弹出分享
    private void showDlg_share() {
        // This unedited text is also passed on as orign, so the share request carries both the
        // original and the user's edited version.
        String tv1 = "经过"+time+"的对战，我轻松赢得跟"+peerName+"的单词对抗赛，我就想问：还有谁！";
        ZUIUtil.showDlg_share(this, "分享至动态", tv1, new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String str) {
                reqShare(tv1,str);
            }
        });
    }

    private void reqShare(final String orign, final String afterEdit) {
        // Only success is handled, with a toast; no failure callback is overridden here.
        ZNetImpl.sharePk(afterEdit, recordID, orign, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo) {
                ZToast.show(R.string.share_ok);
            }
        });
    }

    //对战详情
    private void reqPkDetail() {
        // The progress dialog is closed in both onSuccess and onFail, so it does not stay on
        // screen once the request ends either way.
        ZUIUtil.showDlg(ac);
        ZNetImpl.getPkRst(recordID, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray jarr) {
                ZUIUtil.finishDlg();
                // The JSON array is turned back into text and parsed with Jackson into DanCiBean
                // objects, which are then handed over together with the record id.
                List<DanCiBean> l = ZJson.parse( jarr.toString(), new TypeReference<List<DanCiBean>>() {});
                BattleWordListAc.toAc(ac, recordID, l);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private boolean isRankMode() {
        return pkMode==3;
    }
    private boolean isRenJiMode() {
        return pkMode==1;
    }

    /**
     * The extras keys written here must match the ones applyP reads.
     */
    public static void toAc(Context from, int pkMode, String peerName, String recordID, String time, boolean isWin, int fen) {
        Intent it = new Intent(from, BattleRstAc.class);
        it.putExtra("pkMode", pkMode);
        it.putExtra("peerName", peerName);
        it.putExtra("recordID", recordID);
        it.putExtra("time", time);
        it.putExtra("isWin", isWin);
        it.putExtra("fen", fen);
        from.startActivity(it);
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        pkMode = b.getInt("pkMode");
        peerName = b.getString("peerName");
        recordID = b.getString("recordID");
        time = b.getString("time");
        isWin = b.getBoolean("isWin");
        fen = b.getInt("fen");
    }
}
