package com.quavalix.ruanku;

public final class R$mipmap {
    public R$mipmap() {
    }
}
