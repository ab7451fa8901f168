/*
 * Shows a user's address, birthday, id, title and intro in five text views. zInit can run before
 * or after the views exist. It always stores the bean, but fills the views at once only if
 * onCreateView has already run. Otherwise onActivityCreated fills them later from the stored bean.
 */
package com.solbelor.vocabularygym.ac.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.util.ZUtil;

public class FragUserSpace_Info extends Fragment {
    private TextView tvAddr, tvBirth, tvID, tvChengHao, tvDesc;
    private UserBean b;

    public void zInit(UserBean b) {
        this.b = b;

        if (isCreateV()) {
            zInit_in();
        }
    }

    private void zInit_in() {
        // A null bean leaves the views showing whatever the layout defines.
        if (b == null) {
            return;
        }

        tvAddr.setText(b.getAddrStr());

        tvBirth.setText(b.getBirthStr());

        // String concatenation turns the id into text, so a null id shows as "null".
        tvID.setText("" + b.user_id);

        tvChengHao.setText(ZUtil.getStrNoNull(b.level_name));

        ZUtil.setTv(tvDesc, b.user_intro);
    }

    private boolean isCreateV() {
        // tvAddr being set is used as the sign that onCreateView has run and all five views are
        // available.
        return tvAddr != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_user_info, container, false);
        tvAddr = v.findViewById(R.id.tvAddr);
        tvBirth = v.findViewById(R.id.tvBirth);
        tvID = v.findViewById(R.id.tvID);
        tvChengHao = v.findViewById(R.id.tvChengHao);
        tvDesc = v.findViewById(R.id.tvDesc);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        zInit_in();
    }
}
