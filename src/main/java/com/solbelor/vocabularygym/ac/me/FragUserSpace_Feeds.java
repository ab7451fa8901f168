/*
 * Shows a paged, pull-to-refresh list of shared feeds, either for all users or for one given user,
 * and handles liking, deleting, opening a linked course or note, and avatar taps. zInit must set
 * the user and shareID before the view appears, since both are read on every request and bind.
 * onActivityCreated starts an automatic refresh, which leads into reqFeeds, and later pages are
 * added by load-more. The adapter, the row holders and the network callbacks all share one list,
 * and every change to it is followed by an adapter notification.
 */
package com.solbelor.vocabularygym.ac.me;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.ZiYouJiDetailAc;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.FeedBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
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

public class FragUserSpace_Feeds extends Fragment {
    /**
     * Log lines from this fragment appear under MyFullFeedsAc's class name.
     */
    private final String Tag = MyFullFeedsAc.class.getName();
    private Activity ac;
    private TextView tvEmpty;
    SmartRefreshLayout loRef;
    RecyclerView lv;

    /**
     * The single backing list: the adapter reads it, row clicks index into it, and request
     * callbacks clear, append or remove items.
     */
    List<FeedBean> list = new ArrayList<>();
    AdpBar adp;

    private UserBean userB;
    private String shareID;

    // 两种状态：1.不填，论坛找所有用户；2.指定某个用户（点击时进入）
    public void zInit(UserBean userB_Nullable) {
        // Uses an empty shareID.
        zInit(userB_Nullable, "");
    }

    // 享友圈推荐动态使用这个shareID
    public void zInit(UserBean userB_Nullable, String shareID) {
        // A null user means feeds from all users, and a non-null user means only that user's
        // feeds. If zInit is never called, both fields stay null.
        this.userB = userB_Nullable;
        this.shareID = shareID;
    }

    /**
     * True whenever a user was given, including the current user.
     */
    private boolean isOnly1User() {
        return userB != null;
    }

    private boolean isMyOwnFeeds() {
        // TextUtils.equals also treats two null ids as equal.
        return userB != null && TextUtils.equals(userB.user_id, ZStore.getMyUID());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = getActivity();
        // The layout supplies the empty hint, the refresh container and the list.
        View v = ac.getLayoutInflater().inflate(R.layout.lo_ref_lv, container, false);

        tvEmpty = v.findViewById(R.id.tvEmpty);
        loRef = v.findViewById(R.id.loRef);
        lv = v.findViewById(R.id.lv);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(Tag, "debug>>fragFeeds.onViewCreated");
        // listView
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());     // 默认动画
        // The adapter is kept in adp so request callbacks can notify it.
        lv.setAdapter(adp = new AdpBar(ac));

