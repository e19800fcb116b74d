package com.quavalix.ruanku;

public final class R$styleable {
    public static final int[] styleableAttrs = new int[]{2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967};
    public static final int[] styleableEmpty = new int[0];

    public R$styleable() {
    }
}
