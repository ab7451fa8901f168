/*
 * Sends one request over HttpURLConnection and unwraps a JSON envelope into its data payload. GET
 * puts the parameter string in the URL, while POST writes it form-encoded in the body. The whole
 * body is read, then patched with string replacements so Gson can parse image fields and certain
 * endpoints' data fields. It is then parsed as BaseHttpResponse of the requested type, and a
 * nonzero code is turned into an exception carrying the server message.
 */
package com.solbelor.vocabularygym.utilities.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.api.requests.BaseHttpRequest;
import com.solbelor.vocabularygym.api.responses.BaseHttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiHttpClient {

    static ApiHttpClient instances;
    public static ApiHttpClient getInstances(){
        // Returns the stored instance if one is set, otherwise a new client.
        return instances == null ? new ApiHttpClient() : instances;
    }

    private static final Gson GSON = new Gson();

    /**
     * The type argument is the payload's type, and the returned value is an unchecked cast of the
     * data field.
     */
    public <T> T sendHttpRequest(BaseHttpRequest request, Type type) throws Exception {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            String url = request.getUrl();
            // The same parameter string is used as the URL suffix here and, after stripping a
            // leading '?', as the POST body.
            if (request.getRequestType().equals(HttpRequestType.GET)) {
                // 如果是 GET 请求，需要添加参数
                url += request.getUrlWithParams();
            }
            URL obj = new URL(url);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod(request.getRequestType().toString());

            if (request.getRequestType().equals(HttpRequestType.POST)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"); // 设置 Content-Type
                String params = request.getUrlWithParams();
                if (params.startsWith("?")) {
                    params = params.substring(1); // 去掉开头的 '?'
                }
                try (OutputStream os = conn.getOutputStream()) {
                    byte[] input = params.getBytes("UTF-8");
                    os.write(input, 0, input.length);
                }
            }

            System.out.println(obj.toString());
            // Sends the request and blocks until the status line arrives.
            int responseCode = conn.getResponseCode();
            // Only exactly 200 is accepted, so other 2xx codes also throw.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Failed : HTTP error code : " + responseCode);
            }

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String responseLine;
            // readLine drops line breaks, so the body is joined into one line before parsing.
            while ((responseLine = reader.readLine()) != null) {
                response.append(responseLine);
            }

            // Parameterizing the envelope with the caller's type makes Gson build data as that
            // type rather than as a generic map.
            TypeToken type1 = TypeToken.getParameterized(BaseHttpResponse.class, type);
            String jStr = response.toString();
            System.out.println(jStr);
            // 图片字段返回空字符串或null时替换为空数组，防止JSON解析失败
            jStr = jStr.replace("\"words_img\":\"\",", "\"words_img\":[],");
            jStr = jStr.replace("\"words_img_small\":\"\",", "\"words_img_small\":[],");
            jStr = jStr.replace("\"words_img_mid\":\"\",", "\"words_img_mid\":[],");
            jStr = jStr.replace("\"words_img_small\":null", "\"words_img_small\":[]");
            jStr = jStr.replace("\"words_img_mid\":null", "\"words_img_mid\":[]");
            // 部分接口的data返回空数组或空字符串，替换为空对象
            if (request.getUrl().toLowerCase().contains("pk/invitefriend")) {
                jStr = jStr.replace("\"data\":[]", "\"data\":{}");
            }
            if (request.getUrl().toLowerCase().contains("pk/cancel")) {
                jStr = jStr.replace("\"data\":[]", "\"data\":{}");
            }
            if (request.getUrl().toLowerCase().contains("login/repwd")) {
                jStr = jStr.replace("\"data\":[]", "\"data\":{}");
            }
            if (request.getUrl().toLowerCase().contains("login/sendwithcaptcha")) {  // 发送验证码
                jStr = jStr.replace("\"data\":\"\"", "\"data\":{}");
            }
            if (request.getUrl().toLowerCase().contains("words/submitaudit")) {
                jStr = jStr.replace("\"data\":\"\"", "\"data\":{}");
            }
            if (request.getUrl().toLowerCase().contains("words/submitaudit")) {
                jStr = jStr.replace("\"data\":[]", "\"data\":{}");
            }
            // Gson returns null for an empty body, which leads to a null result below.
            BaseHttpResponse p = GSON.fromJson(jStr, type1.getType());

            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p == null) {
                return null;
            } else {
                // Code 0 means success, and any other code throws with the server's msg.
                if (p.code != 0) {
                    throw new Exception( p.msg );
                }
                return (T)p.data;
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
