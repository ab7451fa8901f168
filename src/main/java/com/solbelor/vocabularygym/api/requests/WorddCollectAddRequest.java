/*
 * Describes a POST call that adds the word with the given words_id to a collection. It uses the
 * wordsCollect path rather than the words path under apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 收藏接口
 */
public class WorddCollectAddRequest extends BaseHttpRequest {

  /**
   * 码词表id
   */
  public String words_id;

  public WorddCollectAddRequest(String token, String words_id) {
    super(token);
    this.words_id = words_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/wordsCollect/add";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
