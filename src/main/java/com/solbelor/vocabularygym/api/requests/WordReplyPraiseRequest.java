/*
 * Describes a POST call that praises one reply. It has the same token-and-wr_id constructor and
 * POST method as the praise-cancel request, and differs only in the endpoint path appended to
 * apiHost.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 词汇回复点赞接口
 */
public class WordReplyPraiseRequest extends BaseHttpRequest {

  /**
   * 码单词回复表编号
   */
  public String wr_id;

  public WordReplyPraiseRequest(String token, String wr_id) {
    super(token);
    this.wr_id = wr_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/reply_praise";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
