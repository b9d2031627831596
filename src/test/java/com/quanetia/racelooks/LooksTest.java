/*
 * Checks how the client reload listener maps races to looks from looks.json. A temp folder serves
 * as a resource pack laid over the mod's own resources. Looks.of gives null for a race whose look
 * is missing, empty, or only an air variant, and null for every race when the file is broken or
 * absent. An airborne player gets the air look, except while a race preview is set.
 */
package com.quanetia.racelooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quanetia.TestGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LooksTest {
    @TempDir
    Path pack;

    private void write(String json) throws IOException {
        // Same path as the mod's own file, so a pack later in the list replaces it rather than
        // merging with it.
        Path file = pack.resolve("assets/quanetia_racelooks/looks.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    void racesMapToTheirLooksThroughTheReloadListener() throws IOException {
        write("""
                {"looks": {"winged": {"wings": "fairy"}, "empty": {}, "only_air": {"air": "winged"}},
                 "races": {"tensura:fairy": "winged", "tensura:ghost": "missing", "tensura:human": "empty",
                           "tensura:sylph": "only_air"}}""");
        // The temp pack comes last in the list, so its file wins.
        TestGame.reload(Path.of("src/main/resources"), pack);
        assertEquals("fairy", Looks.of(TestGame.player("tensura:fairy")).wings());
        // ghost names a look the file lacks, human an empty look, and sylph a look with only an
        // air entry; each gives null for a grounded player.
        assertNull(Looks.of(TestGame.player("tensura:ghost")));
        assertNull(Looks.of(TestGame.player("tensura:human")));
        assertNull(Looks.of(TestGame.player("tensura:sylph")));
        // The pack replaced the mod's own file, so its races are bare.
        assertNull(Looks.of(TestGame.player("tensura:ogre")));
    }

    @Test
    void theShippedFileLoadsAndABrokenOrMissingFileGivesBareRaces() throws IOException {
        TestGame.reload(Path.of("src/main/resources"));
        assertEquals(3, Looks.of(TestGame.player("tensura:ogre")).cubes().size());
        // Truncated JSON still shadows the shipped file, so the ogre gets no look rather than the
        // shipped one.
        write("{\"looks\": ");
        TestGame.reload(Path.of("src/main/resources"), pack);
        assertNull(Looks.of(TestGame.player("tensura:ogre")));
        TestGame.reload(Path.of("src/main/resources"));
        // Reloading with no packs finds no file and clears the looks loaded before.
        TestGame.reload();
        assertNull(Looks.of(TestGame.player("tensura:ogre")));
    }

    @Test
    void airbornePlayersWearTheAirLookButNotInAPreview() {
        TestGame.reload(Path.of("src/main/resources"));
        var harpy = TestGame.player("tensura:harpy");
        assertEquals("harpy", Looks.of(harpy).key());
        harpy.setOnGround(false);
        // Leaving the ground switches to the look named by the air entry.
        assertEquals("harpy_flight", Looks.of(harpy).key());
        Minecraft.getInstance().player = harpy;
        // With this player as the client player and a preview race set, the airborne harpy shows
        // the ground look.
        Looks.previewRace = ResourceLocation.parse("tensura:harpy");
        try {
            assertEquals("harpy", Looks.of(harpy).key());
        } finally {
            // Both are static state, so they are cleared in finally to keep them from leaking into
            // other cases.
            Looks.previewRace = null;
            Minecraft.getInstance().player = null;
        }
    }
}
