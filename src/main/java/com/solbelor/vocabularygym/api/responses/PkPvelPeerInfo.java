/*
 * Serializable opponent profile; user_id here is an int, whereas UserInfo keeps it as a String.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class PkPvelPeerInfo implements Serializable {

  public int user_id;

  public String user_name;

  public String user_sex;

  public String user_level;

  public String user_icon;

  public String level_name;
}
