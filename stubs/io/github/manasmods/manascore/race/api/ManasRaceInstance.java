// Stands in for ManasCore's race instance: an entity's race.
package io.github.manasmods.manascore.race.api;

import net.minecraft.resources.ResourceLocation;

public record ManasRaceInstance(ResourceLocation getRaceId) {}
