/*
 * Describes a POST call to the reply-list endpoint under apiHost. The token and the words_id whose
 * replies are wanted are both constructor arguments, so no further setup is needed.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 单词回复列表
 */
public class WordReplyListRequest extends BaseHttpRequest {

  /**
   * 码单词id
   */
  public String words_id;

  public WordReplyListRequest(String token, String words_id) {
    super(token);
    this.words_id = words_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/reply_list";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
