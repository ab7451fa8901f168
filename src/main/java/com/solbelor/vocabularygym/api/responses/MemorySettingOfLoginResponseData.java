/*
 * Serializable display settings sent with login: font size, color and style, background color and
 * layout, all as strings, keyed by a nullable Long id.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class MemorySettingOfLoginResponseData implements Serializable {

  /**
   * 主键id
   */
  public Long id;

  /**
   * 字体大小
   */
  public String font_size;

  /**
   * 字体颜色
   */
  public String font_color;

  /**
   * 背景颜色
   */
  public String bg_color;

  /**
   * 字体格式
   */
  public String font_style;

  /**
   * 布局大小
   */
  public String layout;

}
