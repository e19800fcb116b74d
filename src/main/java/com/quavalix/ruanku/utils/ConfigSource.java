package com.quavalix.ruanku.utils;

/**
 * Callback of the app's HTTP requests (http.HttpRequest), answered on the main thread. Kind 1 gets
 * the reply's body text; kind 0 gets only the reply's content type and length, as a String[2];
 * kind 2 gets the reply's content type and body text, as a String[2].
 * Subclasses name the answer onResult or onSuccess, and the failure onError or onFailure.
 */
public abstract class ConfigSource {
    public final int kind;

    public ConfigSource(int kind) {
        this.kind = kind;
    }

    public void onResult(Object result) {
        onSuccess(result);
    }

    public void onSuccess(Object result) {
    }

    public void onError(Exception e) {
        onFailure(e);
    }

    public void onFailure(Exception e) {
    }
}
