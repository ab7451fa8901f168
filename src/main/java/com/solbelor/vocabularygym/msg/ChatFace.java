/*
 * Maps bracketed face codes in chat text to image resources. A lazily built, statically shared
 * list of name and resource pairs feeds two consumers: a regex that finds codes such as [呵呵]
 * inside a message, and a lookup that turns one matched code back into its bean. The list has to
 * be built before the other two read it, and each of them ensures this by calling getList first.
 */
package com.solbelor.vocabularygym.msg;

import com.solbelor.vocabularygym.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ChatFace {
    /**
     * Built once by getList and reused by every later caller. Its order follows HashMap iteration,
     * not the order of the put calls, but it stays fixed once built.
     */
    static List<ChatFaceBean> faceList;

    static String pattern;

    public static String getPattern() {
        if (faceList == null) {
            getList();
        }
        // Produces one alternation of escaped bracket pairs, for example ((\[呵呵\])|(\[嘻嘻\])|...),
        // so a single find pass matches any face code. The names go in unquoted, so this relies on
        // none of them containing a regex metacharacter.
        return "(" + String.join("|", faceList.stream().map(x -> "(\\[" + x.text + "\\])").collect(Collectors.toList())) + ")";
    }

    public static ChatFaceBean findFirst(String text) {
        if (faceList == null) {
            getList();
        }

        // Strips every square bracket from the input, so both "[晕]" and "晕" match the bean whose
        // text is 晕. Returns null when no name matches; a null text throws NullPointerException at
        // replace.
        return getList().stream()
                .filter(x -> x.text.equals(text.replace("[", "").replace("]", ""))).findFirst().orElse(null);
    }

    public static List<ChatFaceBean> getList() {
        if (faceList != null) {
            return faceList;
        }
        faceList = new ArrayList<>();
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("呵呵", R.mipmap.d_hehe);
        map.put("嘻嘻", R.mipmap.d_xixi);
        map.put("哈哈", R.mipmap.d_haha);
        map.put("机智", R.mipmap.d_jizhi);
        map.put("失智", R.mipmap.d_shizhi);
        map.put("抠鼻", R.mipmap.d_wabishi);
        map.put("吃惊", R.mipmap.d_chijing);
        map.put("晕", R.mipmap.d_yun);
        map.put("泪", R.mipmap.d_lei);
        map.put("抓狂", R.mipmap.d_zhuakuang);
        map.put("哼", R.mipmap.d_heng);
        map.put("可爱", R.mipmap.d_keai);
        map.put("怒", R.mipmap.d_nu);
        map.put("汗", R.mipmap.d_han);
        map.put("害羞", R.mipmap.d_haixiu);
        map.put("睡觉", R.mipmap.d_shuijiao);
        map.put("偷笑", R.mipmap.d_touxiao);
        map.put("酷", R.mipmap.d_ku);
        map.put("闭嘴", R.mipmap.d_bizui);
        map.put("鄙视", R.mipmap.d_bishi);
        map.put("花心", R.mipmap.d_huaxin);
        map.put("鼓掌", R.mipmap.d_guzhang);
        map.put("悲伤", R.mipmap.d_beishang);
        map.put("亲亲", R.mipmap.d_qinqin);
        map.put("怒骂", R.mipmap.d_numa);
        map.put("懒得理你", R.mipmap.d_landelini);
        map.put("右哼哼", R.mipmap.d_youhengheng);
        map.put("嘘", R.mipmap.d_xu);
        map.put("委屈", R.mipmap.d_weiqu);
        map.put("吐", R.mipmap.d_tu);
        map.put("可怜", R.mipmap.d_kelian);
        map.put("打哈气", R.mipmap.d_dahaqi);
        map.put("挤眼", R.mipmap.d_jiyan);
        map.put("失望", R.mipmap.d_shiwang);
        map.put("疑问", R.mipmap.d_yiwen);
        map.put("困", R.mipmap.d_kun);
        map.put("拜拜", R.mipmap.d_baibai);
        map.put("阴险", R.mipmap.d_yinxian);
        map.put("傻眼", R.mipmap.d_shayan);
        map.put("顶", R.mipmap.d_ding);

        // Each map entry becomes one bean whose id is the drawable resource and whose text is the
        // bare name without brackets.
        map.forEach((x, y) -> {
            ChatFaceBean bean = new ChatFaceBean();
            bean.id = y;
            bean.text = x;
            faceList.add(bean);
        });

        return faceList;
    }
}
