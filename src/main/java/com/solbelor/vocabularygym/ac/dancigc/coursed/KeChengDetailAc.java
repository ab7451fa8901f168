/*
 * Shows one course's detail screen: a tabbed ViewPager with a description page, a word list page
 * and a comment page, plus an add/learn button and a comment footer. The launch intent supplies
 * the course bean and the showAdd flag, and the screen renders from that bean at once. It then
 * fetches full details, replaces b, passes it to the description fragment and redraws. On the
 * comment tab the footer replaces the add button. Pressing the add button either opens learning
 * for a course already added, or adds the course and broadcasts that.
 */
package com.solbelor.vocabularygym.ac.dancigc.coursed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.kechengzx.KeChengZXMainAc;
import com.solbelor.vocabularygym.ac.kechengzx.other.FragKcCmt;
import com.solbelor.vocabularygym.ac.kechengzx.other.KcCmtFooter;
import com.solbelor.vocabularygym.ac.shequ.other.IOnSqFooter;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.activities.battles.AbsOnPageChange;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

import java.text.DecimalFormat;

public class KeChengDetailAc extends BaseAc implements View.OnClickListener{
	private static final String TAG="KeChengDetailAc";
	public String courseID;
	public KeChengBean b;

	private Adp adp;

	private boolean showAdd=true;
	/**
	 * Starts at 2 so the pager first exposes two pages; refPageCnt raises it and notifies the
	 * adapter.
	 */
	int pageCnt=2;
	String[] titles=new String[]{"介绍","详情","评价"};
	/**
	 * Index of the comment page in both frags and titles; isTab_cmt compares the pager position
	 * with it.
	 */
	public static final int Tab_Cmt=2;
	TabLayout tab;
	ViewPager vp;
	public KcCmtFooter ft;
	/**
	 * Fresh instances are only defaults; restorePagerFrags may replace the array entries, which is
	 * why the fields are read back from frags afterwards.
	 */
	FragCourseDDesc fragCt=new FragCourseDDesc();
	Fragment fragWords=new FragCourseDWords();
	FragKcCmt fragCmt=new FragKcCmt();
	Fragment[] frags=new Fragment[]{fragCt,fragWords,
			fragCmt};

