/*
 * Lets the user pick courses from their own list in a four-column grid and then merge, upload or
 * delete them through the server. toAc puts the list in the Intent and applyP reads it in
 * onCreate; the grid, the buttons and each request read selection state straight from the beans in
 * that list. One onClick serves all three buttons, rejecting an empty selection first, and each
 * action passes through a confirm or input dialog before its request. The course stored as current
 * in ZStore is highlighted in the grid and is cleared from ZStore when a merge or delete takes it
 * away. After each successful action a Msg_RefKeChengMainAc broadcast asks the main course screen
 * to refresh.
 */
package com.solbelor.vocabularygym.ac.kechengzx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/*============================================================
 功能：　编辑我的课程: 合并,上传,删除
 ============================================================*/
public class EditMyKeChengAc extends BaseAc implements View.OnClickListener
{
    private List<KeChengBean> list;
    RecyclerView lv;
    AdpBar adp;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_kecheng);
        applyP();
        setTitle("我的课程");

        lv = findViewById(R.id.lv);
        findViewById(R.id.btnHeBing).setOnClickListener(this);
        findViewById(R.id.btnUpload).setOnClickListener(this);
        findViewById(R.id.btnDel).setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        lv.setLayoutManager(layoutManager);
        lv.addItemDecoration(new GridSpacingItemDecoration(4, ZUtil.dp2px(15.0F), true));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
    }

    @Override public void onClick(View v)
    {
        // The selection is read once per tap and shared by all three buttons, so none of them goes
        // on with zero courses selected.
        List<String> listIDs = KeChengBean.getSelIDs_ls(list);
        int selCount = ZUtil.getSize(listIDs);
        if(selCount == 0) {ZToast.show("请先选择课程!"); return;}

        int id = v.getId();
        if(id == R.id.btnHeBing)
        {
            // Merging needs at least two: with one course selected the toast shows and no dialog
            // opens.
            if(selCount < 2) {ZToast.show("请选择不少于两个课程合并!"); return;}

            // Kept in a field instead of being passed along, because reqMerge's success callback
            // runs later, after one or two dialogs, and must still know whether the current course
            // was in the merge.
            hasCur_heBing = listIDs.contains(ZStore.getCurCourseID());
            if(hasCur_heBing)
            {
                // When the current course is among those merged, an extra confirm comes first;
                // confirming leads to the same name dialog as the plain path.
                tip_heBing_hasLearn();
                return;
            }

            showDlg_heBing();

            return;
        }
        if(id == R.id.btnUpload)
        {
            showDlg_upload(); return;
        }
        if(id == R.id.btnDel)
        {
            showDlg_del(); return;
        }
    }


    /*===========================  合并相关  ===========================*/
    private boolean hasCur_heBing;
    /**
     *    提醒: 当前所选合并课程含正在学习的课程
     */
    private void tip_heBing_hasLearn()
    {
        ZUIUtil.showDlg_confirm(this, "当前所选合并课程含正在学习的课程确定需要继续合并？", new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                showDlg_heBing();
            }
        });
    }
    private void showDlg_heBing()
    {
        ZUIUtil.showEditDlg(this, "课程名称", "输入合并后的课程名称", new ZUIUtil.IEditDlg()
        {
            @Override public void onOk(String inputTx)
            {
                reqMerge(inputTx);
            }
        });
    }
    private void reqMerge(String title)
    {
        // The merged IDs are read from list when the request is sent, and the name typed in the
        // dialog becomes the title of the merged course.
        ZNetImpl.mergeKeCheng(KeChengBean.getSelIDs(list), title, new AbsOnRes()
        {
            @Override public void onSuccess(JSONObject jo)
            {
                // The stored current course is cleared only if it was part of the merge, so
                // merging other courses leaves it in place.
                if(hasCur_heBing) ZStore.clearCurCourseID();

                ZToast.show("合成成功!");
                refMainAc();
                finish();
            }
        });
    }

    /*===========================  上传相关  ===========================*/
    private void showDlg_upload()
    {
        ZUIUtil.showDlg_confirm(this, "上传课程", "确定要上传当前所选课程至单词广场？",
            new DialogInterface.OnClickListener()
            {
                @Override public void onClick(DialogInterface dialog, int which)
                {
                    reqUp();
                }
            });
    }

    /**
     *    上传所选课程至单词广场
     */
    private void reqUp()
    {
        ZNetImpl.upCourseToSquare(KeChengBean.getSelIDs(list), new AbsOnRes()
        {
            @Override public void onSuccess(JSONObject jo)
            {
                // The success message reports the upload as being reviewed; the screen then asks
                // the main screen to refresh and closes.
                ZToast.show("正在审理!");

                refMainAc();
                finish();
            }
        });
    }

    /*===========================  删除相关  ===========================*/
    private void showDlg_del()
    {
        // The IDs are fixed when the dialog opens and handed to reqDel, so the request deletes
        // what was selected at that moment.
        String courseIDs = KeChengBean.getSelIDs(list);

        ZUIUtil.showDlg_confirm(this, R.string.delKeCheng_title, R.string.delKeCheng_msg, new DialogInterface.OnClickListener()
        {
            @Override public void onClick(DialogInterface dialog, int which)
            {
                reqDel(courseIDs);
            }
        });
    }
    private void reqDel(String courseIDs)
    {
        ZNetImpl.delMineKeCheng(courseIDs, new AbsOnRes()
        {
            @Override public void onSuccess(JSONObject jo)
            {
                ZToast.show("删除成功!");

                // This check must come before delSels, which is given the same list, so it still
                // sees the selected courses; if the current course is among them it is cleared
                // from ZStore.
                if(KeChengBean.getSelIDs_ls(list).contains(ZStore.getCurCourseID())) ZStore.clearCurCourseID();
                KeChengBean.delSels(list);
                // Unlike merge and upload, delete keeps the screen open and redraws the grid in
                // place after the beans are removed.
                adp.notifyDataSetChanged();

                refMainAc();
            }
        });
    }

    /*===========================  内部逻辑区  ===========================*/
    private void refMainAc(){sendBroadcast(new Intent("Msg_RefKeChengMainAc"));}

    /**
     *    跳转到本页面
     *
     */
    public static void toAc(Context context, List<KeChengBean> list)
    {
        Intent intent = new Intent(context, EditMyKeChengAc.class);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }
    private void applyP()
    {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        // With no extras, applyP returns before this line and list stays unset.
        list = (List<KeChengBean>) extras.getSerializable("list");
    }

    /*===========================  lv  ===========================*/
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView tvName, tvSel;
        ImageView imgBook;

        BarHolder(View item)
        {
            super(item);
            tvName = item.findViewById(R.id.tvName);
            tvSel = item.findViewById(R.id.tvSel);
            imgBook = item.findViewById(R.id.imgBook);

            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
        }

        @Override public boolean onLongClick(View v)
        {
            int pos = getAdapterPosition();

            return true;
        }

        @Override public void onClick(View v)
        {
            int pos = getAdapterPosition();
            // A tap during a layout change can arrive with no adapter position; it is dropped
            // rather than indexing list with -1.
            if (pos == RecyclerView.NO_POSITION) return;
            KeChengBean bean = list.get(pos);

            int id = v.getId();
            if(id == R.id.loItem)
            {
                boolean curSelOrNot = !bean.isSel();

                KeChengBean.selBean(list, bean, curSelOrNot);

                // The whole grid is redrawn rather than one tile, since selBean is handed the
                // whole list and not only this bean.
                adp.notifyDataSetChanged();

                return;
            }
        }
    }
    class AdpBar extends RecyclerView.Adapter<BarHolder>
    {
        Context ac;
        public AdpBar(Context context) {ac = context;}

        @Override public BarHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View item = LayoutInflater.from(ac).inflate(R.layout.kechengzx_edit_item, parent, false);
            return new BarHolder(item);
        }

        @Override public void onBindViewHolder(BarHolder h, int pos)
        {
            KeChengBean bean = list.get(pos);

            h.tvName.setText(ZUtil.getStrNoNull(bean.course_name));
            h.tvSel.setSelected(bean.isSel());
            // selIndex is zero-based: a bean with selIndex 0 shows 1 and one with selIndex 2 shows
            // 3, while unselected tiles show an empty label.
            h.tvSel.setText(bean.isSel() ? "" + (bean.selIndex + 1) : "");

            // TextUtils.equals treats two nulls as equal and null against any text as unequal, so
            // a bean with no ID matches only when no current course is stored.
            boolean isStudying = TextUtils.equals(bean.course_id, ZStore.getCurCourseID());
            {
                h.imgBook.setSelected(isStudying);
                // Padding is set on every bind, 10 for the current course and 0 otherwise, so a
                // recycled tile never keeps the padding of the course it showed before.
                ZUtil.setPadT(h.tvName, isStudying ? 10 : 0);
            }
        }
        @Override public long getItemId(int pos) {return pos;}
        @Override public int getItemCount() {return ZUtil.getSize(list);}
    }
}
