/*
 * Groups words under a numbered chapter. The instance methods check validity, give a chapter
 * number of at least 1, and shuffle the words. The static helpers read chapter numbers from an
 * ordered list of chapters to find the next or previous chapter, and to find a chapter's position.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class ZhangBean {
    public int zhangNum;
    public List<DanCiBean> words;

    public ZhangBean() {
    }

    public ZhangBean(int zhangNum, List<DanCiBean> ls) {
        this.zhangNum = zhangNum;
        words = ls;
    }

    public boolean isValid() {
        // A chapter needs a positive number and at least one word to be valid.
        return zhangNum > 0 && !ZUtil.isEmpty(words);
    }

    public int getZhangNot0() {
        // A number of zero or less becomes 1, so callers always get a usable chapter.
        return zhangNum <= 0 ? 1 : zhangNum;
    }

    public void disorder() {
        if (ZUtil.isEmpty(words)) return;
        ZUtil.disorder(words);
    }

    //================================================

    public static int getNextZhang(List<ZhangBean> ls) {
        // Assumes the list is in ascending order: the last chapter 4 gives 5, and an empty list
        // starts at 1.
        return ZUtil.isEmpty(ls) ? 1 : ls.get(ls.size() - 1).zhangNum + 1;
    }

    public static int getQianZhang(List<ZhangBean> ls) {
        if (ZUtil.isEmpty(ls)) return 1;
        int firstNum = ls.get(0).zhangNum;
        // Returns -1 when the first chapter is 1, since there is no earlier one; a first chapter
        // of 3 gives 2, and an empty list gives 1.
        return firstNum == 1 ? -1 : (firstNum - 1);
    }

    public static int getIndexByNO(List<ZhangBean> ls, int zhang) {
        if (ZUtil.isEmpty(ls)) return -1;
        int size = ls.size();
        for (int i = 0; i < size; i++) {
            ZhangBean b = ls.get(i);
            // The first chapter with a matching number wins; -1 means not found or an empty list.
            if (b.zhangNum == zhang) return i;
        }
        return -1;
    }
}
