/*
 * Maps a score onto a list of score bands: isIn tests a half-open band, getRatio gives progress
 * inside it, and getLevelIAndRatio scans for the first band holding the score and returns its
 * index with that progress.
 */
package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class LevelBean {
    public String level_id, level_name;
    public long min_score, max_score;

    /**
     * Min 100 and max 200 give "100-200"; a min of 0 or less shows only the upper bound, and a max
     * above 1000000 shows the lower bound with "+".
     */
    public String getQuJianStr() {
        if (min_score <= 0) return max_score + "分及以下";
        else if (max_score > 1000000) return min_score + "+";
        else return min_score + "-" + max_score;
    }

    public boolean isIn(int curScoreI) {
        return curScoreI >= min_score && curScoreI < max_score;
    }

    /**
     * Band 100 to 300 and score 150 give (150-100)/(300-100) = 0.25; the last band reports 1.
     */
    public float getRatio(int curScoreI, boolean isLast) {
        if (isLast) return 1f;
        return (curScoreI - min_score) * 1f / (max_score - min_score);
    }

    public static class LevelIAndRatio {
        public int i;
        public float ratio;

        public void init(int index, float ratio) {
            this.i = index;
            this.ratio = ratio;
        }
    }

    /**
     * With an empty list or no matching band, the result keeps its defaults, index 0 and ratio 0.
     */
    public static LevelIAndRatio getLevelIAndRatio(List<LevelBean> lbs, int curScoreI) {
        LevelIAndRatio lir = new LevelIAndRatio();
        if (ZUtil.isEmpty(lbs)) return lir;
        int cnt = lbs.size();
        for (int i = 0; i < cnt; ++i) {
            LevelBean b = lbs.get(i);
            if (b.isIn(curScoreI)) {
                lir.init(i, b.getRatio(curScoreI, i == cnt - 1));
                break;
            }
        }
        return lir;
    }
}
