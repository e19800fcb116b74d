package com.quavalix.ruanku.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Activity whose content is the view binding named by its type argument; subclasses set up their
 * screen in initActivity.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB binding;
    public AppCompatActivity context;

    public abstract void initActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = Bindings.inflate(getClass(), BaseActivity.class, getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }
}
