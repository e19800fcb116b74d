package com.quavalix.ruanku;

public final class R$anim {
    public R$anim() {
    }
}
