/*
 * Shows a refreshable feed of posts fetched with getPosts type 0. Each row shows the post's image,
 * theme, time, author avatar and name, and reply count. Pull-to-refresh and load-more both go
 * through reqPosts, which renames the server's keys to PostBean's choice_* names, tags each post
 * "selection" and adds it to the list the adapter draws from. Taps on the row, the avatar or the
 * reply count open the detail screen or the author's space.
 */
package com.solbelor.vocabularygym.ac.shequ.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.ac.shequ.JingXuanDetailAc;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 精选
 */
public class FragJingXuan_SQ extends Fragment {

    /**
     * Set from getActivity() while the view is inflated, and used as the context for every screen
     * opened from a row tap.
     */
    private Context ac;
    private ZRefLv lv;
    private BaseQuickAdapter adp;
    /**
     * The adapter is built on this same list, so reqPosts clears and fills it in place instead of
     * replacing it, and then notifies the adapter.
     */
    private List<PostBean> ls = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rtView = LayoutInflater.from(ac = getActivity()).inflate(R.layout.lo_ref_lv_nb, container, false);

        lv = (ZRefLv) rtView;
        // The flag the list reports goes straight into reqPosts as reload.
        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(boolean isPush) {
                reqPosts(isPush);
            }
        });
        // Each row registers three child views as click targets, and the listener below tells them
        // apart by view id.
        adp = new BaseQuickAdapter<PostBean, ZBaseVH>(R.layout.sq_jingxuan_item, ls) {

            @Override
            protected void convert(ZBaseVH holder, PostBean item) {
                ImageView img = holder.getView(R.id.img);
                ImageView imgAvater = holder.getView(R.id.imgAvater);

                ZImgUtil.setImgUrl(img, item.choice_img);
                ZImgUtil.setImgUrl_rd(imgAvater, item.user_icon);

                // reply + "" turns the count into text, because setText with an int would treat it
                // as a string resource id.
                holder.setText(R.id.tvTheme, item.choice_name)
                        .setText(R.id.tvTime, item.getTimeStr())
                        .setText(R.id.tvName, item.user_name)
                        .setText(R.id.tvCmtCnt, item.reply + "")
                        .addOnClickListener(R.id.loItem)
                        .addOnClickListener(R.id.imgAvater)
                        .addOnClickListener(R.id.tvCmtCnt);
            }
        };
        adp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostBean item = ls.get(position);
                switch (view.getId()) {
                    case R.id.loItem:
                        JingXuanDetailAc.toAc(ac, item);
                        break;
                    case R.id.imgAvater:
                        FriendSpaceAc.toAc(ac, item.getUserNotFull());
                        break;
                    case R.id.tvCmtCnt:
                        // Opens the same detail screen as a row tap, with the extra argument
                        // false.
                        JingXuanDetailAc.toAc(ac, item, false);
                        break;
                }
            }
        });
        lv.setAdapter(adp);

        // The first load is a full reload, started before the view is returned.
        reqPosts(true);
        return rtView;
    }

    public void reqPosts(final boolean reload) {
        int type = 0;
        // The paging cursor comes from the current list together with the reload flag.
        String last_id = PostBean.getLastID(ls, reload);
        ZNetImpl.getPosts(last_id, type, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                // The refresh indicator is stopped before any parsing, and onFail does the same,
                // so it stops on either outcome.
                lv.finishRef();

                String data = arr.toString();
                // Keys are renamed on the JSON text before parsing. For example,
                // {"selection_id":7,"name":"A"} becomes {"choice_id":7,"choice_name":"A"}. The
                // surrounding quotes keep "name" from matching inside "user_name".
                data = data.replace("\"selection_id\"", "\"choice_id\"")
                        .replace("\"img\"", "\"choice_img\"")
                        .replace("\"name\"", "\"choice_name\"")
                        .replace("\"status\"", "\"choice_status\"")
                        .replace("\"content\"", "\"choice_content\"");
                List<PostBean> newLs = ZJson.parse(data, new TypeReference<List<PostBean>>() {
                });
                // The list is cleared only after a reply has parsed, so a failed request leaves
                // the current rows on screen.
                if (reload)
                    ls.clear();

                for (int i = 0; i < newLs.size(); i++) {
                    // Every parsed post is tagged "selection" before it joins the list.
                    newLs.get(i).type = "selection";
                }
                ZUtil.addAll(ls, newLs);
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