        // Pulling down reloads from the start, and load-more appends the next page.
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqFeeds(true);
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                reqFeeds(false);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(Tag, "debug>>fragFeeds.onActivityCreated");
        // Starts a refresh with no delay, which calls the refresh listener above and so makes the
        // first reqFeeds(true) call.
        loRef.autoRefresh(0);
    }

    private void reqFeeds(boolean isRefresh) {
        // A refresh sends an empty cursor. Load-more sends the id of the last loaded feed as the
        // paging cursor.
        String last64ID = isRefresh ? "" : FeedBean.getLastID(list);
        // In all-users mode an empty user id is sent, so the request is not filtered by user.
        ZNetImpl.getFeeds(isOnly1User() ? userB.user_id : ""  //只看某个人才用这个字段
                , last64ID
                , shareID
                , new AbsOnResArr() {
                    @Override
                    public void onSuccess(JSONArray dataArr) {
                        // Ends whichever refresh or load-more animation is running, on success and
                        // on failure alike.
                        ZUtil.finishRef(loRef);
                        List<FeedBean> list_next = ZJson.parse(ZUtil.getObjStr(dataArr), new TypeReference<List<FeedBean>>() {
                        });
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the old items on screen. For example, with 20 items, a
                        // load-more returning 10 gives 30 items, and a refresh returning 10 gives
                        // 10.
                        if (isRefresh) {
                            list.clear();
                        }
                        ZUtil.addAll(list, list_next);
                        adp.notifyDataSetChanged();
                        // The empty hint depends on the combined list, so a load-more that returns
                        // nothing does not show it while earlier items remain.
                        showLoEmpty(ZUtil.isEmpty(list));
                    }

                    @Override
                    public void onFail() {
                        ZUtil.finishRef(loRef);
                    }
                });
    }

    private void reqZan(int i) {
        FeedBean b = list.get(i);
        // Checks locally and skips the request if this user already liked the feed.
        if (b.hasZanByMe()) {
            ZToast.show("已点过赞啦!");
            return;
        }
        ZNetImpl.doZan(b.share_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                // Updates the bean in place after the server accepts the like, then redraws only
                // row i, the position captured at tap time.
                b.addMyZan();
                adp.notifyItemChanged(i);
            }
        });
    }

    private void showDlg_del(int i) {
        // The delete request is sent only after the user confirms.
        ZUIUtil.showDlg_confirm(ac, "确认删除此动态？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqDel(i);
            }
        });
    }

    private void reqDel(int i) {
        FeedBean b = list.get(i);
        ZNetImpl.delShare(b.share_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                // The bean's position is looked up again, because refreshes or other deletions may
                // have moved it while the request was pending. If a refresh replaced it, idx is -1
                // and nothing changes.
                int idx = list.indexOf(b);
                if (idx < 0) return;
                list.remove(idx);
                adp.notifyItemRemoved(idx);
            }
        });
    }

    private void reqCourseDetail(int position) {
        FeedBean b = list.get(position);
        // The feed's own flag picks which kind of detail to request. The returned bean's flag then
        // picks the course detail screen or the note detail screen.
        ZNetImpl.getCourseOrNoteDetail(b.isKeCheng(), b.course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                KeChengBean bean = ZJson.parse(data.toString(), KeChengBean.class);
                if (bean.isKeCheng()) {
                    KeChengDetailAc.toAc(ac, bean, true);
                } else {
                    ZiYouJiDetailAc.toAc(ac, bean);
                }
            }
        });
    }

    private void showLoEmpty(boolean isShow) {
        // INVISIBLE hides the hint but keeps its layout space.
        tvEmpty.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ac).inflate(R.layout.user_dongtai_item, parent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            FeedBean b = list.get(position);

            // In single-user mode, each bean's user id, icon and name are overwritten with the
            // given user's, so every row shows that profile. This changes the beans in the shared
            // list, so the change persists after binding.
            if (isOnly1User()) {
                b.user_id = userB.user_id;
                b.user_icon = userB.user_icon;
                b.user_name = userB.user_name;
            }

            // isMe decides whether the delete button is shown, and it is computed after the
            // overwrite above.
            boolean isMe = TextUtils.equals(b.user_id, ZStore.getMyUID());

            // Clears the recycled row's old bitmap first, so the previous avatar does not show
            // while the new one loads.
            holder.imgAvater.setImageBitmap(null);
            ZImgUtil.setCircleImg(holder.imgAvater, b.getAvaterFull(), false);
            holder.tvName.setText(b.getNickOrUName());
            holder.tvCt.setText(ZUtil.getStrNoNull(b.share_content));

            holder.tvTime.setText(b.getDateStr());

            boolean hasZan = b.hasZan();
            // GONE removes the like area entirely when there are no likes.
            holder.loZan.setVisibility(hasZan ? View.VISIBLE : View.GONE);
            holder.tvZanUsers.setText(b.getZanStr());

            holder.btnDel.setVisibility(isMe ? View.VISIBLE : View.INVISIBLE);
            // The selected state marks the like button when the current user has liked this feed.
            holder.btnZan.setSelected(b.hasZanByMe());
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change when rows are removed.
            return position;
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }
    }

    /**
     * Holds the views for one row and handles taps on the content, delete, like and avatar views,
     * telling them apart by view id.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView imgAvater;
        public TextView tvName, tvCt, tvTime;
        public View btnDel, btnZan, loZan;
        public TextView tvZanUsers;

        BarHolder(View v) {
            super(v);
            imgAvater = v.findViewById(R.id.imgAvater);
            tvName = v.findViewById(R.id.tvName);
            tvCt = v.findViewById(R.id.tvCt);
            tvTime = v.findViewById(R.id.tvTime);

            tvZanUsers = v.findViewById(R.id.tvZanUsers);
            loZan = v.findViewById(R.id.loZan);
            btnDel = v.findViewById(R.id.btnDel);
            btnZan = v.findViewById(R.id.btnZan);

            tvCt.setOnClickListener(this);
            btnDel.setOnClickListener(this);
            btnZan.setOnClickListener(this);
            v.findViewById(R.id.btnZan).setOnClickListener(this);
            imgAvater.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int i = getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int i = getAdapterPosition();
            // NO_POSITION is -1, for example during a removal animation, so returning here avoids
            // list.get(-1).
            if (i == RecyclerView.NO_POSITION) return;
            FeedBean b = list.get(i);

            switch (v.getId()) {
                case R.id.btnDel:
                    showDlg_del(i);
                    break;
                case R.id.tvCt:
                    // A tap on the content opens a detail screen only for course or note feeds;
                    // taps on other feeds do nothing.
                    if (b.isKeChengOrZYJ()) {
                        reqCourseDetail(i);
                    }
                    break;
                case R.id.btnZan:
                    reqZan(i);
                    break;
                case R.id.imgAvater:
                    // When this fragment shows one user's space, avatar taps do nothing, since
                    // every row shows that same user.
                    if (userB != null) {
                        break;
                    }
                    // Tapping your own avatar opens your own feeds; tapping another user's avatar
                    // opens that user's space.
                    if (TextUtils.equals(ZStore.getMyUID(), b.user_id)) {
                        ZUtil.toAc(ac, MyFeedsAc.class);
                    } else {
                        FriendSpaceAc.toAc(ac, b.getUserNotFull());
                    }
                    break;
            }
        }
    }
}
