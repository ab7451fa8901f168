package com.solbelor.vocabularygym.api.responses;

/**
 * 发送验证码接口返回结果
 */
public class GetCodeResponseData extends BaseHttpResponse<String> {
}
