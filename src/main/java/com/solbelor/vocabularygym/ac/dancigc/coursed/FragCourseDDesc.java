/*
 * Shows the course author's avatar, name and follow button, plus the course time and description,
 * on the first page of the course detail screen. The course comes from the hosting KeChengDetailAc
 * when the view is built, and the host replaces it through setB once fresh details arrive. On
 * every resume the author's profile is fetched into userB, and refInfo redraws from it. While that
 * profile is not valid, refInfo falls back to the author fields stored on the course. Follow and
 * unfollow go through the network, and local state changes only after the request succeeds.
 */
package com.solbelor.vocabularygym.ac.dancigc.coursed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.userkc.UserKeChengAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class FragCourseDDesc extends Fragment implements View.OnClickListener {
	private KeChengBean course;
	/**
	 * Starts as an empty bean so refInfo can run before any reply; until isValid() holds, the
	 * course's own author fields are shown instead.
	 */
	private UserBean userB=new UserBean();

	private KeChengDetailAc ac;

	private View loInfo;
	private ImageView imgAvater;
	private TextView tvName,tvTime;
	private Button btnFollow;
	private TextView tvDesc;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be a KeChengDetailAc, or the cast throws; its b field must already hold
		// the course because initInfo reads course.user_id right away.
		ac=(KeChengDetailAc) getActivity();
		course=ac.b;
		View mV = LayoutInflater.from(ac).inflate(R.layout.frag_coursed_desc, container, false);
		initInfo(mV);
		return mV;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the author profile and follow state are fetched again each time
		// the page returns to the foreground.
		reqInfo();
	}

	/**
	 * Called by the host when course details arrive; if the views are not bound yet, the failure
	 * inside refInfo is caught by its try block.
	 */
	public void setB(KeChengBean b) {
		course=b;
		refInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btnFollow:
				// Requests the opposite of the current follow state taken from userB, which is
				// still the empty bean if no profile has arrived.
				reqFollow(!userB.is_fans());
			break;
			case R.id.imgAvater:
				UserKeChengAc.toAc(ac,course);
			break;
		}
	}

	private void initInfo(View v) {
		loInfo =v.findViewById(R.id.loInfo);
		imgAvater=v.findViewById(R.id.imgAvater);
		tvName =v.findViewById(R.id.tvName);
		tvTime =v.findViewById(R.id.tvTime);
		btnFollow =v.findViewById(R.id.btnFollow);
		tvDesc =v.findViewById(R.id.tvDesc);
		imgAvater.setOnClickListener(this);
		btnFollow.setOnClickListener(this);
		// The author block is hidden when the course belongs to the signed-in user, so nobody is
		// offered a way to follow themselves.
		boolean showInfo=!ZStore.getThis().isMe(course.user_id);
		ZUtil.showOrGone(loInfo,showInfo);
		refInfo();
	}



	private void reqInfo() {
		// Author id "0" skips the request and renders from a bean carrying only that id.
		if(course.user_id.equals("0")){
			userB=new UserBean();
			userB.user_id="0";
			refInfo();
			return;
		}
		AbsOnRes cb = new AbsOnRes() {
			@Override
			public void onSuccess(JSONObject json) {
				// Replaces the whole bean, so the follow state shown afterwards comes from the
				// server reply.
				userB=ZJson.parse(json.toString(), UserBean.class);
				refInfo();
			}
		};
		ZNetImpl.getUserInfo(course.user_id,cb);
	}

	private void refInfo() {
		try {
		// When the fetched profile is valid, its icon, name and is_fans win; otherwise the
		// course's user_icon and user_name are used, and is_fans == 1 counts as followed.
		boolean hasU = userB.isValid();
		String img = hasU ? userB.user_icon : course.user_icon;
		String name = hasU ? userB.user_name : course.user_name;

			if (imgAvater != null) {
				ZImgUtil.setCircleImg(imgAvater, ZNetImpl.getFullImg(img), false);
			}

		tvName.setText(ZUtil.getStrNoNull(name));
		tvTime.setText(course.getTimeStr());
		ZUtil.setTv(tvDesc,course.course_intro);
		refBtnFollow(hasU ? userB.is_fans() : course.is_fans == 1);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}

	private void reqFollow(final boolean toFollow) {
		AbsOnRes cb = new AbsOnRes() {
			@Override
			public void onSuccess(JSONObject json) {
				// Updates userB and the button only on success, so a failed request leaves both
				// unchanged; the Msg_Follow broadcast lets other screens react.
				userB.follow(toFollow);
				refBtnFollow(toFollow);
				ZUtil.sendBc("Msg_Follow");
			}
		};
		ZNetImpl.follow(toFollow,course.user_id, cb);
	}

	/**
	 * Takes the current follow state, not an action: the selected flag and the label both mirror
	 * it.
	 */
	private void refBtnFollow(boolean toFollow) {
		btnFollow.setSelected(toFollow);
		btnFollow.setText(toFollow?"已关注":"+ 关注");
	}

}
