// Stands in for Architectury's event result.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult();

    public static EventResult pass() {
        return PASS;
    }
}
