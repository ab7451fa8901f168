/*
 * Lists notice rows of one kind in a pull-to-refresh list, chosen by the arguments: isCmt picks
 * the comment notices, and otherwise isType3 picks one of the two like-notice feeds. onCreateView
 * reads the arguments, wires the adapter over ls and starts a first refresh. reqMsgs then fetches
 * one page and either replaces ls (refresh) or appends to it (load more), using the last loaded
 * row as the paging key. Tapping a row opens its post and tapping the avatar opens the user's
 * space; in the isType3 feed a long press offers deletion through reqDel.
 */
package com.solbelor.vocabularygym.ac.me.msg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solbelor.vocabularygym.bean.ZanBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUIUtil;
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

/**
 * A list of like messages: isType3 true the likes of my shares (动态, /api/notice/share, removable
 * by sw_id), false the likes in the community (社区, /api/notice/praise). MsgTypeAc shows the
 * comment messages (/api/notice/reply) with it too.
 */
public class FragZanMsg extends Fragment {
    private Activity ac;
    private ZRefLv lv;
    private BaseQuickAdapter<ZanBean, ZBaseVH> adp;
    private List<ZanBean> ls = new ArrayList<>();
    private boolean isType3;
    private boolean isCmt;

    /**
     * The flag travels in the arguments bundle, which is kept when the system re-creates the
     * fragment; onCreateView reads it back from there.
     */
    public static FragZanMsg newIns(boolean isType3) {
        FragZanMsg frag = new FragZanMsg();
        Bundle args = new Bundle();
        args.putBoolean("isType3", isType3);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Comment messages, for MsgTypeAc.
     */
    public static FragZanMsg newIns_cmt() {
        // Adds isCmt to the bundle made by newIns(false); when isCmt is set, reqMsgs never looks
        // at isType3.
        FragZanMsg frag = newIns(false);
        frag.getArguments().putBoolean("isCmt", true);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ac = getActivity();
        Bundle args = getArguments();
        // Without arguments both flags stay false, so the fragment shows the like feed with
        // isType3 false.
        if (args != null) {
            isType3 = args.getBoolean("isType3");
            isCmt = args.getBoolean("isCmt");
        }

        View rtView = inflater.inflate(R.layout.lo_ref_lv_nb, container, false);
        lv = (ZRefLv) rtView;
        // A pull-down calls back with isRef true and load-more calls back with false; both go to
        // reqMsgs.
        lv.setCb(new ZRefLv.IOnRefLv() {
            @Override
            public void onRef(boolean isRef) {
                reqMsgs(isRef);
            }
        });

        // The adapter is built over ls, so every change below edits ls and then notifies adp.
        adp = new BaseQuickAdapter<ZanBean, ZBaseVH>(R.layout.zan_msg_item, ls) {
            @Override
            protected void convert(ZBaseVH vh, ZanBean b) {
                ImageView img = vh.getView(R.id.imgAvater);
                ZImgUtil.setCircleImg(img, b.getAvaterFull(), b.isBoy());
                // The comment line is shown only when getCmt is non-empty, so rows without a
                // comment collapse it.
                vh.setText(R.id.tvName, b.getNickOrUName())
                        .setText(R.id.tvTime, b.getTimeStr())
                        .setText(R.id.tvCmt, b.getCmt())
                        .setText(R.id.tvCt, b.getCt_dtaiOrSq())
                        .showOrGone(R.id.tvCmt, !TextUtils.isEmpty(b.getCmt()));
                // Only the avatar is registered as a child view, so the child-click listener below
                // fires only for it.
                vh.addOnClickListener(R.id.imgAvater);
            }
        };
        // A message about a post opens that post.
        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZanBean b = ls.get(position);
                // A row with an empty choice ID has no post to open and ignores the tap.
                if (!TextUtils.isEmpty(b.getChoiceID())) {
                    JingXuanDetailAc.toJingXuanOrSqDetailAc(ac, b.getChoiceID(), b.isJingXuan());
                }
            }
        });
        adp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendSpaceAc.toAc(ac, ls.get(position).getUserNotFull());
            }
        });
        // Only the isType3 feed gets the delete menu; the other feeds have no long-press action.
        if (isType3) {
            adp.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    ZUIUtil.showMenu(ac, new String[]{"删除"}, (dlg, which) -> reqDel(position));
                    return true;
                }
            });
        }
        lv.setAdapter(adp);

        reqMsgs(true);
        return rtView;
    }

    private void reqMsgs(final boolean isRef) {
        // A refresh asks from the start with an empty ID; loading more passes the ID of the last
        // loaded row.
        String lastID = isRef ? "" : ZanBean.getLastID(ls);
        AbsOnResArr cb = new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                // The list stops its refresh indicator on success and on failure alike.
                lv.finishRef();
                List<ZanBean> tmp = ZJson.parse(arr.toString(), new TypeReference<List<ZanBean>>() {
                });
                // ls is cleared only once the reply arrives, so the old rows stay visible during
                // the request.
                if (isRef) {
                    ls.clear();
                }
                ZUtil.addAll(ls, tmp);
                adp.notifyDataSetChanged();
                // Shows the empty layout when ls ends up with no rows.
                lv.showLoEmpty(ls);
            }

            @Override
            public void onFail() {
                lv.finishRef();
            }
        };
        if (isCmt) {
            ZNetImpl.getCmtMsgs(lastID, cb);
        } else {
            ZNetImpl.getZanMsgs(isType3, lastID, cb);
        }
    }

    private void reqDel(final int pos) {
        final ZanBean b = ls.get(pos);
        ZNetImpl.delZanMsg(b.sw_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                // The row is looked up again because a refresh during the request can shift or
                // replace rows; if it is no longer in ls, nothing is removed.
                int i = ls.indexOf(b);
                if (i >= 0) {
                    ls.remove(i);
                    adp.notifyItemRemoved(i);
                }
                lv.showLoEmpty(ls);
            }
        });
    }
}
