/*
 * Lets the user pick a course for battles. It requests the user's courses, shows them in a grid
 * through MyKeChengAdapter, and on a tap stores the chosen KeChengBean in the static
 * BattleMainAc.currentKeCheng and finishes. The selection therefore reaches the caller through
 * that shared field rather than a result intent.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.os.Bundle;
import android.widget.GridView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.List;

import org.json.JSONArray;

/**
 * 选择对战题库的页面
 */
public class ChooseCourse extends BaseAc {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        setTitle("选择课程");

        ZNetImpl.getMyKeChengs(false, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray jarr) {
                // The grid's click handler and adapter are only set up once the response arrives;
                // until then the grid stays empty.
                List<KeChengBean> myList = ZJson.parse(jarr.toString(), new TypeReference<List<KeChengBean>>() {});
                GridView gridView = findViewById(R.id.myKecheng);
                gridView.setOnItemClickListener((parent, view, position, id) -> {
                    // A null list, or a position greater than its size, dismisses
                    // ZUIUtil.popupWindow without making a selection.
                    if (myList == null || myList.size() < position) {
                        ZUIUtil.popupWindow.dismiss();
                        return;
                    }
                    KeChengBean keChengBean = myList.get(position);
                    // A null entry leaves the page open with no selection made.
                    if (keChengBean != null) {
                        BattleMainAc.currentKeCheng = keChengBean;
                        finish();
                    }

                });
                MyKeChengAdapter adapter = new MyKeChengAdapter(myList);
                gridView.setAdapter(adapter);
            }
        },false, 0);
    }
}
