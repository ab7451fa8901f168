/*
 * Upload result holding the cloud path img_url and the server path img_path.
 */
package com.solbelor.vocabularygym.api.responses;

public class UploadResponseData {


  /**
   * 云路径
   */
  public String img_url;

  /**
   * 服务器路径
   */
  public String img_path;

}
