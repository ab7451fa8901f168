/*
 * Binds a list of HomeCoursesBean into course cards showing a name, a shortened intro, a join
 * count, an add toggle and an image loaded through ZImgUtil. Tapping the title, the intro or the
 * image builds a KeChengBean from the card's bean and opens KeChengDetailAc. Tapping the add
 * toggle calls ZNetImpl.addKeChengOrZYJ. On success the bean is marked as added, and the toggle is
 * selected only if its tag shows that the holder is still bound to that bean. The class also holds
 * an AsyncTask and a helper method that each download a URL and decode it with BitmapFactory.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.coursed.KeChengDetailAc;
import com.solbelor.vocabularygym.bean.HomeCoursesBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.json.JSONObject;

public class FragKeChengItemAdapter extends RecyclerView.Adapter<FragKeChengItemAdapter.ViewHolder> {

    List<HomeCoursesBean> dataSource;
    /**
     * Holds the most recently inflated card view; MyAsyncTask takes its Resources from it.
     */
    View v;

    public FragKeChengItemAdapter(List<HomeCoursesBean> dataSource) {
        this.dataSource = dataSource;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_courses_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    /**
     * Opens a connection to the first parameter's URL on a background thread and decodes the
     * stream; any exception is printed and leaves the result null.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, Bitmap> {
        private ViewHolder holder;

        public MyAsyncTask(ViewHolder holder) {
            this.holder = holder;
        }

        protected Bitmap doInBackground(String... params) {
            InputStream is;
            Bitmap bmp = null;
            try {
                URL url = new URL(params[0]);
                URLConnection conn = url.openConnection();
                is = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(is);
                holder.getCoursesImg().setBackground(new BitmapDrawable(v.getResources(), bmp));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmp;
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Integer... progress) {

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeCoursesBean homeCoursesBean = dataSource.get(position);
        // The placeholder is written into the bean itself, so later binds and the detail screen
        // see it too.
        if (null == homeCoursesBean.course_intro || homeCoursesBean.course_intro.length() == 0) {
            homeCoursesBean.course_intro = "暂无简介";
        }
        int line = 14;
        if (homeCoursesBean.course_intro.length() > line) {
            homeCoursesBean.course_intro = homeCoursesBean.course_intro.substring(0, line);
        }
        holder.getItemTitleTextView().setText(homeCoursesBean.course_name);
        holder.getItemIntroTextView().setText(homeCoursesBean.course_intro);
        // The join count is shown followed by a fixed unit suffix.
        holder.getItemJoinTextView().setText(homeCoursesBean.course_join + "次");
        holder.getIsAddTextView().setSelected(homeCoursesBean.is_add != 0);
        // The tag records which bean this holder currently shows; the add callback compares
        // against it, because the holder may have been rebound to another course by the time the
        // response arrives.
        holder.getIsAddTextView().setTag(homeCoursesBean);
        final int i = position;
        View.OnClickListener listener = (v) -> {
            // The lambda keeps the bind-time position, so it returns without acting if the list
            // has since shrunk below it.
            if (dataSource.size() < i + 1) return;
            KeChengBean kcb = new KeChengBean();
            kcb.course_id = homeCoursesBean.course_id;
            kcb.user_id = homeCoursesBean.user_id;
            kcb.course_info = homeCoursesBean.course_intro;

            KeChengDetailAc.toAc(v.getContext(), kcb, false);

        };
        holder.getItemIntroTextView().setOnClickListener(listener);
        holder.getItemTitleTextView().setOnClickListener(listener);
        holder.getCoursesImg().setOnClickListener(listener);

        ZImgUtil.setImgUrl(holder.getCoursesImg(), homeCoursesBean.img);
        holder.getIsAddTextView().setOnClickListener(v -> {
            // With is_add 0 a success sets it to 1 and selects the toggle; with 1 nothing is sent;
            // any other value still sends the request, but a success leaves it unchanged and
            // deselects the toggle.
            if (homeCoursesBean.is_add == 1) return;
            boolean is_add = homeCoursesBean.is_add == 0;
            ZNetImpl.addKeChengOrZYJ(true, homeCoursesBean.course_id, new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject json) {
                    if (is_add) homeCoursesBean.is_add = 1;
                    // This is a reference comparison, so only the holder still bound to this exact
                    // bean object is updated.
                    if (holder.getIsAddTextView().getTag() == homeCoursesBean) {
                        holder.getIsAddTextView().setSelected(is_add);
                    }
                }
            });
        });

    }

    /**
     * Opens an HttpURLConnection, connects and decodes the response body into a Bitmap; it returns
     * null when an IOException is thrown, and runs on the calling thread.
     */
    private Bitmap getBitmap(String imgpath) {
        URL imgurl = null;
        try {
            imgurl = new URL(imgpath);
            HttpURLConnection connection = (HttpURLConnection) ((imgurl).openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public int getItemCount() {
        return dataSource.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnContextClickListener {
        private final TextView coursesNameTextView;
        private final TextView coursesIntroTextView;
        private final TextView coursesJoinTextView;
        private final TextView isAddTextView;


        public TextView getItemTitleTextView() {
            return coursesNameTextView;
        }

        public TextView getItemIntroTextView() {
            return coursesIntroTextView;
        }

        public TextView getItemJoinTextView() {
            return coursesJoinTextView;
        }

        public TextView getIsAddTextView() {
            return isAddTextView;
        }

        private final ImageView coursesImg;

        public ImageView getCoursesImg() {
            return coursesImg;
        }

        public ViewHolder(View view) {
            super(view);
            coursesNameTextView = view.findViewById(R.id.coursesName);
            coursesIntroTextView = view.findViewById(R.id.coursesIntro);
            coursesJoinTextView = view.findViewById(R.id.coursesJoin);
            isAddTextView = view.findViewById(R.id.isAdd);
            // The black shadow has a radius of 3 and is offset 0 horizontally and 1 downward.
            coursesNameTextView.setShadowLayer(3, 0, 1, Color.BLACK);

            coursesImg = view.findViewById(R.id.coursesImg);
        }

        @Override
        public boolean onContextClick(View v) {
            return false;
        }
    }
}
