package com.quavalix.ruanku;

public final class R$drawable {
    public R$drawable() {
    }
}
