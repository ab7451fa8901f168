/*
 * Describes the word-test call, which uses GET rather than POST. Its constructor takes only the
 * token, so words_id, test_type and words_error are null until the caller assigns them.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

/**
 * 词汇测试接口
 */
public class WordTestRequest extends BaseHttpRequest {

  /**
   * 词汇表编号
   */
  public String words_id;

  /**
   * 测试结果类型
   */
  public String test_type;

  /**
   * 错误内容
   */
  public String words_error;

  public WordTestRequest(String token) {
    super(token);
  }

  @Override
  public String getUrl() {
    return apiHost + "api/words/test";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.GET;
  }

}
