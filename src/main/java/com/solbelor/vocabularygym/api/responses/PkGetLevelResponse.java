/*
 * Serializable level entry: an int level_id with its level_name and by_name strings.
 */
package com.solbelor.vocabularygym.api.responses;

import java.io.Serializable;

public class PkGetLevelResponse implements Serializable {

  public int level_id;

  public String level_name;

  public String by_name;
}
