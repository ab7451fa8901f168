/*
 * Overlays a search panel on an activity's loBase. showSearch must run first: it inflates the
 * layout, wires the cancel and clear buttons, the editor action and a text watcher, and prepares
 * the RecyclerView. Only then can setAdp attach an adapter. An observer on that adapter switches
 * the panel background and the empty text on each full data change, and finishDlg removes the
 * panel.
 */
package com.solbelor.vocabularygym.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;

public class ZSearchDlg implements View.OnClickListener {
    public EditText etSearch;
    ///////////////////////////////////////Search//////////////////////////////////////////
    View loSearch;
    private RecyclerView lv;
    private ImageView se_imgDel;
    private View se_loCt;
    TextView se_tvEmpty;
    private BaseAc ac;

    public ZSearchDlg(BaseAc ac) {
        this.ac = ac;
    }

    private ViewGroup getLoBase() {
        return ac.loBase;
    }

    public void showSearch(String hint, TextView.OnEditorActionListener onAction) {
        showSearch(hint, onAction, 0, false);
    }

    public void showSearch(String hint, TextView.OnEditorActionListener onAction, int pxSpace, boolean hasEdge) {
        // The parent is passed so layout params resolve, but attachToRoot is false, so the view is
        // added explicitly on the next line.
        loSearch = ac.getLayoutInflater().inflate(R.layout.lo_search, getLoBase(), false);
        getLoBase().addView(loSearch);

        se_tvEmpty = loSearch.findViewById(R.id.se_tvEmpty);
        etSearch = loSearch.findViewById(R.id.se_etSearch);
        se_imgDel = loSearch.findViewById(R.id.se_imgDel);
        se_loCt = loSearch.findViewById(R.id.se_loCt);

        se_imgDel.setOnClickListener(this);
        loSearch.findViewById(R.id.se_btnCancel).setOnClickListener(this);
        // A non-null key event other than ACTION_DOWN is consumed without calling onAction. This
        // way a hardware Enter fires the action once, and IME actions with a null event always
        // reach it.
        etSearch.setOnEditorActionListener((v, actionId, event) ->
                event != null && event.getAction() != KeyEvent.ACTION_DOWN || onAction.onEditorAction(v, actionId, event));
        etSearch.addTextChangedListener(onChange_et);

        if (!TextUtils.isEmpty(hint)) {
            etSearch.setHint(hint);
        }
        ZUtil.showKb_delay(etSearch);
        // Sets the clear icon's initial state, since the watcher fires only on later edits.
        refImgDel();

        lv = loSearch.findViewById(R.id.se_lv);


        // One column, and pxSpace goes through dp2px, so it is read as a dp value.
        lv.addItemDecoration(new GridSpacingItemDecoration(1, ZUtil.dp2px(pxSpace), hasEdge));
        lv.setLayoutManager(new LinearLayoutManager(ac));
        lv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Created with the object but attached only in showSearch, where etSearch and se_imgDel
     * already exist.
     */
    private TextWatcher onChange_et = new AbsTvWacher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            refImgDel();
        }
    };

    private void refImgDel() {
        // INVISIBLE keeps the icon's space, so the layout does not shift while typing.
        se_imgDel.setVisibility(TextUtils.isEmpty(etSearch.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    public interface ISearchAdp {
    }

    private RecyclerView.Adapter adp;

    public void setAdp(RecyclerView.Adapter adp) {
        this.adp = adp;
        lv.setAdapter(adp);
        // The observer overrides only onChanged, so only notifyDataSetChanged refreshes the panel
        // state, not item-range notifications.
        adp.registerAdapterDataObserver(obs);
    }

    public void notifyAdp() {
        // Does nothing before setAdp has been called.
        if (adp != null)
            adp.notifyDataSetChanged();
    }

    /**
     * 设置空文字
     */
    public void setTvEmpty(String msg) {
        ZUtil.setTv(se_tvEmpty, msg);
    }

    public RecyclerView.Adapter getAdp() {
        return lv.getAdapter();
    }

    private RecyclerView.AdapterDataObserver obs = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int cnt = adp.getItemCount();
            // The empty hint shows only for a non-blank query with no results: "abc" with 0 items
            // shows the hint and the grey background, while a blank query with 0 items shows
            // neither and leaves the panel transparent.
            boolean isEmpty = !isStrEmp() && cnt == 0;
            boolean showLvBg = cnt > 0 || isEmpty; // 有内容或有空提示时显示背景

            // 0: 透明
            se_loCt.setBackgroundColor(showLvBg ? ZUtil.getColor(R.color.bg_eee) : 0);

            ZUtil.showOrGone(se_tvEmpty, isEmpty);
        }
    };

    public void finishDlg() {
        // Guards against an activity whose loBase is null.
        if (getLoBase() == null) {
            return;
        }
        getLoBase().removeView(loSearch);
    }

    public String getEtStr() {
        // Returns an empty string before showSearch has created the field.
        return etSearch == null ? "" : etSearch.getText().toString();
    }

    public boolean isStrEmp() {
        return TextUtils.isEmpty(getEtStr());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.se_btnCancel) {
            // Hides the keyboard while the EditText is still attached, then removes the panel.
            ZUtil.hideKb(etSearch);
            finishDlg();
        } else if (id == R.id.se_imgDel) {
            etSearch.setText("");
        }
    }
}
