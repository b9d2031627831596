package com.quanetia.racelooks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.player.Player;

/** Looks loaded from looks.json, and which race wears which look. */
public final class Looks extends SimplePreparableReloadListener<JsonObject> {
    public static final Looks INSTANCE = new Looks();
    public static final ResourceLocation FILE = ResourceLocation.fromNamespaceAndPath(RaceLooks.MODID, "looks.json");
    /** Texture used by cubes that name none of their own. */
    public static final ResourceLocation WHITE = ResourceLocation.fromNamespaceAndPath(RaceLooks.MODID, "textures/part/white.png");

    /** Which body part a cube is attached to. */
    public enum Attach { HEAD, BODY, RIGHT_ARM, LEFT_ARM }

    /** One baked cube of a look. */
    public record Cube(Attach attach, ModelPart part, ResourceLocation texture,
                       /** The cube's own colour, 0xRRGGBB; unused when {@code colourOf} is set. */
                       int rgb,
                       /** Where the cube takes its colour from instead of {@code rgb}; null uses {@code rgb}. */
                       String colourOf,
                       /** How strongly that colour applies. */
                       float factor,
                       /** True for body cubes anchored at or below y = 8. */
                       boolean lowerBody) {}

    /** A colour tint and how strongly it applies. */
    public record Tint(int r, int g, int b, float strength) {}

    /** Particle kinds a look emits, and how often. */
    public record Particles(List<String> kinds, float rate) {}

    /** One look's slots; null slots are the bare race underneath. */
    public record Look(String key, Tint tint, String body, String slimeColor,
                       List<Cube> cubes, /** Key of the look worn while airborne. */
                       String air,
                       String tail,
                       String wings, /** Transparency; 1 is opaque. */
                       float alpha,
                       Particles particles) {
        /**
         * Alpha of 1 or more counts as opaque. A look whose only slot is air counts as empty.
         */
        public boolean isEmpty() {
            return tint == null && body == null && tail == null && wings == null && alpha >= 1 && particles == null && cubes.isEmpty();
        }
    }

    /** While set, the local player is shown with this race's look instead of their own. */
    public static volatile ResourceLocation previewRace;

    public static boolean vanillaPortrait;

    public static float bodyAlpha = 1;

    private Map<ResourceLocation, Look> byRace = Map.of();
    /** Every look, by key - used to find a look's airborne variant. */
    private Map<String, Look> byKey = Map.of();

    @Override
    protected JsonObject prepare(ResourceManager m, ProfilerFiller p) {
        return m.getResource(FILE).map(res -> {
            // A missing, unreadable or malformed file yields an empty object, meaning no looks and
            // no races.
            try (Reader r = res.openAsReader()) { return JsonParser.parseReader(r).getAsJsonObject(); }
            catch (Exception e) { return new JsonObject(); }
        }).orElseGet(JsonObject::new);
    }

    @Override
    protected void apply(JsonObject json, ResourceManager m, ProfilerFiller p) {
        Map<String, Look> looks = new HashMap<>();
        // A missing "looks" or "races" section is treated as empty.
        JsonObject lj = json.has("looks") ? json.getAsJsonObject("looks") : new JsonObject();
        for (String key : lj.keySet()) looks.put(key, parseLook(key, lj.getAsJsonObject(key)));

        Map<ResourceLocation, Look> races = new HashMap<>();
        JsonObject rj = json.has("races") ? json.getAsJsonObject("races") : new JsonObject();
        for (String id : rj.keySet()) {
            Look look = looks.get(rj.get(id).getAsString());
            // Races naming an unknown look, or an empty one, get no entry and show as the bare
            // race.
            if (look != null && !look.isEmpty()) races.put(ResourceLocation.parse(id), look);
        }
        byRace = races;
        // This holds every look, empty ones included, so an air variant may be any key in the
        // file. Both maps are swapped in whole and never mutated, so readers see either the old
        // set or the new one.
        byKey = Map.copyOf(looks);
        // The clear runs only after both new maps are in place.
        SkinTint.clear();
    }

    private static Look parseLook(String key, JsonObject o) {
        Tint tint = null;
        if (o.has("tint")) {
            JsonObject t = o.getAsJsonObject("tint");
            JsonArray c = t.getAsJsonArray("rgb");
            // A tint needs at least three rgb entries and a strength.
            tint = new Tint(c.get(0).getAsInt(), c.get(1).getAsInt(),
                c.get(2).getAsInt(), t.get("strength").getAsFloat());
        }
        String body = o.has("body") ? o.get("body").getAsString() : null;
        String slime = o.has("slime_color") ? o.get("slime_color").getAsString() : null;
        List<Cube> cubes = new ArrayList<>();
        if (o.has("cubes")) for (JsonElement e : o.getAsJsonArray("cubes")) cubes.add(parseCube(e.getAsJsonObject()));
        String air = o.has("air") ? o.get("air").getAsString() : null;
        String tail = o.has("tail") ? o.get("tail").getAsString() : null;
        String wings = o.has("wings") ? o.get("wings").getAsString() : null;
        // A missing alpha means fully opaque.
        float alpha = o.has("alpha") ? o.get("alpha").getAsFloat() : 1;
        Particles particles = null;
        if (o.has("particles")) {
            JsonObject p = o.getAsJsonObject("particles");
            List<String> kinds = new ArrayList<>();
            for (JsonElement k : p.getAsJsonArray("kinds")) kinds.add(k.getAsString());
            particles = new Particles(List.copyOf(kinds), p.get("rate").getAsFloat());
        }
        return new Look(key, tint, body, slime, List.copyOf(cubes), air, tail, wings, alpha, particles);
    }

