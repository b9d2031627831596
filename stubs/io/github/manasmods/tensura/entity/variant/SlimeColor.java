// Stands in for Tensura's slime colours, each with its tint.
package io.github.manasmods.tensura.entity.variant;

public enum SlimeColor {
    BLUE(0x3F76E4), GREEN(0x59C93C), RED(0xD83A3A), YELLOW(0xE8C93A), METAL(0xA8B0B8);

    public final int rgb;

    SlimeColor(int rgb) {
        this.rgb = rgb;
    }
}
