package com.quavalix.ruanku;

public final class R$layout {
    public R$layout() {
    }
}
