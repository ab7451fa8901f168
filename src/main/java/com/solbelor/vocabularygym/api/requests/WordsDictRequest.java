/*
 * Describes a POST dictionary lookup. The constructor takes only the token, so words_name stays
 * null until the caller assigns the word to look up.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 词典接口
 */
public class WordsDictRequest extends BaseHttpRequest {

  /**
   * 查询单词名
   */
  public String words_name;

  public WordsDictRequest(String token) {
    super(token);
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/dict";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }
}
