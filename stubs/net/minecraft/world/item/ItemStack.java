// Stands in for Minecraft's item stack (always empty here).
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack();

    public ItemStack copy() {
        return EMPTY;
    }
}
