/*
 * Describes a POST call to the reply-edit endpoint under the inherited apiHost. The constructor
 * takes only the token, so words_id, reply_wr_id, reply_user_id and reply_content stay null until
 * the caller assigns them.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 单词回复编辑接口
 */
public class WordReplyEditRequest extends BaseHttpRequest {

  /**
   * 码单词id
   */
  public String words_id;

  /**
   * 回复单词编号
   */
  public String reply_wr_id;

  /**
   * 回复用户编号
   */
  public String reply_user_id;

  /**
   * 回复内容
   */
  public String reply_content;

  public WordReplyEditRequest(String token) {
    super(token);
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/reply_edit";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
