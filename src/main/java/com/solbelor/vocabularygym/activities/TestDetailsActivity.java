package com.solbelor.vocabularygym.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.databinding.ActivityTestDetailsBinding;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.waterfallsflow.TestResultAdapter;
import com.solbelor.vocabularygym.waterfallsflow.WaterfallsFlowRecyclerView;

/**
 * Shows the results of a single test, identified by the "test_id" extra. Any extra type is
 * accepted and read through toString.
 */
public class TestDetailsActivity extends BaseActivity<ActivityTestDetailsBinding> {

    /**
     * Static, so it is created once and shared by later instances.
     */
    static CourseService courseService;

    @Override
    public ActivityTestDetailsBinding initializeBinding() {
        // Initialize the binding to the class
        return ActivityTestDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call the super class implementation of onCreate()
        super.onCreate(savedInstanceState);

        // If the courseService is null, initialize it
        if (courseService == null) {
            courseService = new CourseService();
        }

        // Get the bundle from the intent
        Bundle bundle = getIntent().getExtras();

        // If the bundle is null, or the "test_id" is null, or the "test_id" is empty, finish the activity
        if (bundle == null || bundle.get("test_id") == null || bundle.get("test_id").toString().isEmpty()) {
            finish();
            return;
        }

        // Get the "test_id"
        String test_id = bundle.get("test_id").toString();

        // Get the test result from the course service, and set it to the test result
        courseService.testResult(test_id).thenAccept(list -> {
            // The adapter is set inside runOnUiThread, because the service callback may not arrive
            // on the UI thread.
            runOnUiThread(() -> {
                // Create a standalone waterfall recycler view and give it layout params
                WaterfallsFlowRecyclerView waterfallsFlowRecyclerView = new WaterfallsFlowRecyclerView(getApplicationContext());
                waterfallsFlowRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Initialize the test result adapter
                TestResultAdapter testResultAdapter = new TestResultAdapter(list);
                // Set the adapter to the recycler view
                binding.testResult.setAdapter(testResultAdapter);
            });
        });
    }


}
