/*
 * Lets the user choose who can see a shared item: either the fixed public option or one of their
 * friend groups fetched from the server. A caller starts it through toAc, which parks the result
 * listener in a static field; applyP moves that listener onto the instance during onCreate. The
 * adapter reads the activity's list, listGrp, selGrpI and selChild_ID directly, and row clicks
 * rewrite the two selection fields. Each onResume refetches the groups, and the right-hand button
 * reports the choice to the listener before closing.
 */
package com.solbelor.vocabularygym.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.friends.AddEditGroupAc;
import com.solbelor.vocabularygym.bean.GroupBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnSelGroup;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShareTargetAc extends BaseAc implements View.OnClickListener {


    private final String TAG = "ShareTargetAc";
    private ExpandableListView lv;

    /**
     * Two-level adapter: group 0 is the public option and has no children, while group 1 holds one
     * row per fetched GroupBean plus a trailing row for creating a new group. getGroup and
     * getChild return null because every view reads the activity's lists by position.
     */
    class AdpBar extends BaseExpandableListAdapter {

        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }


        @Override
        public int getGroupCount() {
            return ZUtil.getSize(listGrp);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (groupPosition == GrpI_Public) {
                return 0;
            }
            // With three fetched groups this gives four rows: positions 0 to 2 for the groups and
            // position 3 for the add row.
            return ZUtil.getSize(list) + 1;//新建群+原有群列表
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Hd_Grp hd;
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.share_tar_grp_item, parent, false);
                hd = new Hd_Grp();
                hd.tvTitle = convertView.findViewById(R.id.tvTitle);
                hd.tvSubTitle = convertView.findViewById(R.id.tvSubTitle);
                hd.cb = convertView.findViewById(R.id.cb);
                hd.imgArrow = convertView.findViewById(R.id.imgArrow);
                convertView.setTag(hd);
            } else {
                hd = (Hd_Grp) convertView.getTag();
            }

            Grp grp = listGrp.get(groupPosition);
            hd.tvTitle.setText(grp.title);
            hd.tvSubTitle.setText(grp.subTitle);
            // The tick shows only on the selected option, and the arrow shows on every group
            // except the first, so only the group-list option has it.
            ZUtil.showOrInvi(hd.cb, groupPosition == selGrpI);
            hd.imgArrow.setSelected(true);
            ZUtil.showOrInvi(hd.imgArrow, groupPosition != 0);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty child ID selects the header's option without picking a group;
                    // setCurPos ignores this when that header is already selected, so the ticked
                    // child survives.
                    setCurPos(groupPosition, "");
                    ZUtil.notiExLv_expand(lv);
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Log.d(TAG, "getChildView: " + groupPosition + "_" + childPosition);
            // The row whose position equals the list size is the add row, which uses a separate
            // layout with no holder tag.
            int type = AdpBar.this.getChildType(groupPosition, childPosition);
            if (type == ChildT_Add) {
                return getChildView_add(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            Hd_Child hd;
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.share_tar_child_item, parent, false);
                hd = new Hd_Child();
                hd.tvTitle = convertView.findViewById(R.id.tvTitle);
                hd.cb = convertView.findViewById(R.id.cb);
                hd.imgInfo = convertView.findViewById(R.id.imgInfo);
                convertView.setTag(hd);
            } else {
                hd = (Hd_Child) convertView.getTag();
            }

            final GroupBean childB = list.get(childPosition);
            ZUtil.setTv(hd.tvTitle, childB.group_name);
            // A child is ticked only while its own header is the selected option, so switching to
            // public clears every tick without clearing selChild_ID's list.
            hd.cb.setSelected(groupPosition != selGrpI ? false : childB.isEqualID(selChild_ID));
            //---------------------------------------------------
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurPos(groupPosition, childB.group_id);
                    ZUtil.notiExLv_expand(lv);
                }
            });

            hd.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更多信息
                    AddEditGroupAc.toAc(ac, childB);
                }
            });
            //---------------------------------------------------
            return convertView;
        }

        /**
         * The add row carries no per-row data, so a recycled view is reused unchanged and only its
         * click handler is set again.
         */
        public View getChildView_add(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.share_tar_child_new_item, parent, false);

            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //新建分组
                    ZUtil.toAc(ac, AddEditGroupAc.class);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public int getChildTypeCount() {
            // Two view types stop the list from handing an add-row view, which has no Hd_Child
            // tag, to the ordinary child path where the tag is cast and used.
            return 2;
        }

        private final int ChildT_Def = 0;
        private final int ChildT_Add = 1;

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return ZUtil.getSize(list) == childPosition ? ChildT_Add : ChildT_Def;
        }

        /**
         * Example: with selGrpI 1 and selChild_ID "42", tapping header 1 changes nothing, tapping
         * header 0 sets 0 and "", and tapping a child sets 1 and that child's group_id.
         */
        public void setCurPos(int groupPosition, String childID) {
            if (selGrpI == groupPosition && TextUtils.isEmpty(childID)) {
                return;
            }
            selGrpI = groupPosition;
            selChild_ID = childID;
        }


    }

    class Hd_Grp {

        public TextView tvTitle;
        public TextView tvSubTitle;
        public ImageView cb;
        public ImageView imgArrow;
    }

    class Hd_Child {
        public TextView tvTitle;
        public ImageView cb;
        public View imgInfo;

    }

    private AdpBar adp;
    private List<GroupBean> list = new ArrayList<>();
    /**
     * Always the two options from getLs, so index 0 is public and index 1 is the group list,
     * matching GrpI_Public and GrpI_Qun.
     */
    private List<Grp> listGrp = getLs();
    private int selGrpI = 0;
    private String selChild_ID = "";

    static class Grp {
        public String title;
        public String subTitle;


        public Grp(String title, String subTitle) {
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_share_target);
            applyP();
        setTitle("谁可以看");
        showBtnRight("完成", this);

        lv = findViewById(R.id.lv);


        adp = new AdpBar(this);
        lv.setAdapter(adp);
        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes the header click, so headers never collapse and the
                // child rows stay visible.
                return true;//屏蔽用户手动折叠的能力
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up groups created or edited in AddEditGroupAc once the
        // user comes back.
        reqGroups(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onSelGrp_bridge = null;
        onSelGrp = null;
    }

    private void reqGroups(final boolean reload) {
        ZNetImpl.getGroups(new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray data) {
                List<GroupBean> fetch = ZJson.parse(data.toString(), new TypeReference<List<GroupBean>>() {
                });
                // When reload is true the old entries are cleared first, so repeated resumes do
                // not append the same groups again.
                if (reload) {
                    list.clear();
                }
                list.addAll(fetch);
                ZUtil.notiExLv_expand(lv);
            }
        });
    }

    /**
     * The listener cannot travel in the Intent, so it is held statically until the new activity's
     * onCreate claims it. It must be set before startActivity, and a second launch before the
     * first claims it replaces it.
     */
    public static void toAc(Context ac, String grpID, IOnSelGroup listener) {
        Intent intent = new Intent(ac, ShareTargetAc.class);
        intent.putExtra("grpID", grpID);
        onSelGrp_bridge = listener;
        ac.startActivity(intent);
    }

    private static IOnSelGroup onSelGrp_bridge;
    private IOnSelGroup onSelGrp;
    private int GrpI_Qun = 1;//群分组
    private int GrpI_Public = 0;//公开

    private void applyP() {

        // A non-empty group ID preselects the group-list option with that group ticked; otherwise
        // public stays selected.
        selChild_ID = getIntent().getExtras().getString("grpID");
        if (!TextUtils.isEmpty(selChild_ID)) {
            selGrpI = GrpI_Qun;
        }
        // Clearing the static field right after the handoff keeps a later launch that passes no
        // listener from reporting to this one.
        onSelGrp = onSelGrp_bridge;
        onSelGrp_bridge = null;
    }

    public static List<Grp> getLs() {
        List<Grp> ls = new ArrayList<>();
        ls.add(new Grp("公开", "所有好友可见"));
        ls.add(new Grp("部分可见", "选中的好友可见"));

        return ls;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.solbelor.vocabularygym.R.id.btnRight) {
            if (doSel_retExit()) {
                onBackPressed();
            }
        }
    }


    /**
     * Returns whether the screen may close. With no listener it closes at once. With the
     * group-list option selected, it needs a bean in list matching selChild_ID, so a header-only
     * selection or an ID absent from the fetched list shows a toast and keeps the screen open.
     * Public reports null.
     */
    private boolean doSel_retExit() {
        if (onSelGrp == null) {
            return true;
        }
        boolean mightChanged = selGrpI == GrpI_Qun;
        if (mightChanged) {//一定存在的情况，否则没法回调了
            GroupBean beanSl = GroupBean.getBeanByID(list, selChild_ID);
            if (beanSl != null) {
                onSelGrp.onSelGroup(beanSl);
            } else {
                ZToast.show("请选择对象!");
                return false;
            }
        } else {//其实暂时只能是公开
            onSelGrp.onSelGroup(null);
        }
        return true;
    }

}
