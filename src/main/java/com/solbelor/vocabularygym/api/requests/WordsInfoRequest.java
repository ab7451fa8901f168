/*
 * Describes a POST call for one word's details. Built from the token alone, it leaves words_id and
 * course_id null until the caller sets them.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 单词详情接口
 */
public class WordsInfoRequest extends BaseHttpRequest {

  /**
   * 码词表id
   */
  public String words_id;

  /**
   * 课程表id
   */
  public String course_id;

  public WordsInfoRequest(String token) {
    super(token);
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/words_info";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }
}
