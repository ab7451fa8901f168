/*
 * Lets the user set up a test for the current course by choosing a question count and the sections
 * to cover, with a select-all box. Nothing is wired until getCurrentCourse completes. The page
 * then reads the course id and word count, requires a non-empty "type" extra, sets up the
 * listeners, and loads the course sections as checkboxes, each tagged with its SectionsOfPart.
 * Confirming validates the input and sends the count, the chosen section numbers, the type and the
 * course id to testIndex. The result is passed under "data" to TestIndexActivity.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.api.responses.GetCurrentCourseResponseData;
import com.solbelor.vocabularygym.api.responses.SectionsOfPart;
import com.solbelor.vocabularygym.databinding.ActivityTestSettingBinding;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//测试设置
public class TestSettingActivity extends BaseActivity<ActivityTestSettingBinding> implements View.OnClickListener {

    /**
     * Shared by all instances and created on the first onCreate.
     */
    static CourseService service;

    @Override
    public ActivityTestSettingBinding initializeBinding() {
        return ActivityTestSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (service == null) service = new CourseService();

        // The rest of the setup runs once the current course arrives. Any exception leaves
        // currentCourse null, which shows a toast and closes the page. The loading indicator is
        // hidden in every case.
        UIUtils.showLoading(this);
        setSupportActionBar(binding.topBar);
        setTitle("");
        service.getCurrentCourse().whenComplete((course, error) -> runOnUiThread(() -> {
        UIUtils.hideLoading();
        GetCurrentCourseResponseData currentCourse = course;

        //如果不存在当前正在学的课程就返回
        if (null == currentCourse) {
            UIUtils.showToast(binding.testSettingComplete, "当前暂无学习课程");
            finish();
            return;
        }
        String course_id = currentCourse.course_id;
        // course_num sets the upper limit for the question count checked in the confirm handler.
        int courseNum = Integer.parseInt(currentCourse.course_num);

        //获取参数，如果没有type参数就返回
        Bundle extras = getIntent().getExtras();
        // The type extra is checked only after the course arrives, so a missing type still costs
        // one course request before the page closes.
        if (extras == null || extras.getString("type") == null || extras.getString("type").isEmpty()) {
            finish();
            return;
        }
        String type = extras.getString("type");

        //完成设置点击事件
        TestSettingActivity activity = this;
        binding.testSettingComplete.setOnClickListener(v -> {
            // The checks run in order, and the first failure shows a toast and stops: empty input,
            // non-numeric input (reported with the too-large message), fewer than 10, more than
            // the course's word count, and no section checked. With a 50-word course, 60 and 5 are
            // both rejected, while 30 goes on to the section check.
            if (binding.testNum.getText() == null || binding.testNum.getText().toString().isEmpty()) {
                UIUtils.showToast(binding.testNum, "请输入测试题量");
                return;
            }
            int testNum;
            try {
                testNum = Integer.parseInt(binding.testNum.getText().toString());
            } catch (NumberFormatException e) {
                UIUtils.showToast(binding.testNum, "所设定的测试题量大于测试范围所包含单词量,请重新设置");
                return;
            }
            if (testNum < 10) {
                UIUtils.showToast(binding.testNum, "测试题量不能小于10");
                return;
            }
            //测试题量不能大于学习课程单词总量
            if (testNum > courseNum) {
                UIUtils.showToast(binding.testNum, "所设定的测试题量大于测试范围所包含单词量,请重新设置");
                return;
            }
            List<String> splitList = new ArrayList<>();//测试范围序号
            List<CheckBox> checkBoxList = getAllPartBox();
            // Numbers are 1-based positions among all CheckBox children of settingItem, and only
            // boxes carrying a tag count, which are the ones built from sections. Checking the
            // first and third gives "1,3".
            for (int i = 0; i < checkBoxList.size(); i++) {
                CheckBox cb = checkBoxList.get(i);
                if (cb.isChecked() && cb.getTag() != null) {
                    splitList.add(String.valueOf(i + 1));//记录被选中部分的序号
                }
            }
            if (splitList.isEmpty()) {
                UIUtils.showToast(binding.testNum, "请选择测试范围");
                return;
            }
            //显示转动图标
            UIUtils.showLoading(this);
            // On success the next page is started from the UI thread; the result travels under
            // "data" and the type under "type", the keys TestIndexActivity reads.
            service.testIndex(testNum, String.join(",", splitList), type, course_id)
                    .thenAccept(item -> runOnUiThread(() -> {
                        //去掉显示的转动图标
                        UIUtils.hideLoading();
                        Map<String, Object> extras1 = new HashMap<>();
                        extras1.put("data", item);
                        extras1.put("type", type);
                        //跳转到测试页面
                        ActivityUtils.startActivity(activity, TestIndexActivity.class, extras1);
                    }));

        });

        //全选点击事件
        binding.selectAll.setOnClickListener(v -> {
            // The clicked box's new state is copied to every CheckBox in settingItem, so
            // unchecking it clears all sections.
            CheckBox cb = (CheckBox) v;
            getAllPartBox().forEach((x) -> x.setChecked(cb.isChecked()));
        });

        //得到当前学习课程的所有部分
        service.getPart(course_id)
                .thenAccept(res -> runOnUiThread(() -> {
                    if (res == null) return;
                    if (!Utils.isEmpty(res.course_name)) {
                        binding.courseName.setText("当前课程:" + res.course_name);
                    }
                    for (SectionsOfPart part : res.sections) {
                        // Each section becomes a CheckBox tagged with its SectionsOfPart, and that
                        // tag is what makes it count as a selected range in the confirm handler.
                        CheckBox checkBox = new CheckBox(super.getBaseContext());
                        checkBox.setText(part.section_name);
                        checkBox.setTag(part);
                        checkBox.setTextSize(18);
                        checkBox.setLayoutParams(getCheckBoxLayoutParams());
                        binding.settingItem.addView(checkBox);
                    }
                }));
        }));
    }

    /**
     * LinearLayout.LayoutParams getCheckBoxLayoutParams()：
     * 该方法用于设置 CheckBox 组件的布局参数，并返回设置好的布局参数对象。
     * 首先，它创建了一个 LinearLayout.LayoutParams 类型的对象，并将其宽度和高度都设置为 WRAP_CONTENT。
     * 然后，它使用 setMargins 方法设置了该布局参数的边距，其中左、上、右边距都为 0，下边距为 80。
     * 最后，它返回设置好的布局参数对象。
     *
     * @return 布局参数对象
     */
    ViewGroup.LayoutParams getCheckBoxLayoutParams() {
        LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 80 bottom gap is not scaled by screen density.
        checkBoxLayoutParams.setMargins(0, 0, 0, 80);
        return checkBoxLayoutParams;
    }

    /**
     * List<CheckBox> getAllPartBox()：
     * 该方法用于获取 settingItem 容器中所有的 CheckBox 组件，返回一个由这些组件组成的列表。
     * 首先，它创建了一个空列表，然后遍历 settingItem 中的所有子视图，
     * 如果该子视图是一个 CheckBox 组件，则将其添加到列表中。
     *
     * @return 返回组件列表
     */
    List<CheckBox> getAllPartBox() {
        List<CheckBox> checkBox = new ArrayList<>();
        for (int i = 0; i < binding.settingItem.getChildCount(); i++) {
            View child = binding.settingItem.getChildAt(i);
            if (child instanceof CheckBox) {
                checkBox.add((CheckBox) child);
            }
        }
        return checkBox;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
