/*
 * Generic response envelope: a numeric code, a message text, and a payload whose type is T.
 */
package com.solbelor.vocabularygym.api.responses;

public class BaseHttpResponse<T> {

  /**
   * 返回代码
   */
  public int code;

  /**
   * 返回消息
   */
  public String msg;

  /**
   * 主返回数据
   */
  public T data;
}
