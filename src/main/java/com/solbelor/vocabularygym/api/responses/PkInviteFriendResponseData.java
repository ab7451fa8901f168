/*
 * Serializable result of a friend battle invitation, holding only the battle's record_id.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class PkInviteFriendResponseData implements Serializable {

  /**
   * 对战编号
   */
  public String record_id;

}