	private Button btnAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ke_cheng_detail);
		// Must run first, since ft.zInit, refUI and the request all read b or courseID.
		applyP();
		// After a restore the manager already holds the pages under the pager's tags; use those.
		ZUtil.restorePagerFrags(getSupportFragmentManager(),R.id.vp,frags);
		fragCt=(FragCourseDDesc)frags[0];
		fragWords=frags[1];
		fragCmt=(FragKcCmt)frags[Tab_Cmt];
		btnAdd=findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		ft=findViewById(R.id.ft);
		// Footer events go to the comment fragment: a posted comment reloads comments from the
		// top, and the comment button calls selB0.
		ft.zInit(b, new IOnSqFooter() {
			@Override
			public void onCmt() {
				fragCmt.reqCmts(true);
			}

			@Override
			public void onClick_btnCmt() {
				if(fragCmt!=null){
					fragCmt.selB0();
				}
			}
		});

		tab=findViewById(R.id.tab);

		vp=findViewById(R.id.vp);
		adp=new Adp(getSupportFragmentManager());
		vp.setAdapter(adp);
		tab.setupWithViewPager(vp);
		vp.addOnPageChangeListener(new AbsOnPageChange() {
			@Override
			public void onPageSelected(int position) {
				Log.d(TAG, "debug>>onPageSelected_"+position);
				boolean is_tab_cmt=isTab_cmt();
				// The add button, when allowed at all, shows on every tab except comments, and the
				// footer shows only on comments.
				if(showAdd) ZUtil.showOrInvi(btnAdd,!is_tab_cmt);
				ZUtil.showOrInvi(ft,is_tab_cmt);
			}
		});
		ZUtil.focusOnV(loBase);
		// The request is asynchronous, so refUI and refPageCnt first render the intent's bean and
		// run again when the reply arrives.
		reqCourseDetail();
		refUI();
		refPageCnt();
	}

	@Override
	public void onKbChange(boolean showed) {
		Log.d(TAG, "debug>>onKbChange_"+showed);
		ft.onKbChange(showed);

	}

	private void refUI() {
		Log.d(TAG, "debug>>refUI_"+b.course_name);
		setTitle(ZUtil.getStrNoNull(b.course_name));
        selBtnAdd(b.is_add());

		ZUtil.showOrGone(btnAdd,showAdd);
		ft.setPostB(b);
		// Points the comment fragment at this course so its requests load this course's comments.
		fragCmt.choice_id=courseID;
	}

	private void reqCourseDetail() {
		AbsOnRes cb = new AbsOnRes() {
			@Override
			public void onSuccess(JSONObject json) {
				b = ZJson.parse(json.toString(), KeChengBean.class);
				// Prepends a word-count line; course_num 120 makes the intro start with "总单词数:
				// 120".
				b.course_intro="总单词数: "+b.course_num+"\n"+b.course_intro;
				// Without this the description page would keep showing the bean it read from the
				// intent.
				fragCt.setB(b);
				refUI();
				refPageCnt();
			}
		};
		ZNetImpl.getCourseOrNoteDetail(true,b.course_id,cb);
	}

	private void selBtnAdd(boolean isAdd) {
		String add_limited="添加至我的课程";
		if(b.price>0){
			// The "0.##" pattern drops trailing zeros: price 12.50 shows as 12.5 and 12.00 as 12.
			add_limited="添加至我的课程[限免(原价:￥"+new DecimalFormat("0.##").format(b.price)+")]";
		}
		btnAdd.setText(isAdd?"去学习":add_limited);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id){
			case R.id.btnAdd:
				// An added course opens learning; otherwise the press sends an add request.
				boolean isAdd=b.is_add();
				if(isAdd){
					KeChengZXMainAc.toLearn(ac,b, new AbsOnResObj() {
						@Override
						public void onSuccess(Object reps) {
						}
					});
				}else {
					reqAdd();
				}
				break;
		}

	}

	private void reqAdd() {
		// On success both the label and b are updated, so the next press opens learning; the
		// broadcast carries courseID.
		ZNetImpl.addKeChengOrZYJ(true,courseID,new AbsOnRes() {
			@Override
			public void onSuccess(JSONObject json) {
				ZToast.show("已添加至我的课程中!");
				selBtnAdd(true);
				b.setAdd(true);
				ZUtil.sendBc("Msg_AddOtherCourse", courseID);
			}
		});

	}

	/**
	 * Hands out the prepared instances from frags; getCount follows pageCnt, so titles and frags
	 * stay in range while pageCnt is at most 3.
	 */
	class Adp extends FragmentPagerAdapter{
		public Adp(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			Log.d(TAG, "order.adpVp.getItem_"+position);
			return frags[position];
		}
		@Override
		public int getCount() {
			return pageCnt;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

	}

	/**
	 * Puts the course into the intent as a Serializable; showAdd decides whether the add button is
	 * shown at all.
	 */
	public static void toAc(Context ac, KeChengBean course,boolean showAdd){
		Intent toAc=new Intent(ac, KeChengDetailAc.class);
		toAc.putExtra("b", course);
		toAc.putExtra("showAdd",showAdd);
		ac.startActivity(toAc);
	}

	private void applyP() {
		// Expects extras holding "b", as toAc provides; showAdd defaults to true when missing.
		b=(KeChengBean) getIntent().getExtras().getSerializable("b");
		showAdd=getIntent().getExtras().getBoolean("showAdd",true);
		courseID=b.course_id;
	}

	private boolean isTab_cmt() {
		return vp.getCurrentItem() == Tab_Cmt;
	}

	private void refPageCnt() {
		boolean is_sys_course=b.isSysCource();
		setPageCnt(3);
	}

	/**
	 * Returns early when the count is unchanged, so only the first call, from 2 to 3, notifies the
	 * adapter.
	 */
	private void setPageCnt(int show_cnt){
		if(pageCnt==show_cnt){
			return;
		}
		pageCnt=show_cnt;
		adp.notifyDataSetChanged();
	}
}
