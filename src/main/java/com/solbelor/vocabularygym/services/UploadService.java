/*
 * Uploads a local image file to the API's upload endpoint as a multipart form and passes the
 * decoded response data to a caller-supplied listener. A content Uri is first turned into a
 * filesystem path by reading the MediaStore DATA column, through a CursorLoader and then a direct
 * ContentResolver query, falling back to the Uri's own path. The resulting File then goes to the
 * File overload. The request runs asynchronously on OkHttp's dispatcher, so the listener and the
 * toast and loading calls in the callbacks run on a background thread. Failures show a toast and
 * hide the loading indicator rather than calling the listener.
 */
package com.solbelor.vocabularygym.services;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelor.vocabularygym.api.responses.BaseHttpResponse;
import com.solbelor.vocabularygym.api.responses.UploadResponseData;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadService extends BaseService {
    /**
     * Called only from the successful-response branch, with the data field of the decoded
     * response.
     */
    public interface OnUploadListener {
        void onSuccess(UploadResponseData result);
    }
    public void uploadFile(File file, OnUploadListener onUploadListener) {

        // The form has two parts: the session token from tryGetToken and the file under the field
        // "file_data", sent with its own file name and labelled image/jpg.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token",tryGetToken())
                .addFormDataPart("file_data", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();

        Request request = new Request.Builder()
                .url(ZConfig.apiHost + "api/upload/index")
                .post(body)
                .build();

        // A new client is built for each upload; enqueue returns at once and the outcome arrives
        // later in one of the two callbacks below.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                UIUtils.showToast("上传失败");
                UIUtils.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx status with a body is decoded; string() reads the whole body into
                // memory before parsing.
                if (response.isSuccessful() && response.body() != null) {

                    String json = response.body().string();
                    System.out.println("******************************UPLOAD FILES***************************************");
                    System.out.println(json);
                    System.out.println("******************************UPLOAD FILES***************************************");
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                    // the data field as UploadResponseData rather than a generic map.
                    Type type = new TypeToken<BaseHttpResponse<UploadResponseData>>(){}.getType();
                    BaseHttpResponse<UploadResponseData> baseResponse = new Gson().fromJson(json, type);
                    onUploadListener.onSuccess(baseResponse.data);
                } else {
                    // Closing releases the connection on this branch, where the body is never
                    // read.
                    response.close();
                    UIUtils.showToast("图片上传失败");
                    UIUtils.hideLoading();
                }
            }
        });
    }
    /**
     * Any exception while resolving the path or building the File is caught here and shown as a
     * toast. For example, a null path makes new File throw NullPointerException before any request
     * is sent.
     */
    public void uploadFile(Uri uri, Context context, OnUploadListener onUploadListener) {
        try {
            File file = new File(getRealPathFromURI(uri,context));
            uploadFile(file, onUploadListener);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast("上传失败");
            UIUtils.hideLoading();
        }
    }
    /**
     * Queries only the DATA column and takes the first row. A null cursor, a missing column
     * (IllegalArgumentException) or an empty result falls through to getPathAlternative. An
     * exception outside the inner block leaves the result null.
     */
    private String getRealPathFromURI(Uri contentUri, Context context) {
        String filePath = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            CursorLoader cursorLoader = new CursorLoader(context, contentUri, projection, null, null, null);
            // loadInBackground runs the query synchronously on the calling thread.
            Cursor cursor = cursorLoader.loadInBackground();

            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the column lookup throws, so the cursor is always closed once
                    // obtained.
                    cursor.close();
                }
            }

            // 如果无法获得绝对路径，则尝试使用其他方法
            if (filePath == null) {
                filePath = getPathAlternative(context, contentUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    String getPathAlternative(Context context, Uri contentUri) {
        try {
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        return cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentUri.getPath();
    }
}
