/*
 * Gives the posted-words page of the two-page user data view its pull action. Each pull fetches
 * page 1 of this user's posts, then on the UI thread replaces the list contents, sets the first
 * tab's title to the number of non-draft items and refreshes the adapter.
 */
package com.solbelor.vocabularygym.fragments.me;

import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentPostBinding;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.PullAction;

import java.util.List;

public class UserDataForPostFragment extends UserDataFragment {
    WordService wordService;
    String userId;

    public UserDataForPostFragment(List<WordResponseData> wordListData, List<Course> courseListData, String userId) {
        super(wordListData, courseListData);
        this.userId = userId;
        wordService = new WordService();
    }

    @Override
    protected PullAction getPullAction() {
        return (page, words, adapter) -> wordService.getPostListByUserId(userId, 1).thenAccept(l -> getActivity().runOnUiThread(() -> {
            words.clear();

            ((FragmentPostBinding) binding).meCollect.switchTabLayout.getTabAt(0).setText("词条(" + l.stream().filter(d -> !d.is_draft).count() + ")");

            // The tab count above is taken before this insert, so the extra item is not counted.
            // When no item is a draft and userId equals the current user's user_id, an item made
            // by WordResponseData(true) goes first.
            if (!l.stream().anyMatch(d -> d.is_draft) && userId.equals(UserService.getCurrentUser().user_id)) {
                l.add(0, new WordResponseData(true));
            }

            words.addAll(l);
            adapter.notifyDataSetChanged();
        }));
    }

}
