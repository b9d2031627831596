// Stands in for NeoForge's config spec: typed values with defaults, filled from a parsed TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    public void acceptConfig(UnmodifiableConfig config) {
        values.forEach(v -> v.load(config));
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, o -> o instanceof Boolean b ? b : defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                    ? n.doubleValue() : defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final Function<Object, T> read;
        private T value;

        ConfigValue(String path, Function<Object, T> read) {
            this.path = path;
            this.read = read;
            this.value = read.apply(null);
        }

        void load(UnmodifiableConfig config) {
            value = read.apply(config.get(path));
        }

        /**
         * Before any config is loaded, this stub returns the default, while NeoForge throws
         * IllegalStateException.
         */
        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Function<Object, Boolean> read) {
            super(path, read);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Function<Object, Double> read) {
            super(path, read);
        }
    }
}
