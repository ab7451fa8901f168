package com.solbelor.vocabularygym.api.responses;

/**
 * 标签获取结果
 */
public class LabelIndexResponseData {

  /**
   * 标签编号
   */
  public String label_id;

  /**
   * 标签名称
   */
  public String label_name;

  /**
   * 是否选中
   */
  public Boolean is_selected = false;
}
