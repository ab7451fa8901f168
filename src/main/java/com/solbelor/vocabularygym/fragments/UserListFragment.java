/*
 * Shows a list of UserInfo entries once an asynchronous CompletableFuture supplies them.
 * onViewCreated builds a WaterfallsFlowRecyclerView inside a SwipeRefreshLayout and registers
 * callbacks on the future. On success the list goes into a UserAdapter with the click listener and
 * button-init hook, and the views are added to userRecyclerViewContainer on the UI thread. A null
 * list or a failed future inserts the placeholder from UIUtils.insertNothingView instead.
 */
package com.solbelor.vocabularygym.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.FragmentUserBinding;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.solbelor.vocabularygym.waterfallsflow.UserAdapter;
import com.solbelor.vocabularygym.waterfallsflow.UserButtonInitEvent;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class UserListFragment extends BaseFragment<FragmentUserBinding> {

    CompletableFuture<List<UserInfo>> userListTask;
    View.OnClickListener onClickListener;
    UserButtonInitEvent userButtonInitEvent;

    public UserListFragment(){
        this(null, null, null);
    }

    public UserListFragment(CompletableFuture<List<UserInfo>> userListTask, View.OnClickListener onClickListener){
        this(userListTask, onClickListener, null);
    }

    public UserListFragment(CompletableFuture<List<UserInfo>> userListTask, View.OnClickListener onClickListener, UserButtonInitEvent userButtonInitEvent){
        // A null task becomes a new, uncompleted future, so onViewCreated can attach callbacks
        // either way; nothing is displayed until that future completes.
        if(userListTask == null) {
            userListTask = new CompletableFuture<>();
        }
        this.userListTask = userListTask;
        this.onClickListener = onClickListener;
        this.userButtonInitEvent = userButtonInitEvent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WaterfallsFlowRecyclerView userRecyclerView = new WaterfallsFlowRecyclerView(getActivity(),1);
         RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            userRecyclerView.setLayoutParams( lp);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(getContext());
        // Pull-to-refresh only hides the spinner; it does not reload userListTask.
        refresh.setOnRefreshListener(()-> {
            refresh.setRefreshing(false);
        });

            LinearLayout userRecyclerViewContainer = binding.userRecyclerViewContainer;
            // The callback runs on whichever thread completes the future, or at once on this
            // thread if it is already done, hence the runOnUiThread hop for view changes.
            userListTask.thenAccept((userList) -> {
                Activity activity = getActivity();
                // The fragment may be detached by the time data arrives; nothing is shown then.
                if(activity == null){
                    return;
                }
                if(userList == null){
                    UIUtils.insertNothingView(activity, userRecyclerViewContainer);
                    return;
                }
                activity.runOnUiThread(()->{
                    UserAdapter userAdapter = new UserAdapter(userList, onClickListener, userButtonInitEvent);
                    userRecyclerView.setAdapter(userAdapter);
                    // The refresh layout is attached only here, so the container stays empty until
                    // data arrives.
                    refresh.addView(userRecyclerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    userRecyclerViewContainer.addView(refresh);

                });

            }).exceptionally(e -> {
                // Catches a failed future and exceptions thrown in the thenAccept body, but not
                // those raised later inside its runOnUiThread block.
                Activity activity = getActivity();
                if(activity != null){
                    activity.runOnUiThread(()-> UIUtils.insertNothingView(activity, userRecyclerViewContainer));
                }
                return null;
            });



    }

    @Override
    public FragmentUserBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentUserBinding.inflate(inflater, container, false);
    }
}
