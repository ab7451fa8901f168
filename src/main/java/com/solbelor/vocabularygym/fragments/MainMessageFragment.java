/*
 * Messages page that lists chat friends fetched from MessageService. The list is loaded on every
 * onResume and on each swipe refresh. The result is filtered to entries whose friend_id is "0",
 * and a new ChatFriendAdapter replaces the old one. The refresh spinner is cleared as soon as the
 * request starts, not when it finishes.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.api.responses.ChatFriendResponseData;
import com.solbelor.vocabularygym.databinding.FragmentMainMessageBinding;
import com.solbelor.vocabularygym.fragments.message.adapter.ChatFriendAdapter;
import com.solbelor.vocabularygym.services.MessageService;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

/**
 * 主页面：消息
 */
public class MainMessageFragment extends BaseFragment<FragmentMainMessageBinding> {


    /**
     * Static, so the first view creates the service and later instances share it.
     */
    static MessageService messageService;

    @Override
    public FragmentMainMessageBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainMessageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(messageService==null){
            messageService=new MessageService();
        }

        binding.messageRefreshLayout.setOnRefreshListener(()->{
            this.getMessage();
            // The spinner stops right after the request is started, not when its result arrives.
            binding.messageRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void onResume() {
        // Reloads the list each time the page becomes visible.
        this.getMessage();
        super.onResume();
    }


    void getMessage(){

        CompletableFuture<ChatFriendResponseData> data= messageService.chatFriend();
        data.thenAccept(result->{
            // A null result keeps the adapter already shown.
            if(result==null){return;}
            // The future's callback may run off the UI thread, so the adapter swap is moved to it.
            this.getActivity().runOnUiThread(()->{
                // Only entries whose friend_id equals "0" are shown.
                ChatFriendAdapter adapter= new ChatFriendAdapter(result.list.stream()
                        .filter(x->x.friend_id.equals("0")).collect(Collectors.toList()));
                binding.friendList.setAdapter(adapter);
            });

        });
    }

}
