package com.quavalix.ruanku;

public final class R$xml {
    public R$xml() {
    }
}
