package com.quavalix.ruanku;

public final class R$style {
    public R$style() {
    }
}
