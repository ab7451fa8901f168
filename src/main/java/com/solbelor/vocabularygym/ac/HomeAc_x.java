package com.solbelor.vocabularygym.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.navigation.NavigationView;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.ceshi.TestMainAc;
import com.solbelor.vocabularygym.ac.dancigc.DanCiGCMainAc;
import com.solbelor.vocabularygym.ac.dancigc.jingxuan.JingXuanAc;
import com.solbelor.vocabularygym.ac.duizhan.BattleMainAc;
import com.solbelor.vocabularygym.ac.jiyi.JiYiWordsAc;
import com.solbelor.vocabularygym.ac.kechengzx.KeChengZXMainAc;
import com.solbelor.vocabularygym.ac.me.MyFullFeedsAc;
import com.solbelor.vocabularygym.ac.me.MyProfileAc;
import com.solbelor.vocabularygym.ac.me.friends.FriendGroupAc;
import com.solbelor.vocabularygym.ac.me.msg.MsgTypeAc;
import com.solbelor.vocabularygym.ac.me.setting.FeedbackAc;
import com.solbelor.vocabularygym.ac.me.setting.SetMainAc;
import com.solbelor.vocabularygym.ac.xuexi.ChapterListAc;
import com.solbelor.vocabularygym.ac.xuexi.EditChapterAc;
import com.solbelor.vocabularygym.ac.xuexi.SearchWordAc;
import com.solbelor.vocabularygym.ac.xuexi.SearchWordListAc;
import com.solbelor.vocabularygym.ac.ziyouji.NoteListAc;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.HomeModuleBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UnreadCntBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.bean.ZhangBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnSetChp;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZDbMnger;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZPush;
import com.solbelor.vocabularygym.util.ZSearchDlg;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUpdater;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.AbsOnRes_FullData;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.newbie.IOnNewbie;
import com.solbelor.vocabularygym.util.newbie.ZNewbieMnger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAc_x extends BaseAc implements View.OnClickListener,
												NavigationView.OnNavigationItemSelectedListener {
	private final String Tag = HomeAc_x.class.getSimpleName();
	private DrawerLayout drawer;
	private List<HomeModuleBean> list = HomeModuleBean.getDefs();
	private ImageView imgAvater;

	private RecyclerView lv;
	/**
	 * Static, so the featured-list request runs at most once per process, even if this activity is
	 * recreated.
	 */
	private static boolean hasReqJingXuan;

	View loLearn_Big;
	View vMsgDot_h;
	View vMsgDot_m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_home, -1);

		NavigationView navigationView = findViewById(R.id.nav_view);
		View headerView = navigationView.getHeaderView(0);

		drawer = findViewById(R.id.drawer);
		lv = findViewById(R.id.grid);
		imgAvater = findViewById(R.id.h_imgAvater);
		tvCurCourse = findViewById(R.id.tvCurCourse);
		vMsgDot_h = findViewById(R.id.vMsgDot_h);
		loLearn_Big = findViewById(R.id.loLearn_Big);

		tvName = headerView.findViewById(R.id.tvName);
		tvLevel = headerView.findViewById(R.id.tvLevel);
		tvUserID = headerView.findViewById(R.id.tvUserID);
		tvChengHao = headerView.findViewById(R.id.tvChengHao);
		m_imgAvater = headerView.findViewById(R.id.m_imgAvater);
		imgSex = headerView.findViewById(R.id.imgSex);
		// The drawer's notification dot is the action view of the m_tongzhi menu item.
		vMsgDot_m = navigationView.getMenu().findItem(R.id.m_tongzhi).getActionView();

		headerView.findViewById(R.id.m_loMe).setOnClickListener(this);
		headerView.findViewById(R.id.m_loMe2).setOnClickListener(this);
		findViewById(R.id.loAvater).setOnClickListener(this);
		loLearn_Big.setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);

		navigationView.setNavigationItemSelectedListener(this);

		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		lv.setLayoutManager(layoutManager);
		lv.addItemDecoration(new GridSpacingItemDecoration(2, ZUtil.dp2px(15.0f), false));
		lv.setItemAnimator(new DefaultItemAnimator());
		lv.setAdapter(new AdpBar(this));

		// modID 0 refreshes the current-course label without entering any module.
		reqCurCourse(0);
		refUserInfo();

		ZUtil.registerBc(this, rec, "Msg_SetMyInfo");
		ZUtil.registerBc(this, rec, "Msg_ReqMyInfo");
		ZUtil.registerBc(this, rec, "Msg_New_UMengMsg");
		refMsgCnt();

		// The long-press delete of the current course exists only in debug builds.
		if (ZConfig.isDebug) {
			loLearn_Big.setOnLongClickListener(onLong_delCur);
		}

		ZUpdater.check(ac, true, false);
		ZPush.getThis().reqBindToken();
	}

	@Override
	public void onBackPressed() {
		ZUtil.exit_on2Back(this);
	}

	private View.OnLongClickListener onLong_delCur = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
				case R.id.loLearn_Big:
					ZUIUtil.showMenu(ac, new String[]{"删除"}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							reqDelCurCourse();
						}
					});
					break;
			}
			return true;    // false会同时触发onClick
		}
	};

	private void reqDelCurCourse() {
		ZNetImpl.delCurCourse(new AbsOnRes() {
			@Override public void onSuccess(JSONObject jo) { ZToast.show("清空成功!");
				// The stored course ID is cleared before the label refresh, so the label falls
				// back to the placeholder.
				ZStore.clearCurCourseID();
				refTvCurCourse();
			}
		});
	}

	private void reqJingXuans() {
		ZNetImpl.getJingXuan(true,new AbsOnRes_FullData() {
			@Override public void onSuccess(JSONObject jo) {
				int showDlg = jo.optInt("pop_up");
				// A pop_up value of zero or below means the server does not want the dialog shown.
				if (showDlg <= 0) return;

				JSONArray jData = jo.optJSONArray("data");
				List<KeChengBean> data = ZJson.parse(jData.toString(), new TypeReference<List<KeChengBean>>(){});
				if (ZUtil.isEmpty(data)) return;

				String jxBoardsName = KeChengBean.getJingXuanNames_home(data);
				showDlg_JingXuan(jxBoardsName, data.size());
			}
		}, false);
	}

	private void showDlg_JingXuan(String jxBoardsName,int dataSize) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		View vDlg_jx = ac.getLayoutInflater().inflate(R.layout.jingxuan_dlg, null);
		ImageView imgClose_jx = vDlg_jx.findViewById(R.id.imgClose_jx);
		TextView tvJingXuan_jx = vDlg_jx.findViewById(R.id.tvJingXuan_jx);
		View sc_jx = vDlg_jx.findViewById(R.id.sc_jx);

		// With more than 7 entries the scroll area is capped at seven 31.5 dp rows, for example 63
		// px × 7 = 441 px at density 2. Shorter lists keep the layout height.
		if (dataSize > 7) {
			sc_jx.getLayoutParams().height = ZUtil.dp2px(31.5f) * 7;
		}
		tvJingXuan_jx.setText(jxBoardsName);
		builder.setView(vDlg_jx);

		// The listeners below need the shown dialog instance. Touching outside does not close it,
		// only the close button, the detail button or Back.
		AlertDialog dlg = builder.show();
		dlg.setCanceledOnTouchOutside(false);

		imgClose_jx.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { dlg.dismiss(); } });
		vDlg_jx.findViewById(R.id.btnDetail_jx).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ZUtil.toAc(ac, JingXuanAc.class);
                dlg.dismiss();
            }
		});
	}

	private void showNewB_xuexi() {
		final View v = loLearn_Big;
		ZNewbieMnger.getThis().showHomeXueXi(ac, v, new IOnNewbie() {
			@Override
			public void onClick(int step) {
				ZUtil.toAc(ac, KeChengZXMainAc.class);
			}
		});
	}

	private void reqMsgCnt() {
		ZNetImpl.getNewMsgCnt(false, new AbsOnRes() {
			@Override public void onSuccess(JSONObject jo) {
				// The parsed counts go into the static UnreadCntBean.b, which refMsgCnt reads
				// through hasUnread.
				UnreadCntBean.b = ZJson.parse(jo.toString(), UnreadCntBean.class);
				refMsgCnt();
			}
		});
	}
	private void refMsgCnt() {
		// Both dots, in the drawer menu and on the home avatar, always show the same state.
		final boolean hasUnread = UnreadCntBean.hasUnread();
		vMsgDot_m.setVisibility(hasUnread ?View.VISIBLE :View.INVISIBLE);
		vMsgDot_h.setVisibility(!hasUnread?View.INVISIBLE :View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(rec);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reqMsgCnt();
		refTvCurCourse();
		if (refInfo_onResume) { refInfo_onResume=false;
			refUserInfo();
		}

		if (!ZStore.getThis().hasShowNewbie(5)) {
			// The 800 ms delay gives the layout time to settle before the guide is anchored to
			// loLearn_Big.
			loBase.postDelayed(new Runnable() {
				public void run() {
					showNewB_xuexi();
				}
			}, 800);
		} else {
			// The flag is set before the request, so a failed request is not retried in this
			// process. The featured dialog is only requested once newbie step 5 has been shown, so
			// it never overlaps the guide.
			if (!hasReqJingXuan&& ZUtil.isNetAvail()) {
				hasReqJingXuan = true;
				reqJingXuans();
			}
		}
	}

	private void reqMyInfo() {
		ZNetImpl.getMyInfo(false, new AbsOnRes() {
			@Override public void onSuccess(JSONObject jo) {
				if (jo==null) return;
				ZStore.getThis().setUser(jo.toString());
				refUserInfo();
			}
		});
	}

	private TextView tvChengHao, tvUserID, tvLevel, tvName;
	private ImageView imgSex, m_imgAvater;
	private void refUserInfo() {
		UserBean ze = ZStore.getThis().getUser();

		tvName.setText(ZUtil.getStrNoNull(ze.user_name));
		// Concatenation makes this a CharSequence. A bare int would pick the setText overload that
		// takes a string resource ID.
		tvLevel.setText(""+ze.user_level);
		tvUserID.setText("ID: "+ze.user_id);
		// The sex icon is in its selected state for non-boys.
		imgSex.setSelected(!ze.isBoy());
		tvChengHao.setText(ZUtil.getStrNoNull(ze.level_name));

		ZImgUtil.setCircleImg(imgAvater,ze.getAvaterFull(), ze.isBoy());
		ZImgUtil.setCircleImg(m_imgAvater,ze.getAvaterFull(), ze.isBoy());
	}

	/** 获取当前课程及最近学习单词, 再按modID进入单词记忆/单词测试/章节列表;
	 * @param modID	0: 只刷新当前课程, 不进入任何模块
	 */
	public void reqCurCourse(final int modID) {
		// modID 0 only refreshes the label. 1 opens memorising, 2 opens testing, and -1 comes from
		// the big learn panel. toWordM is passed to the server together with the local current
		// word ID.
		final boolean toWordM = !HomeModuleBean.isNone(modID);
		final ZhangBean chp = new ZhangBean();
		final String wordID = ZDbMnger.getThis().getCurWordID_curCourse();
		ZNetImpl.getCurCourse(toWordM, wordID,chp, new AbsOnResT<KeChengBean>(){
			@Override public void onSuccess(KeChengBean course) {
					// The course is stored and the label refreshed before any branching, so this
					// also happens for modID 0.
					ZStore.getThis().setCurCourseID(course);
					refTvCurCourse();
					final boolean isValid = course.isValid();
					final boolean hasWords = course.hasWords();
					final boolean hasSetChp = course.hasSetChp();
					if (modID==0)
						return;
					// The checks run in order: invalid course goes to the course centre, a course
					// without words goes straight on, and a course with words but no chapter setup
					// goes to EditChapterAc first, then continues from its callback.
					if (!isValid) {
						ZUtil.toAc(HomeAc_x.this, KeChengZXMainAc.class);
						return;
					}
					if (!hasWords) {
						onSetChp_toAc(modID,course, chp, wordID);
						return;
					}
					if (!hasSetChp) {   // 先设置章节
						EditChapterAc.toAc(ac,
								course.course_id,
								course.getTotalCnt(), course.getCntPerChp(),
								course.isDefOrder(), new IOnSetChp() {
							@Override public void onSetChp() {
								onSetChp_toAc(modID,course, chp, wordID);
							}
						});
						return;
					}
					onSetChp_toAc(modID,course,chp,wordID);
			}
			// On failure the label is still redrawn from whatever course is stored locally.
			@Override public void onFail() { refTvCurCourse(); }
		});
	}

	private void onSetChp_toAc(int modID,KeChengBean bean, ZhangBean chp, String wordID) {
		if (modID == 1) {	// 单词记忆;
			ZUtil.toAc(ac, JiYiWordsAc.class);
		} else if (modID == 2) {	// 单词测试;
			ZUtil.toAc(ac, TestMainAc.class);
		} else if (modID == -1) { // 选课
			// For -1 the chapter list opens only when the course has no words.
			if (!bean.hasWords())
				ChapterListAc.toAc(ac,true, ZStore.getCurCourseID(), null);
		}
	}

	private TextView tvCurCourse;

	private void refTvCurCourse() {
		String curCourseName = ZStore.getThis().getCurCourseName();
		// An empty or null name shows the "no course set" placeholder.
		if (TextUtils.isEmpty(curCourseName))
			curCourseName = "未设置课程";
		tvCurCourse.setText(curCourseName);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.m_shezhi:
				ZUtil.toAc(this, SetMainAc.class);
				break;
			case R.id.m_dongtai:
				ZUtil.toAc(this, MyFullFeedsAc.class);
				break;

			case R.id.m_tongzhi:
				ZUtil.toAc(this, MsgTypeAc.class);
				break;
			case R.id.m_haoyou:
				ZUtil.toAc(this, FriendGroupAc.class);
				break;
			case R.id.m_kecheng:
				KeChengZXMainAc.toAc(this,  false);
				break;

			case R.id.m_fb:
				ZUtil.toAc(this, FeedbackAc.class);
				break;
			case R.id.m_share:
				reqShareData();
				break;
			default:
				break;
		}
		// Every item, including share and unmatched IDs, closes the drawer. Closing goes through
		// runAfterTransAc on loBase rather than happening at once.
		ZUtil.runAfterTransAc(loBase, new Runnable() {
			public void run() {
				drawer.closeDrawer(Gravity.START);
			}
		});
		// Returning true marks the menu item as handled and selected.
		return true;
	}

	private void reqShareData() {
		ZUIUtil.showDlg(ac);
		ZNetImpl.getShareData(new AbsOnRes() {
			@Override public void onSuccess(JSONObject jo) {
				// The progress dialog opened above is closed on both success and failure.
				ZUIUtil.finishDlg();
				final String title = jo.optString("title");
				final String url = jo.optString("url");
				doShare(title,url);
			}
			@Override public void onFail() { ZUIUtil.finishDlg(); }
		});
	}

	UMShareListener onShare = new UMShareListener() {
		@Override public void onStart(SHARE_MEDIA share_media) { Log.d(Tag, "share_onStart"); }
		@Override public void onResult(SHARE_MEDIA share_media) { Log.d(Tag, "share_onRst");	}
		@Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Log.d(Tag, "share_onErr"); throwable.printStackTrace();
		}
		@Override public void onCancel(SHARE_MEDIA share_media) { Log.d(Tag, "share_onCancel");	}
	};

	private void doShare(String title,String url) {
		ShareBoardConfig config = new ShareBoardConfig();
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

		UMImage image = new UMImage(this, R.mipmap.iconx);
		final UMWeb web = new UMWeb(url);
		web.setThumb(image);
		web.setTitle(getString(R.string.app_name));
		web.setDescription(title);
		final HomeAc_x act = this;

		new ShareAction(this)
				.withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
						// WEIXIN_CIRCLE link cards show only the title, so the description is
						// copied into it. The change stays on this shared UMWeb instance.
						if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
							web.setTitle(web.getDescription());

						// The board callback replaces the default sharing, so a new ShareAction is
						// built here for the platform that was picked.
						new ShareAction(act)
								.setPlatform(share_media)
								.withMedia(web)
								.setCallback(onShare)
								.share();
					}
				})
				.setCallback(onShare)
				.open(config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK needs activity results forwarded to finish platform authorisation and
		// sharing callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private BroadcastReceiver rec = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (TextUtils.equals(action, "Msg_New_UMengMsg")) {
				// Only refreshes while this activity is on top. Otherwise onResume fetches the
				// count anyway.
				if (AcMnger.topAc() == ac) reqMsgCnt();
			} 
			else if (TextUtils.equals(action, "Msg_SetMyInfo")) {
				// Only marks the header for refresh. The redraw waits until the next onResume,
				// while Msg_ReqMyInfo fetches at once.
				refInfo_onResume = true;
			} else if (TextUtils.equals(action, "Msg_ReqMyInfo")) {
				reqMyInfo();
			}
		}
	};
	private boolean refInfo_onResume = false;

	/**
	 * Created at field initialisation with this activity, before onCreate runs.
	 */
	private ZSearchDlg se = new ZSearchDlg(this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loAvater:
				drawer.openDrawer(Gravity.START);
				break;
			case R.id.m_loMe2:
			case R.id.m_loMe:
				ZUtil.toAc(ac, MyProfileAc.class);
				ZUtil.runAfterTransAc(loBase, new Runnable() {
					public void run() {
						drawer.closeDrawer(Gravity.START);
					}
				});
				break;
			case R.id.btnSearch:
				se.showSearch(ZUtil.getString(R.string.ime_searchWord),
						new TextView.OnEditorActionListener() {
					@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							final String kw = v.getText().toString();
							// An empty keyword keeps the search dialog open. Returning true
							// consumes the editor action either way.
							if (TextUtils.isEmpty(kw))
								return true;
							SearchWordListAc.toAc(ac,"",kw);
							ZUtil.runAfterTransAc(loBase, new Runnable() {
								public void run() {
									se.finishDlg();
								}
							});
						return true;
					}
				});
				break;
			case R.id.loLearn_Big:
				reqCurCourse(-1);
				break;
		}
	}

	private void reqSearchWord_x(final String kw) {
		ZNetImpl.getWord_3rd(kw, new AbsOnRes() {
			@Override public void onSuccess(JSONObject jo) {
				DanCiBean bean = ZJson.parse(jo.toString(), DanCiBean.class);
				if (!bean.isValid_3rd()) {
					ZToast.show("未找到该单词!");
					return;
				}
				// The typed keyword replaces words_name before the word page opens.
				bean.words_name = kw;
				SearchWordAc.toAc(HomeAc_x.this, bean);
				ZUtil.runAfterTransAc(loBase, new Runnable() {
					public void run() {
						se.finishDlg();
					}
				});
			}
		});
	}

	private void test() {
	}

	class AdpBar extends RecyclerView.Adapter<BarHolder> {
		Context ac;
		public AdpBar(Context ac) {
			this.ac = ac;
		}

		@Override
		public BarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			final View v = LayoutInflater.from(ac)
					.inflate(R.layout.home_module_item, viewGroup, false);
			return new BarHolder(v);
		}

		@Override
		public long getItemId(int pos) {
			return list.get(pos).id;
		}

		@Override
		public void onBindViewHolder(BarHolder holder, final int pos) {
			final HomeModuleBean bean = list.get(pos);
			holder.img.setImageResource(bean.imgRes);
			holder.tvTitle.setText(bean.title);
			holder.tvSubTitle.setText(bean.subTitle);
			holder.itemView.setTag(bean.id);
		}

		@Override
		public int getItemCount() {
			return ZUtil.getSize(list);
		}
	}

	class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView img;
		TextView tvTitle;
		TextView tvSubTitle;
		private int debug_test_i = -1;

		BarHolder(View itemView) {
			super(itemView);
			img = itemView.findViewById(R.id.it_img);
			tvTitle = itemView.findViewById(R.id.it_tvTitle);
			tvSubTitle = itemView.findViewById(R.id.it_tvSubTitle);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			final HomeAc_x ac_x = HomeAc_x.this;
			final int pos = getAdapterPosition();
			final HomeModuleBean bean = list.get(pos);
			// Modules 1 and 2 go through reqCurCourse so the course and chapter checks run first.
			// The others open directly.
			switch (bean.id) {
				// 单词记忆;单词测试;
				case 1:
					reqCurCourse(bean.id);
					break;
				case 2:
					reqCurCourse(bean.id);
					break;
				case 3:
					ZUtil.toAc(ac_x, BattleMainAc.class);
					break;
				case 4:
					ZUtil.toAc(ac_x, KeChengZXMainAc.class);
					break;
				case 5:
					ZUtil.toAc(ac_x, DanCiGCMainAc.class);
					break;
				case 6:
					ac_x.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NoteListAc()).commit();
					break;
				default:
					break;
			}
		}
	}
}
