package com.quavalix.ruanku.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment whose view is the view binding named by its type argument. onInitView sets up a new
 * view; lazyLoad runs once per view, when the fragment is first shown (resumed) with it.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;
    public FragmentActivity context;
    private boolean loaded;

    public abstract void onInitView(Bundle savedInstanceState, VB binding, FragmentActivity activity);

    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Bindings.inflate(getClass(), BaseFragment.class, inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = false;
        onInitView(savedInstanceState, binding, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }
}
