package com.quavalix.ruanku;

public final class R$id {
    public R$id() {
    }
}
