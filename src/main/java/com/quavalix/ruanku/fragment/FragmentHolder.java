package com.quavalix.ruanku.fragment;

/** Holds a fragment's work queue. */
public class FragmentHolder {
    public Object queue;
}
