/*
 * Holds a static catalogue of chat faces, each pairing a short text with a drawable id, built once
 * on first use and cached. getList supplies the grid and the click handler in ChatAc. getPattern
 * supplies the regex ChatAdapter uses to find "[text]" codes, and findFirst maps a matched code
 * back to its drawable.
 */
package com.solbelor.vocabularygym.ac.me.msg.chat;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.ChatFaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ChatFace {


    static String pattern;
    /**
     * Built once by getList. Its order comes from HashMap iteration rather than insertion order,
     * but it stays fixed once built, so positions agree between the grid and its click handler.
     */
    static List<ChatFaceBean> faceList;


    public static String getPattern() {
        if (faceList == null) {
            getList();
        }

        // Rebuilds the alternation on every call; with faces 哈哈 and 汗 the result is
        // ((\[哈哈\])|(\[汗\])). Face texts are placed in the pattern as they are, without quoting.
        return "(" + String.join("|",
                faceList.stream().map(x -> "(\\[" + x.text + "\\])").collect(Collectors.toList())
        ) + ")";
    }

    /**
     * Strips every bracket from the code and returns the first face whose text equals the rest, or
     * null; "[哈哈]" looks up 哈哈.
     */
    public static ChatFaceBean findFirst(String face) {
        if (faceList == null) {
            getList();
        }

        ChatFaceBean chatFaceBean = getList().stream()
                .filter(x -> x.text.equals(face.replace("[", "").replace("]", "")))
                .findFirst().orElse(null);
        return chatFaceBean;
    }

    public static List<ChatFaceBean> getList() {

        if (faceList != null) {
            return faceList;
        }
        faceList = new ArrayList<>();
        // Keys are face texts, so a repeated key would replace the earlier entry rather than add a
        // second face.
        Map<String, Integer> map = new HashMap<>();
        //表情类型标志符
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
        map.put("\u82b1\u5fc3", R.mipmap.d_huaxin);
        map.put("\u9f13\u638c", R.mipmap.d_guzhang);
        map.put("悲伤", R.mipmap.d_beishang);
        map.put("亲亲", R.mipmap.d_qinqin);
        map.put("怒骂", R.mipmap.d_numa);
        map.put("懒得理你", R.mipmap.d_landelini);
        map.put("右哼哼", R.mipmap.d_youhengheng);
        map.put("嘘", R.mipmap.d_xu);
        map.put("委屈", R.mipmap.d_weiqu);
        map.put("吐", R.mipmap.d_tu);
        map.put("可怜", R.mipmap.d_kelian);
        map.put("\u6253\u54c8\u6c14", R.mipmap.d_dahaqi);
        map.put("挤眼", R.mipmap.d_jiyan);
        map.put("失望", R.mipmap.d_shiwang);
        map.put("疑问", R.mipmap.d_yiwen);
        map.put("困", R.mipmap.d_kun);
        map.put("拜拜", R.mipmap.d_baibai);
        map.put("阴险", R.mipmap.d_yinxian);
        map.put("傻眼", R.mipmap.d_shayan);
        map.put("顶", R.mipmap.d_ding);
        // Each entry becomes one ChatFaceBean holding its drawable id and text.
        map.forEach((text, id) -> {
            ChatFaceBean data = new ChatFaceBean();

            data.id = id;
            data.text = text;
            faceList.add(data);
        });
        return faceList;
    }

}
