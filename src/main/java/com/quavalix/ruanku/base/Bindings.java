package com.quavalix.ruanku.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Inflates view bindings through their generated static inflate method. */
final class Bindings {
    private Bindings() {
    }

    /** Inflates the binding class that subclass gives as the type argument of base. */
    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflate(Class<?> subclass, Class<?> base, LayoutInflater inflater, ViewGroup parent) {
        Class<?> c = subclass;
        while (c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(arg instanceof Class)) {
            // A generic intermediate class: the subclass names the binding as its own type argument.
            arg = ((ParameterizedType) subclass.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return (VB) inflate((Class<? extends ViewBinding>) arg, inflater, parent);
    }

    static ViewBinding inflate(Class<? extends ViewBinding> type, LayoutInflater inflater, ViewGroup parent) {
        try {
            return (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + type.getName(), e);
        }
    }
}
