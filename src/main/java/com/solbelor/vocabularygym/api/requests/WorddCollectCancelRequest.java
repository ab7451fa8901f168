/*
 * Describes a POST call that removes a collected word by words_id. It posts to the cancel path
 * beside the collect-add endpoint, and takes the token and id as constructor arguments.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 收藏取消接口
 */
public class WorddCollectCancelRequest extends BaseHttpRequest {

  /**
   * 码词表id
   */
  public String words_id;

  public WorddCollectCancelRequest(String token, String words_id) {
    super(token);
    this.words_id = words_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/wordsCollect/cancel";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
