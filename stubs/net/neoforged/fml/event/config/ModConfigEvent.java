// Stands in for FML's config events, on the mod bus.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public abstract class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {}

    public static class Reloading extends ModConfigEvent {}
}