    private static float f(JsonArray a, int i) { return a.get(i).getAsFloat(); }

    /** Bakes one cube, nested under its optional chain of posed parents. */
    private static Cube parseCube(JsonObject c) {
        // The attach name is case-insensitive: "right_arm" gives RIGHT_ARM.
        Attach attach = Attach.valueOf(c.get("attach").getAsString().toUpperCase(Locale.ROOT));

        JsonArray from = c.getAsJsonArray("from"), size = c.getAsJsonArray("size");
        ResourceLocation tex = WHITE;
        // Without a texture the cube uses WHITE at 128x128 with UV 0,0. With one, tex_size and uv
        // must both be given.
        int texW = 128, texH = 128, u = 0, v = 0;
        if (c.has("texture")) {
            tex = ResourceLocation.parse(c.get("texture").getAsString());
            JsonArray ts = c.getAsJsonArray("tex_size");
            texW = ts.get(0).getAsInt(); texH = ts.get(1).getAsInt();
            JsonArray uv = c.getAsJsonArray("uv");
            u = uv.get(0).getAsInt(); v = uv.get(1).getAsInt();
        }

        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parent = mesh.getRoot();
        JsonArray chain = c.has("chain") ? c.getAsJsonArray("chain") : new JsonArray();
        for (int i = 0; i < chain.size(); i++) {
            JsonArray ch = chain.get(i).getAsJsonArray();
            // Each chain entry: offset x, y, z, then rotation x, y, z in degrees.
            parent = parent.addOrReplaceChild("c" + i, CubeListBuilder.create(),
                PartPose.offsetAndRotation(f(ch, 0), f(ch, 1), f(ch, 2),
                    (float) Math.toRadians(f(ch, 3)), (float) Math.toRadians(f(ch, 4)), (float) Math.toRadians(f(ch, 5))));
        }
        // The box hangs under the last chain link, or under the root when there is no chain.
        parent.addOrReplaceChild("box", CubeListBuilder.create().texOffs(u, v)
            .addBox(f(from, 0), f(from, 1), f(from, 2), f(size, 0), f(size, 1), f(size, 2)), PartPose.ZERO);

        ModelPart root = LayerDefinition.create(mesh, texW, texH).bakeRoot();
        int rgb = 0xFFFFFF;
        String of = null;
        float factor = 1;
        if (c.has("color")) {
            JsonObject col = c.getAsJsonObject("color");
            if (col.has("rgb")) {
                JsonArray a = col.getAsJsonArray("rgb");
                // Packs the channels into 0xRRGGBB: [255, 128, 0] gives 0xFF8000.
                rgb = (a.get(0).getAsInt() << 16) | (a.get(1).getAsInt() << 8) | a.get(2).getAsInt();
            } else {
                // Without rgb, both "of" and "factor" must be present.
                of = col.get("of").getAsString();
                factor = col.get("factor").getAsFloat();
            }
        }
        /* The anchor height is the first chain link's y, or the box's vertical
         * centre when there is no chain. */
        float anchorY = chain.size() > 0 ? f(chain.get(0).getAsJsonArray(), 1) : f(from, 1) + f(size, 1) / 2F;
        // For example, a chainless box from y 6 with height 4 has its centre at 8, so a BODY cube
        // counts as lower body.
        return new Cube(attach, root, tex, rgb, of, factor, attach == Attach.BODY && anchorY >= 8);
    }

    /** The look a player wears now, or null if their race has none or can't be read. */
    public static Look of(Player player) {
        ResourceLocation race = null;
        ResourceLocation preview = previewRace;
        // The preview race replaces only the local player's race. Every other player still uses
        // their real one.
        if (preview != null && player == Minecraft.getInstance().player) race = preview;
        else try {
            race = RaceAPI.getRaceFrom(player)
                .getRace().map(ManasRaceInstance::getRaceId).orElse(null);
        } catch (Throwable ignored) { return null; }
        Look look = race == null ? null : INSTANCE.byRace.get(race);
        /* Airborne players wear the look's air variant, except the local player in a preview. */
        if (look != null && look.air() != null && (preview == null || player != Minecraft.getInstance().player) &&
            !player.onGround() && !player.isPassenger() && !player.isInWater()) {
            Look air = INSTANCE.byKey.get(look.air());
            if (air != null) return air;
        }
        return look;
    }

    /**
     * The cast selects the Player overload; without it this method would call itself.
     */
    public static Look of(AbstractClientPlayer player) {
        return of((Player) player);
    }
}
