package com.solbelor.vocabularygym.ac.kechengzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

/*============================================================
 功能：　新增/编辑课程信息
 注意：即存即用！禁止作为全局变量使用!
 ============================================================*/
public class AddEditCourseAc extends BaseAc implements View.OnClickListener
{
    /**
     * The course is handed over through this static field, not the Intent. toAc sets it and applyP
     * reads it, so every launch needs one toAc call just before it.
     */
    private static KeChengBean pendingCourse; //临时存放,下次toAc时覆盖
    private KeChengBean courseB; //当前被编辑的课程,若为NULL,则表示新增课程

    private EditText etTitle, etCt;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_add);

        applyP();

        setTitle(isAddOrEdit() ? "新增课程" : "编辑课程信息");

        etTitle = findViewById(R.id.etTitle);
        etCt = findViewById(R.id.etCt);

        showBtnRight("保存", this);

        // Only edit mode fills the fields from the course being edited. Add mode starts with both
        // fields empty.
        if(!isAddOrEdit())
        {
            ZUtil.setTv(etTitle, courseB.course_name);
            ZUtil.setTv(etCt, courseB.course_intro);
        }

        ZUtil.endCursor(etTitle);
        ZUtil.showKb_delay(etTitle);
    }

    @Override public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.btnRight) reqSave();
    }

    private void reqSave()
    {
        String title = etTitle.getText().toString();
        String ct = etCt.getText().toString();
        // Only the title is required. An empty intro is sent as it is.
        if(TextUtils.isEmpty(title)) {ZToast.show("请输入课程名称!"); return;}

        ZNetImpl.addMineKeCheng(getCourseID(), title, ct, new AbsOnRes()
        {
            @Override public void onSuccess(JSONObject jo)
            {
                KeChengBean courseB = ZJson.parse(jo.toString(), KeChengBean.class);

                ZToast.show(isAddOrEdit() ? "添加成功!" : "修改成功!");
                // Screens listening for Msg_MyCourseChange are told to reload the course list
                // before this page closes.
                ZUtil.sendBc("Msg_MyCourseChange");

                onBackPressed();
            }
        });
    }

    /**
     *    跳转到本页面
     *
     *@param courseB 被编辑的课程,若为NULL,则表示新增课程
     */
    public static void toAc(Context context, KeChengBean courseB)
    {
        Intent intent = new Intent(context, AddEditCourseAc.class);
        pendingCourse=courseB;

        context.startActivity(intent);
    }
    private void applyP()
    {
        Bundle extras = getIntent().getExtras();

        // Kept until the next toAc call, so the screen made again after a rotation still edits the
        // same course. toAc hands null for a new course.
        courseB = pendingCourse;
    }

    /**
     * Add mode sends an empty ID and edit mode sends the course's course_id. The same request
     * serves both.
     */
    private String getCourseID(){return courseB!=null ? courseB.course_id : "";}
    /**
     * true means add, when no course was handed in. false means edit.
     */
    private boolean isAddOrEdit(){return courseB==null;}
}
