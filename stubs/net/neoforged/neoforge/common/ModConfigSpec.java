// Stands in for NeoForge's config spec: typed values with defaults, filled from a parsed TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void acceptConfig(UnmodifiableConfig config) {
        values.forEach(v -> v.load(config));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    /** A value read from the file, or its default when the file lacks it or it is invalid. */
    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Function<Object, T> read;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> read) {
            this.path = path;
            this.defaultValue = this.value = defaultValue;
            this.read = read;
        }

        void load(UnmodifiableConfig config) {
            T v = read.apply(config.get(path));
            value = v == null ? defaultValue : v;
        }

        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
