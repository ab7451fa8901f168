package com.solbelor.vocabularygym;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solbelor.vocabularygym.databinding.ActivityMainBinding;
import com.solbelor.vocabularygym.fragments.InterestChoiceDialogFragment;
import com.solbelor.vocabularygym.fragments.MainAddEntryFragment;
import com.solbelor.vocabularygym.fragments.MainEntryFragment;
import com.solbelor.vocabularygym.fragments.MainMessageFragment;
import com.solbelor.vocabularygym.fragments.MainTestFragment;
import com.solbelor.vocabularygym.fragments.me.UserInfoFragment;
import com.solbelor.vocabularygym.services.UserService;

/**
 * The home screen: five tabs (entries, tests, add an entry, messages, me) over one fragment frame. The "current" extra
 * opens the entry tab on that page of its pager.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    private final UserService userService = new UserService();
    private Fragment[] fragments;
    private RadioButton[] tabs;
    private int shown = -1;

    @Override
    public ActivityMainBinding initializeBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new Fragment[]{MainEntryFragment.instance, new MainTestFragment(), new MainAddEntryFragment(),
                new MainMessageFragment(), new UserInfoFragment("")};
        tabs = new RadioButton[]{binding.radioEntry, binding.radioGame, binding.radioAddEntry, binding.radioMessage,
                binding.radiodMe};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        MainEntryFragment.instance.current = getIntent().getIntExtra("current", 0);
        // A MainActivity started with CLEAR_TOP is made before the old one goes: the one entry fragment leaves it first.
        if (MainEntryFragment.instance.isAdded()) {
            MainEntryFragment.instance.getParentFragmentManager().beginTransaction()
                    .remove(MainEntryFragment.instance).commitNowAllowingStateLoss();
        }
        select(0);
        userService.getInterest().thenAccept(labels -> runOnUiThread(() -> {
            if (labels != null && labels.isEmpty() && !isFinishing()) {
                new InterestChoiceDialogFragment().show(getSupportFragmentManager(), "interest");
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        userService.getPromptRequest().thenAccept(prompt -> runOnUiThread(() ->
                binding.messageNoRead.setVisibility(prompt != null && !prompt.allReaded() ? View.VISIBLE : View.GONE)));
    }

    /**
     * Shows the fragment of tab {@code index} and checks its button alone (the message button sits in its own frame, out
     * of the radio group's reach).
     */
    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setChecked(i == index);
        }
        if (index == shown) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (shown >= 0) ft.hide(fragments[shown]);
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.fragmentFrame, fragments[index]);
        }
        ft.commitNow();
        shown = index;
    }

    /**
     * Recolours the tab bar to go with the entry page behind it: R.color.colorBlack or R.color.white.
     */
    public void changeBackgroundColor(int colorRes) {
        binding.mainTabRadioGroup.setBackgroundColor(getResources().getColor(colorRes));
        for (RadioButton tab : tabs) {
            tab.setTextColor(getResources().getColorStateList(colorRes == R.color.colorBlack
                    ? R.drawable.selc_home_tabitem_black : R.drawable.selc_home_tabitem, getTheme()));
        }
    }
}
