/*
 * Shows a dialog in which the user picks interest labels and saves them. onStart makes the dialog
 * window wrap its content, then asks courseService.getLabel() for the labels and shows them in a
 * RecyclerView whose flexbox layout wraps them into rows. LabelAdaper changes each label's
 * is_selected flag on the shared objects as the user taps. The confirm button gathers the ids of
 * the selected labels and sends them to userService.setInterest. It posts a SetInterestEvent once
 * that request completes, but closes the dialog at once without waiting for it.
 */
package com.solbelor.vocabularygym.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.events.SetInterestEvent;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.UserService;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * 兴趣标签选择
 */
public class InterestChoiceDialogFragment extends DialogFragment {
    CourseService courseService=new CourseService();
    UserService userService=new UserService();
    public InterestChoiceDialogFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        return inflater.inflate(R.layout.fragment_label_choice_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            // Makes the dialog window as wide and tall as the inflated layout needs.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        courseService.getLabel().thenAccept(labels->{
            RecyclerView flexboxLayout=dialog.findViewById(R.id.interest_list);
            // A row direction with wrapping lets the labels run left to right and continue on a
            // new line when a row is full, like tags.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(flexboxLayout.getContext(),FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

            flexboxLayout.setLayoutManager(flexboxLayoutManager);
            flexboxLayout.setItemAnimator(new DefaultItemAnimator());

            // The adapter is set inside post so that it is attached on the RecyclerView's UI
            // thread, since the thenAccept callback may run on another thread.
            flexboxLayout.post(()->{
                LabelAdaper labelAdaper=new LabelAdaper(labels);
                flexboxLayout.setAdapter(labelAdaper);
            });

            getDialog().findViewById(R.id.setInterest).setOnClickListener(view -> {
                // Reads the is_selected flags that LabelAdaper's click handler wrote into these
                // same label objects.
                List<String> selectedIds=labels.stream().filter(x->x.is_selected).map(x->x.label_id).collect(Collectors.toList());
                // With nothing selected the click does nothing and the dialog stays open.
                if(selectedIds.isEmpty()){return;}
                // The ids are joined with commas; for example, selected ids "3" and "7" are sent
                // as "3,7".
                userService.setInterest(String.join(",",selectedIds)).thenAccept(x->{
                    EventBus.getDefault().post(new SetInterestEvent());
                });
                // Closes the dialog right away; SetInterestEvent is posted later, when setInterest
                // completes.
                dialog.dismiss();
            });
        });
    }
}
