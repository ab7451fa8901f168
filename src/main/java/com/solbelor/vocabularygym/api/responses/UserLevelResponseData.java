/*
 * One level band covering [min_score, max_score), with helpers that label the band, test whether a
 * score falls in it and measure progress through it. getLevelIAndRatio scans an ordered list of
 * bands to find a score's level index and progress ratio.
 */
package com.solbelor.vocabularygym.api.responses;

import java.util.List;

public class UserLevelResponseData {

  /**
   * 等级id
   */
  public String level_id;

  /**
   * 等级名字
   */
  public String level_name;

  /**
   * 最低分数
   */
  public long min_score;

  /**
   * 下一等级的最低分数
   */
  public long max_score;

  /**
   * Builds the band's label. A min of 0 or less gives max followed by the points-and-below suffix;
   * a max above one million gives min with a plus; otherwise the result is min-max, for example
   * 100-200.
   */
  public String getQuJianStr() {
    if (min_score <= 0) {
      return max_score + "分及以下";
    } else if (max_score > 1_000_000) {
      return min_score + "+";
    } else {
      return min_score + "-" + max_score;
    }
  }

  public boolean isIn(int score) {
    // The lower bound is inclusive and the upper bound exclusive: with bounds 100 and 200, a score
    // of 100 is in the band and 200 is not.
    return score >= min_score && score < max_score;
  }

  public float getRatio(int score, boolean isLast) {
    if (isLast) {
      return 1F;
    } else {
      // Fraction of the way through the band, computed in float: a score of 150 in the 100-200
      // band gives 50/100 = 0.5. The last band skips this and returns 1.
      return (float) (score - min_score) / (max_score - min_score);
    }
  }

  public static class LevelIAndRatio {

    public int i;

    public float ratio;

    public void init(int i, float ratio) {
      this.i = i;
      this.ratio = ratio;
    }
  }


  /**
   * Returns the first band in list order that contains score, with its index and ratio; the last
   * index always gets ratio 1. A null or empty list, or a score outside every band, leaves i and
   * ratio at 0, which looks the same as sitting at the very start of the first band.
   */
  public static LevelIAndRatio getLevelIAndRatio(List<UserLevelResponseData> list, int score) {
    LevelIAndRatio levelIAndRatio = new LevelIAndRatio();

    if (list == null || list.isEmpty()) {
      return levelIAndRatio; // i ：0  ratio:0
    }

    int size = list.size();
    for (int i = 0; i < size; i++) {
      UserLevelResponseData userLevelResponseData = list.get(i);
      boolean isIn = userLevelResponseData.isIn(score);
      if (isIn) {
        levelIAndRatio.init(i, userLevelResponseData.getRatio(score, i == (size - 1)));
        return levelIAndRatio;
      }
    }

    // 没找到等级 原样返回
    return levelIAndRatio;
  }
}
