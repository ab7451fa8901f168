/*
 * Lists the users the current user follows or, when isFollowOrFans is false, their fans, with
 * paging, a local nickname search and follow toggling. reqFriends fills the shared list page by
 * page, and the search dialog filters that in-memory list instead of calling the server. The main
 * list and the search list both use AdpBar. Its click listener opens a user's course page or sends
 * a follow request, and a successful request updates the bean, redraws both lists and broadcasts
 * refresh messages.
 */
package com.solbelor.vocabularygym.ac.me.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.userkc.UserKeChengAc;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.AbsTvWacher;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSearchDlg;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowsAc extends BaseAc {

    private ZRefLv lv;
    private List<UserBean> list = new ArrayList<>();
    private AdpBar adp;

    private ZSearchDlg search = new ZSearchDlg(this);
    /**
     * Read from the intent in applyP. It picks the title, the search hint, the server query and
     * whether rows show a follow button.
     */
    private boolean isFollowOrFans = true;//关注or粉丝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_zhu);
        applyP();
        setTitle(isFollowOrFans ? "关注" : "粉丝");
        showImgRight(R.mipmap.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        lv = loBase.findViewById(R.id.lv);
        adp = new AdpBar(list);
        lv.enablePull(true, false);
        lv.setAdapter(adp);
        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(boolean reloadOrMore) {
                reqFriends(reloadOrMore);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the first load happens here
        // and each resume reloads from the first page.
        reqFriends(true);
    }


    private void showSearch() {
        String hint = isFollowOrFans ? "搜索关注用户昵称" : "搜索粉丝昵称";
        search.showSearch(hint, null);

        search.setTvEmpty("搜索不到相关用户");
        // Each text change re-filters the loaded list; nothing is sent to the server.
        search.etSearch.addTextChangedListener(new AbsTvWacher() {
            @Override
            public void afterTextChanged(Editable s) {
                reqSearch();
            }
        });
        // The dialog gets its own adapter, so filtering never replaces the main list's data.
        AdpBar adp = new AdpBar(new ArrayList<UserBean>());
        search.setAdp(adp);
    }

    //  搜索关注
    private void reqSearch() {
        String kw = search.getEtStr();
        // An empty keyword gives no result list at all, rather than every loaded user.
        List<UserBean> list = TextUtils.isEmpty(kw) ? null : UserBean.findByKw(this.list, kw);
        ((BaseQuickAdapter) search.getAdp()).setNewData(list);
    }


    private void reqFriends(final boolean reloadOrMore) {
        // A reload sends an empty last_fan_id, and loading more sends the value
        // UserBean.getLastFanID takes from the rows already loaded.
        String last_fan_id = reloadOrMore ? "" : UserBean.getLastFanID(list);
        ZNetImpl.getFollows(isFollowOrFans, last_fan_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray json) {
                lv.finishRef();

                List<UserBean> _list = ZJson.parse(json.toString(), new TypeReference<List<UserBean>>() {
                });
                // Only a reload drops old rows; loading more appends, so pages build up in list,
                // which the search also filters.
                if (reloadOrMore) list.clear();
                list.addAll(_list);
                adp.notifyDataSetChanged();

                lv.showLoEmpty(list);
            }

            @Override
            public void onFail() {
                // The refresh state ends on failure as well, and the loaded rows are left as they
                // were.
                lv.finishRef();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////跳转基类///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public static void toAc(Context c, boolean isFollowOrFans) {
        Intent it = new Intent(c, FollowsAc.class);
        it.putExtra("isFollowOrFans", isFollowOrFans);
        c.startActivity(it);
    }

    private void applyP() {
        Bundle e = getIntent().getExtras();
        // A missing extra defaults to the follows list.
        isFollowOrFans = e.getBoolean("isFollowOrFans", true);
    }

    private class AdpBar extends BaseQuickAdapter<UserBean, ZBaseVH> {
        public AdpBar(List<UserBean> data) {
            super(R.layout.follow_item, data);

            setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                    // getData() belongs to the AdpBar that set this listener, so the position
                    // indexes the main list or the search results accordingly.
                    final UserBean b = getData().get(position);
                    switch (v.getId()) {
                        case R.id.loItem:
                            UserKeChengAc.toAc(ac, b);
                            break;

                        //关注
                        case R.id.btnFollow:
                            // A user whose is_fans is true gets an unfollow request (toFollow
                            // false), any other user a follow request.
                            final boolean toFollow = !b.is_fans();
                            reqFollow(b, toFollow);
                            break;
                    }
                }
            });
        }

        @Override
        protected void convert(ZBaseVH vh, UserBean b) {
            int i = vh.getAdapterPosition();
            final UserBean _b = getData().get(i);

            //头像
            ImageView imgA = (ImageView) vh.getView(R.id.imgAvater);
            // Clears the old bitmap so a recycled row does not keep the previous user's avatar.
            imgA.setImageBitmap(null);
            ZImgUtil.setCircleImg(imgA, _b.getAvaterFull(), false);
            vh.setText(R.id.tvName, ZUtil.getStrNoNull(_b.getNickOrUName()));
            vh.setSelected(R.id.imgSex, !_b.isBoy());
            vh.showOrGone(R.id.imgSex, true);
            // The follow button appears only on the fans list, and refBtnFollow sets its look from
            // is_fans.
            vh.showOrGone(R.id.btnFollow, !isFollowOrFans);
            refBtnFollow(vh, _b.is_fans());
            //点击
            vh.addOnClickListener(R.id.loItem, R.id.btnFollow);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////关注///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    //  关注按钮
    public void refBtnFollow(ZBaseVH vh, boolean isFollow) {
        Button btn = vh.getView(R.id.btnFollow);
        btn.setSelected(isFollow);
        ZUtil.setTv(btn, isFollow ? "已关注" : "+ 关注");
    }

    //关注
    private void reqFollow(final UserBean b, final boolean toFollow) {
        ZNetImpl.follow(toFollow, b.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                // The bean changes in memory only after the server accepts. Both adapters are then
                // redrawn so the main list and an open search show the same state.
                b.follow(toFollow);
                ZUtil.sendBc("Msg_Follow");
                adp.notifyDataSetChanged();
                search.notifyAdp();

                //刷新自己的数据
                ZUtil.sendBc("Msg_ReqMyInfo");
            }
        });
    }
}
