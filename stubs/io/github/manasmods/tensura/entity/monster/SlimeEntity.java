// Stands in for Tensura's slime: a mob with a colour.
package io.github.manasmods.tensura.entity.monster;

import io.github.manasmods.tensura.entity.variant.SlimeColor;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SlimeEntity extends Mob {
    private SlimeColor color = SlimeColor.BLUE;

    public SlimeEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public SlimeColor getColor() {
        return color;
    }

    public void setColor(SlimeColor color) {
        this.color = color;
    }
}
