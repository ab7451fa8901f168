/*
 * Describes a POST call that withdraws a praise on one reply, identified by wr_id. The token goes
 * to the base constructor and wr_id is stored on this object.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 词汇回复点赞取消接口
 */
public class WordReplyPraiseCancelRequest extends BaseHttpRequest {

  /**
   * 码单词回复表编号
   */
  public String wr_id;

  public WordReplyPraiseCancelRequest(String token, String wr_id) {
    super(token);
    this.wr_id = wr_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/reply_praise_cancel";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
