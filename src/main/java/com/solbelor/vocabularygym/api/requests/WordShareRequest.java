/*
 * Describes a POST call to the share endpoint, which sits under api/share rather than api/words.
 * It carries the words_id given with the token at construction.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

public class WordShareRequest extends BaseHttpRequest {

  /**
   * 选修课码词id
   */
  public String words_id;

  public WordShareRequest(String token, String words_id) {
    super(token);
    this.words_id = words_id;
  }

  @Override
  public String getUrl() {
    return apiHost + "api/share/word";
  }

  @Override
  public HttpRequestType getRequestType() {
    return HttpRequestType.POST;
  }

}
