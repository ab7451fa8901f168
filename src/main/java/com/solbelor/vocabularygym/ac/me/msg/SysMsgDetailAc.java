/*
 * Opens a system message. If the message carries a course id, the course is fetched and its detail
 * page opened; otherwise this activity shows the message title, content and time. The message
 * travels as a Serializable extra, which applyP reads in onCreate before the views are filled.
 */
package com.solbelor.vocabularygym.ac.me.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.MsgBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class SysMsgDetailAc extends BaseAc {

    private TextView tvCt;
    private TextView tvTime;
    private MsgBean msgB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_detail);
        applyP();
        tvCt = findViewById(R.id.tvCt);
        tvTime = findViewById(R.id.tvTime);
        // A null title or content is shown as empty text.
        setTitle(ZUtil.getStrNoNull(msgB.notice_title));
        tvCt.setText(ZUtil.getStrNoNull(msgB.notice_content));
        tvTime.setText(msgB.getTimeStr());
    }


    /**
     * A missing extra, a null course id or an empty course id all route to this activity. Any
     * other course id triggers getCourseInfo and, on success, opens KeChengDetailAc with the
     * parsed course; on failure nothing opens.
     */
    public static void toAc(Context ac, MsgBean msgB) {
        if(null==msgB.extra|| null==msgB.extra.course_id|| "".equals(msgB.extra.course_id)){//通知到说明页
            Intent i = new Intent(ac, SysMsgDetailAc.class);
            i.putExtra("msgB", msgB);
            ac.startActivity(i);
        }else{//通知到课程
            ZNetImpl.getCourseInfo(msgB.extra.course_id, new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject data) {
                    ZUIUtil.finishDlg();
                    KeChengBean dcb = ZJson.parse(data.toString(), KeChengBean.class);
                    KeChengDetailAc.toAc(ac, dcb, true);
                }
                @Override
                public void onFail() {
                    ZUIUtil.finishDlg();
                }
            });
        }
    }

    /**
     * Must run before the views are filled, since onCreate reads msgB right after it.
     */
    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        msgB = (MsgBean) bundle.getSerializable("msgB");
    }
}
