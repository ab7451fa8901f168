/*
 * Lists the user's drafts, fetched from WordService.getMyDraft every time the screen resumes. An
 * empty or missing result puts UIUtils' empty view into draftFrame. Otherwise a WordListFragment
 * holding the drafts replaces whatever the frame held, so coming back to the screen shows fresh
 * data.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivityDraftBoxBinding;
import com.solbelor.vocabularygym.fragments.WordListFragment;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class DraftBoxActivity extends BaseActivity<ActivityDraftBoxBinding> {

    @Override
    public ActivityDraftBoxBinding initializeBinding() {
        return ActivityDraftBoxBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new service is made on each resume, and nothing is cached between visits.
        WordService wordService = new WordService();
        wordService.getMyDraft().thenAccept(res -> {
            if (res == null || res.size() == 0) {
                // Posted to the frame so the view is added on the UI thread.
                binding.draftFrame.post(()-> {
                    UIUtils.insertNothingView(this, binding.draftFrame);
                });
                return;
            }

            WordListFragment frag = new WordListFragment(res);

            FragmentManager manager = getSupportFragmentManager();
            // Skipped once the state is saved; the next resume fetches the drafts again.
            if (manager.isStateSaved()) {
                return;
            }
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // Uses replace rather than add, so repeated resumes leave one fragment in the frame.
            fragmentTransaction.replace(R.id.draftFrame, frag);
            fragmentTransaction.commit();
        });

    }
}
