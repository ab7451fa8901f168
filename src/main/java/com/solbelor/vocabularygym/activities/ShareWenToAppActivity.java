package com.solbelor.vocabularygym.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityShareWenToAppBinding;
import com.solbelor.vocabularygym.fragments.UserListFragment;
import com.solbelor.vocabularygym.services.UserService;

/**
 * Lets the user pick a friend from the list. The choice is reported through IOnShareToApp.
 */
public class ShareWenToAppActivity extends BaseActivity<ActivityShareWenToAppBinding> {
    // Static reference to the callback, handed over from toAc
    private static IOnShareToApp cb_brg;
    /**
     * Per-instance copy taken in applyP, so this screen keeps its callback even if a later toAc
     * call replaces the static one.
     */
    private IOnShareToApp cb;
    UserService userService = new UserService();

    @Override
    public ActivityShareWenToAppBinding initializeBinding() {
        return ActivityShareWenToAppBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Create a new UserListFragment to display the list of friends
        UserListFragment userListFragment = new UserListFragment(userService.friends(), view1 -> {
            // The row's tag is passed on as the friend. cb is set by applyP at the end of
            // onCreate; it is null when the screen was not opened through toAc.
            if (cb != null) {
                cb.onShare(ShareWenToAppActivity.this, (UserInfo) view1.getTag());
            }
        });

        // Replace the contents of the "friendList" container with the UserListFragment
        getSupportFragmentManager().beginTransaction().replace(R.id.friendList, userListFragment).commit();

        applyP();
    }

    // Static method to start the activity and set the callback interface
    public static void toAc(Context context, IOnShareToApp iOnShareToApp) {
        Intent intent = new Intent(context, ShareWenToAppActivity.class);

        // Kept in a static field because an Intent cannot carry the callback object. Calling toAc
        // again before the screen is created replaces it.
        cb_brg = iOnShareToApp;

        context.startActivity(intent);
    }

    // Method to apply the parameters and set the callback interface
    private void applyP() {
        // The extras are read but not used
        getIntent().getExtras();

        // Set the callback interface from the static reference
        cb = cb_brg;
    }

    // Interface for the callback
    public interface IOnShareToApp {
        void onShare(Activity fct, UserInfo friend);
    }
}
