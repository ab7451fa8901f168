package com.solbelor.vocabularygym;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Gen B's base screen: each subclass inflates its layout through its binding class, which becomes the content view.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;

    public abstract VB initializeBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initializeBinding();
        setContentView(binding.getRoot());
    }
}
