/*
 * Friend picker that loads the user's friends page by page into a pull-to-refresh list and lets
 * rows be ticked. When the share button is pressed, it hands the ticked user ids to a callback
 * supplied by the caller. list holds the loaded UserBeans and listSel holds the ticked user_id
 * values; convert reads each row's tick state from listSel, and an item click toggles it and
 * redraws only that row. The callback arrives through a static field that toAc sets and applyP
 * takes in onCreate.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class ShareWenToAppAc extends BaseAc {


    private ZRefLv lv;
    private BaseQuickAdapter adp;

    private List<UserBean> list = new ArrayList<>();
    /**
     * Ticked user ids. As a Set, it holds each id at most once. It is not cleared on reload, so
     * ticks survive a refresh.
     */
    private Set<String> listSel = new HashSet<>();


    private IOnShareToApp cb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_ref_lv_nb);
        setTitle("选择好友");
        applyP();

        showBtnRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, sharing only shows a toast. Otherwise the callback gets the
                // string that ZUtil.setToDouFen builds from the ticked ids, with this activity as
                // host.
                if (listSel.isEmpty()) {
                    ZToast.show("请选择好友");
                    return;
                }
                String pia = ZUtil.setToDouFen(listSel);
                if (cb != null) cb.onShare(ac, pia);
            }
        });

        lv = findViewById(R.id.lv);

        adp = new BaseQuickAdapter<UserBean, ZBaseVH>(R.layout.friend_sel_item, list) {
            @Override
            protected void convert(ZBaseVH helper, UserBean item) {
                ImageView imgAvater = helper.getView(R.id.imgAvater);
                // Rows are recycled, so the old avatar is cleared before the new one loads;
                // otherwise the previous friend's picture could show in the meantime.
                imgAvater.setImageBitmap(null);
                ZImgUtil.setCircleImg(imgAvater, item.getAvaterFull(), false);

                helper.setText(R.id.tvName, item.getNickOrUName());
                helper.getView(R.id.imgSex).setSelected(!item.isBoy());


                helper.setChecked(R.id.cb, listSel.contains(item.user_id));
            }
        };
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                UserBean item = list.get(p);
                ZUtil.switchSetItem(listSel, item.user_id);

                adp.notifyItemChanged(p);
            }
        });
        lv.setAdapter(adp);
        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(final boolean isRefing) {
                reqFriends(isRefing);
            }
        });
        reqFriends(true);
    }

    private void reqFriends(final boolean reload) {
        // A reload requests from the start with an empty cursor. Otherwise the id of the last
        // loaded user is sent so the next page continues after it.
        ZNetImpl.getMyFriends(reload ? "" : UserBean.getLastID(list), new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray data) {
                lv.finishRef();

                String str = data.toString();
                List<UserBean> list2 = ZJson.parse(str, new TypeReference<List<UserBean>>() {
                });
                // The list is cleared only after the new page arrives, so a failed reload keeps
                // the old rows.
                if (reload) list.clear();
                list.addAll(list2);
                adp.notifyDataSetChanged();
                lv.showLoEmpty(list);
            }

            @Override
            public void onFail() {
                lv.finishRef();
            }
        });
    }


    public interface IOnShareToApp{
        void onShare(Activity aca, String uidsStr);
    }

    /**
     * Starts the picker with cb as the share handler; only the next instance to run applyP
     * receives it.
     */
    public static void toAc(Context actvContext, IOnShareToApp cb) {
        Intent it = new Intent(actvContext, ShareWenToAppAc.class);
        cb_brg = cb;

        actvContext.startActivity(it);
    }

    private static IOnShareToApp cb_brg;

    private void applyP() {
        getIntent().getExtras();
        cb = cb_brg;
        cb_brg = null;
    }


}
