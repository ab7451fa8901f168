/*
 * Collects feedback text, opening the keyboard on the field at start; OK sends non-empty text to
 * the server, then shows a toast and closes the screen on success.
 */
package com.solbelor.vocabularygym.ac.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

/**意见反馈*/
public class FeedbackAc extends BaseAc implements View.OnClickListener {
	private EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle("意见反馈");
		et = findViewById(R.id.et);
		findViewById(R.id.btnOk).setOnClickListener(this);
		ZUtil.showKb_delay(et);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnOk) {
			reqFeedback();
		}
	}
	private void reqFeedback() {
		String ct = et.getText().toString();
		// TextUtils.isEmpty checks only for null or zero length, so whitespace-only text is still
		// sent.
		if (TextUtils.isEmpty(ct)) {
			ZToast.show("请输入反馈内容!");
			return;
		}
		ZNetImpl.feedback(ct, new AbsOnRes() {
			@Override
			public void onSuccess(JSONObject data) {
				ZToast.show("已提交成功!");
				onBackPressed();
			}
		});
	}

}
