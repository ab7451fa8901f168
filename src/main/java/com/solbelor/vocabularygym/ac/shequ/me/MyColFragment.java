/*
 * Shows a refreshable list of posts drawn by AdpPostTuWen_SQ with showCol on. With an empty
 * user_id it pages through collections of the given type through getMyCol, and otherwise it loads
 * that user's posts through getJinXuan. Both replies get the same key renaming into PostBean's
 * choice_* names. Each post's content is then stripped of markup and whitespace by delHTMLTag
 * before it joins the list the adapter shares.
 */
package com.solbelor.vocabularygym.ac.shequ.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.AdpPostTuWen_SQ;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ZRefLv;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class MyColFragment extends Fragment {
    ZRefLv col_lv;
    AdpPostTuWen_SQ lv_adp;
    /**
     * The collection type, passed to the adapter and to getMyCol, and read back from the arguments
     * in onCreateView.
     */
    String type = "";
    /**
     * Set by the caller before the view is created. Empty picks getMyCol, and any other value
     * picks getJinXuan for that user.
     */
    public String user_id = "";
    private Activity ac;
    List<PostBean> ls = new ArrayList<>();

    /**
     * Matches a whole w element together with its content. The lazy [\s\S]*? stops at the first
     * closing tag and also spans line breaks.
     */
    private static final String regEx_w = "<w[^>]*?>[\\s\\S]*?<\\/w[^>]*?>"; //定义w标签的正则表达式
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式

    /**
     * Matches any single tag but leaves the text between tags alone.
     */
    private static final String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

    /**
     * Matches a whitespace run, a tab, a carriage return or a newline. The \s* branch also matches
     * empty spots, and replaceAll turns those into nothing.
     */
    private static final String regEx_space = "\\s*|\t|\r|\n";
    /**
     * cont becomes the collection type, and ac is kept as the adapter's context. The type is kept
     * in the arguments too, from which a fragment that the system makes again reads it.
     */
    public MyColFragment(String cont, Activity ac) {
        type = cont;
        this.ac = ac;
        Bundle args = new Bundle();
        args.putString("type", cont);
        setArguments(args);
    }

    /**
     * Used when the system makes the fragment again, and type then comes from the saved arguments.
     */
    public MyColFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both values are read again here, so the activity and the saved argument replace what the
        // two-argument constructor stored. requireArguments throws if no arguments were set.
        ac = getActivity();
        type = requireArguments().getString("type");
        return inflater.inflate(R.layout.activity_my_col_lv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if("".equals(user_id)){
            reqPosts(true, type);}
        else{
            reqJxPosts(true, type);
        }

        col_lv = view.findViewById(R.id.col_lv);
        // The adapter shares ls and is given the collection type.
        lv_adp = new AdpPostTuWen_SQ(ac, ls, type);
        lv_adp.showCol = true;
        if("".equals(user_id)){

        // For collections the list's flag goes straight in as reload, so load-more continues from
        // the cursor.
        col_lv.setCb((isPush)->{
            reqPosts(isPush, type);
        });}
        else{
            // The selection list comes whole (one page of 1000), so a load-more reads it afresh.
            col_lv.setCb((isPush)->{
                reqJxPosts(true, type);
            });
        }


        col_lv.setAdapter(lv_adp);
        super.onViewCreated(view, savedInstanceState);

    }

    void reqJxPosts(boolean reload, String type){
        PostBean.getLastID_col(ls, reload);
        // getJinXuan takes only user_id, and every caller passes reload true, so each reply
        // replaces the whole list.
        ZNetImpl.getJinXuan(user_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                col_lv.finishRef();

                String data = arr.toString();
                // Uses the same renaming as reqPosts. For example, {"img":"a.png","status":1}
                // becomes {"choice_img":"a.png","choice_status":1}, and vote_items moves to the
                // key vote_items11.
                data = data.replace("\"selection_id\"", "\"choice_id\"")
                        .replace("\"img\"", "\"choice_img\"")
                        .replace("\"name\"", "\"choice_name\"")
                        .replace("\"status\"", "\"choice_status\"")
                        .replace("\"content\"", "\"choice_content\"")
                        .replace("\"vote_items\"", "\"vote_items11\"");
                List<PostBean> newLs = ZJson.parse(data, new TypeReference<List<PostBean>>() {
                });
                if (reload) {
                    ls.clear();

                }
                for (PostBean item:newLs
                ) {
                    // Content is cleaned before display, and null content becomes an empty string.
                    item.choice_content = delHTMLTag(item.choice_content);
                    ls.add(item);
                }
                lv_adp.notifyDataSetChanged();
                col_lv.showLoEmpty(ls);
            }
            @Override
            public void onFail() {
                col_lv.finishRef();
            }
        });
    }
    void reqPosts(boolean reload, String type){
        // The paging cursor comes from getLastID_col on the current list and the reload flag.
        String last_id = PostBean.getLastID_col(ls, reload);
        ZNetImpl.getMyCol(last_id,type, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                col_lv.finishRef();


                String data = arr.toString();
                data = data.replace("\"selection_id\"", "\"choice_id\"")
                        .replace("\"img\"", "\"choice_img\"")
                        .replace("\"name\"", "\"choice_name\"")
                        .replace("\"status\"", "\"choice_status\"")
                        .replace("\"content\"", "\"choice_content\"")
                        .replace("\"vote_items\"", "\"vote_items11\"");
                List<PostBean> newLs = ZJson.parse(data, new TypeReference<List<PostBean>>() {
                });
                // The list is cleared only after parsing, so a failed request keeps the rows
                // already shown.
                if (reload) {
                    ls.clear();

                }
                for (PostBean item:newLs
                ) {
                    item.choice_content = delHTMLTag(item.choice_content);
                    ls.add(item);
                }
                lv_adp.notifyDataSetChanged();
                col_lv.showLoEmpty(ls);
            }

            @Override
            public void onFail() {
                col_lv.finishRef();
            }
        });
    }
    /**
     * Strips w, script and style elements with their content first, then any remaining tags, then
     * all whitespace. For example, "<p>Hi <b>you</b></p><script>x()</script>" loses its script
     * block, becomes "Hi you" after the tag pass and "Hiyou" after the whitespace pass. Null gives
     * "".
     */
    public static String delHTMLTag(String htmlStr){

        if(htmlStr == null) return "";
        Pattern p_w = Pattern.compile(regEx_w, Pattern.CASE_INSENSITIVE );
        Matcher m_w =   p_w.matcher(htmlStr);
        htmlStr = m_w.replaceAll("");

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        Pattern p_style = Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        Pattern p_html = Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");

        Pattern p_space = Pattern.compile(regEx_space,Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll("");
        htmlStr = htmlStr.replaceAll(" ","");
        return htmlStr.trim();
    }
}
