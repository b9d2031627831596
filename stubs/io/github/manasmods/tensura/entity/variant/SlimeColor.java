// Stands in for Tensura's slime colours, each with its tint.
package io.github.manasmods.tensura.entity.variant;

public enum SlimeColor {
    BLUE(0x3F76E4), GREEN(0x59C93C);

    public final int rgb;

    SlimeColor(int rgb) {
        this.rgb = rgb;
    }
}
