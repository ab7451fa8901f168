/*
 * Response envelope for calls whose payload has no specific type, fixing T to Object.
 */
package com.solbelor.vocabularygym.api.responses;

public class DefaultHttpResponse extends BaseHttpResponse<Object> {
}
