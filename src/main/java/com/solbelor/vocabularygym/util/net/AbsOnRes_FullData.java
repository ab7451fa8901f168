/*
 * Response callback whose success handler receives the whole JSON response object.
 */
package com.solbelor.vocabularygym.util.net;

import org.json.JSONObject;

public abstract class AbsOnRes_FullData extends AbsOnResCm {

    public abstract void onSuccess(JSONObject resDatas); // res datas
}
