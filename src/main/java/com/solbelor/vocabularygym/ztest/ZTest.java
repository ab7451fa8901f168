/*
 * Static helpers for manual tests: alternating row colors, lists filled with one repeated bean,
 * and a JSON round trip through ZJson.
 */
package com.solbelor.vocabularygym.ztest;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.util.ZJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试用方法.
 */
public class ZTest {
    private static final String TAG = "ZTest";

    public static void setItemBg(View loItem, int position) {
        // Odd positions, negative ones included, give a nonzero remainder and so get green.
        boolean isEven = position % 2 == 0;
        loItem.setBackgroundColor(isEven ? Color.RED:Color.GREEN);
    }

    public static <T> List<T> getLs(T bean) {
        return getLs(bean, 30);
    }

    /**
     * Every entry is the same bean object, so a change through one shows in all; a count of zero
     * or less gives an empty list.
     */
    public static <T> List<T> getLs(T bean, int count) {
        List<T> ls = new ArrayList<>();
        for(int i=0; i<count; i++){
            ls.add(bean);
        }
        return ls;
    }

    public static void f1() {
        List<TBean1> ls = new ArrayList<>();
        TBean1 b = new TBean1();
        b.p1 = 3;
        ls.add(b);

        String sz = ZJson.serialize(ls);
        List<TBean1> parsed = (List) ZJson.parse(sz, new TypeReference<List<TBean1>>(){});
        Log.d(TAG, "debug>>" + "f1");
    }
}
