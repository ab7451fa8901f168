/*
 * Shows the drafts kept through ZDbMnger and lets the user pick one or delete it. The list setup
 * lives in the static showDrafts, so another screen can build the same list on its own ZRefLv. A
 * caller that wants the chosen draft back goes through toAc, which parks its callback in the
 * static cb_bridge. applyP then moves the callback into this instance during onCreate and clears
 * the static, so each callback handed over is taken by one screen.
 */
package com.solbelor.vocabularygym.ac.shequ.me;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.ac.shequ.PostAc;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.List;

public class DraftsAc extends BaseAc {

    private static final String TAG = "DraftsAc";
    /**
     * Holds a callback only in the gap between toAc and the started activity's onCreate.
     */
    private static IOnGetDraft cb_bridge;
    /**
     * Null when the screen was opened without a callback, in which case a picked draft goes to
     * PostAc instead.
     */
    private IOnGetDraft cb;
    @BindView(R.id.lv)
    ZRefLv lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_ref_lv_nb);
        // Must run before showDrafts, which captures cb when it wires the click listener. The
        // content view is set before binding because the binding looks up R.id.lv.
        applyP();
        ButterKnife.bind(ac);
        setTitle("草稿箱");
        showDrafts(ac, lv, cb);
    }

    /**
     * Lists the drafts kept by ZDbMnger in lv: here and on the second tab of FeaturedIndexAc. A tap hands the draft to
     * cb, or with none opens it again in PostAc; a swipe or the long-press menu deletes it.
     */
    public static void showDrafts(Activity ac, ZRefLv lv, IOnGetDraft cb) {
        // The adapter works on this same list.
        List<PostBean> ls = ZDbMnger.getThis().getDrafts();
        // Drafts come from local storage in a single read, so pull-to-refresh is switched off.
        lv.enablePull(false);

        // 适配器
        BaseItemDraggableAdapter adp = new BaseItemDraggableAdapter<PostBean, BaseViewHolder>(R.layout.draft_item, ls) {

            @Override
            protected void convert(BaseViewHolder holder, PostBean item) {
                holder.setText(R.id.tvTime, item.getTimeStr())
                        .setText(R.id.tvTitle, item.choice_name)
                        .setText(R.id.tvCt, item.choice_content);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder holder) {
                // The parent call removes the row from ls, so the draft has to be read and deleted
                // from storage before that call.
                int pos = holder.getAdapterPosition();
                // 删除数据库
                PostBean item = ls.get(pos);
                ZDbMnger.getThis().delDraft(item.draft_id);
                // 滑动事件
                super.onItemSwiped(holder);
                // showLoEmpty is given the list only after it has shrunk.
                lv.showLoEmpty(ls);
            }
        };
        // The long-press menu has one entry. Choosing it removes the row from ls, tells the
        // adapter, then deletes the stored draft. Returning true consumes the long press, so no
        // click follows it.
        adp.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ZUIUtil.showMenu(ac, new String[]{"删除"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 删除数据库
                                PostBean item = ls.remove(position);
                                adp.notifyItemRemoved(position);
                                ZDbMnger.getThis().delDraft(item.draft_id);
                                lv.showLoEmpty(ls);
                            }
                        });
                return true;
            }
        });

        // 使能滑动事件
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adp);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        // Rows can be swiped only toward the start edge.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START);
        mItemTouchHelper.attachToRecyclerView(lv.lv); // 全局只attach一次
        // enable开关
        adp.enableSwipeItem(); // 启用滑动回调

        adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostBean item = ls.get(position);
                // 草稿设计：作为盛载的数据模型，一卡通用，处理逻辑各异
                if (cb != null) {
                    // 回调给调用方
                    cb.onGetDraft(item);
                    // With a callback, the draft goes back to the caller and this screen closes.
                    ac.onBackPressed();
                } else {
                    // 回到首页并新起一页帖子
                    ZUtil.popTo(ac, HomeAc.class);
                    PostAc.toAc(ac, item);
                }
            }
        });

        lv.setAdapter(adp);
        // Checked once at setup so that an empty store is reflected at once.
        lv.showLoEmpty(ls);
    }

    /**
     * Receives the draft the user taps, when this screen was opened through toAc with a callback.
     */
    public interface IOnGetDraft {
        void onGetDraft(PostBean item);
    }

    /**
     * Stores cb in cb_bridge for the new activity's applyP to pick up, and cb may be null.
     */
    public static void toAc(Context ac, IOnGetDraft cb) {
        Intent intent = new Intent(ac, DraftsAc.class);
        DraftsAc.cb_bridge = cb;
        ac.startActivity(intent);
    }

    /**
     * Takes the parked callback once and clears cb_bridge, so a DraftsAc started later without
     * toAc does not reuse it.
     */
    private void applyP() {
        getIntent().getExtras();
        if(cb_bridge != null) {
            cb = cb_bridge;
            cb_bridge = null;
        }
    }
}
