package com.quavalix.ruanku;

public final class R$attr {
    public R$attr() {
    }
}
