/*
 * A pager page whose root view is itself a ZRefLv, filled by DraftsAc.showDrafts or
 * MyPostAc.showPosts depending on isDraft.
 */
package com.solbelor.vocabularygym.ac.me.featured;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.me.DraftsAc;
import com.solbelor.vocabularygym.ac.shequ.me.MyPostAc;
import com.solbelor.vocabularygym.widget.ZRefLv;

public  class FeaturedListFragment extends Fragment {

    private Context ac;
    ZRefLv lv;
    /** The drafts tab (草稿箱) rather than my posts (我发布的); FeaturedIndexAc sets it. */
    boolean isDraft;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(ac = getActivity()).inflate(R.layout.
                lo_ref_lv_nb, container, false);
        lv = ((ZRefLv) v);
        // isDraft is read only here, so it must be set before the view is created. The list's
        // content comes from the static helper of the chosen activity, not from this fragment.
        if (isDraft) DraftsAc.showDrafts(getActivity(), lv, null);
        else MyPostAc.showPosts(getActivity(), lv);

        return v;
    }


}
