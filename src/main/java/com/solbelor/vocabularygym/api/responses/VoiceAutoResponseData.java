/*
 * Payload holding a single voice file path.
 */
package com.solbelor.vocabularygym.api.responses;

public class VoiceAutoResponseData {

  /**
   * 语音路径
   */
  public String path;

}
