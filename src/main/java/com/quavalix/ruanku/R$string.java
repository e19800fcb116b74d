package com.quavalix.ruanku;

public final class R$string {
    public R$string() {
    }
}
