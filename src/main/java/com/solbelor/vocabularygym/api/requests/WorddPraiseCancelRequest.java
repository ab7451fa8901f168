/*
 * Describes a POST call that withdraws a praise on a word. It is keyed by words_id rather than by
 * a reply's wr_id, and uses the words path of apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 点赞取消接口
 */
public class WorddPraiseCancelRequest extends BaseHttpRequest {

  /**
   * 码词表id
   */
  public String words_id;

  public WorddPraiseCancelRequest(String token, String words_id) {
    super(token);
    this.words_id = words_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/praise_cancel";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
