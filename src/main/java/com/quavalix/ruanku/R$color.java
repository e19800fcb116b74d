package com.quavalix.ruanku;

public final class R$color {
    public R$color() {
    }
}
