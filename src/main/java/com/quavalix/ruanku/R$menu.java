package com.quavalix.ruanku;

public final class R$menu {
    public R$menu() {
    }
}
