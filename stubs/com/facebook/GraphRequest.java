package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API request. Facebook's servers cannot be reached here, so the "me"
 * request answers, on the main thread, with a fixed, obviously fake STAND-IN identity (id, name, first_name,
 * last_name, email, picture) standing for the Facebook account of the device's user. When the "fields"
 * parameter is set, only those of these fields that it names are given (id always).
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me;
            try {
                me = standInMe();
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError(e.getMessage())));
                return;
            }
            callback.onCompleted(me, new GraphResponse(me.toString(), null));
        });
    }

    private JSONObject standInMe() throws JSONException {
        String id = accessToken != null && accessToken.getUserId() != null ? accessToken.getUserId() : "0";
        JSONObject all = new JSONObject();
        all.put("id", id);
        all.put("name", "Facebook Stand-in User");
        all.put("first_name", "Facebook");
        all.put("last_name", "Stand-in User");
        all.put("email", "facebook-standin@example.invalid");
        all.put("picture", new JSONObject().put("data", new JSONObject().put("is_silhouette", true)));

        String fields = parameters == null ? null : parameters.getString("fields");
        if (fields == null) {
            return all;
        }
        JSONObject me = new JSONObject();
        me.put("id", id);
        for (String field : fields.split(",")) {
            field = field.trim();
            if (all.has(field)) {
                me.put(field, all.get(field));
            }
        }
        return me;
    }
}
