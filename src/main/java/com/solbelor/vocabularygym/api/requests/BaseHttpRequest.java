/*
 * Base for the app's API requests: each subclass supplies its endpoint path and HTTP method, and
 * the fields it declares become request parameters. The constructor fixes the host from ZConfig
 * and stores an optional token. getUrlWithParams walks the class chain by reflection and
 * URL-encodes every qualifying field into one query string.
 */
package com.solbelor.vocabularygym.api.requests;

import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.utilities.http.HttpRequestType;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public abstract class BaseHttpRequest {
    protected final String apiHost;
    public String token;

    public BaseHttpRequest() {
        this(null);
    }

    public BaseHttpRequest(String token) {
        this.apiHost = ZConfig.apiHost;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public abstract String getUrl();

    public abstract HttpRequestType getRequestType();

    // Builds a query string from the non-null fields of this request and its superclasses.
    public String getUrlWithParams() {
        StringBuilder params = new StringBuilder();
        params.append("?");
        try {
            Class<?> cls = this.getClass();
            while (cls != null) {
                Field[] fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    // Lets non-public fields, such as package-private ones in subclasses, be read
                    // and sent too.
                    field.setAccessible(true);
                    String key = field.getName();
                    // Skips these names and synthetic fields containing "$", so a path kept in a
                    // field named url is never sent as a parameter.
                    if (key.equals("requestType")) continue;
                    if (key.equals("url")) continue;
                    if (key.indexOf("$") >= 0) continue;
                    Object val = field.get(this);
                    if (!key.equals("token") || val != null) {
                        // Null values and the host field, matched case-insensitively, are left
                        // out; primitive fields are never null and are always sent.
                        if (val != null && !key.toLowerCase().equals("apihost")) {
                            String valString = String.valueOf(val);
                            params.append(key).append("=").append(URLEncoder.encode(valString, "UTF-8")).append("&");
                        }
                    }
                }
                // Subclass fields are visited before the base class's token, ending when the chain
                // runs past Object.
                cls = cls.getSuperclass();
            }
            // Drops the trailing "&", or the lone "?" when nothing qualified: a token "abc" gives
            // "?token=abc&" then "?token=abc", while a null token gives "".
            params.deleteCharAt(params.length() - 1);
        } catch (IllegalAccessException | UnsupportedEncodingException e) {
            // On failure the string built so far is returned.
            e.printStackTrace();
        }
        return params.toString();
    }

}
