// Stands in for Minecraft's client-side player, with its skin.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    private final PlayerSkin skin;

    public AbstractClientPlayer(ClientLevel level, String name, PlayerSkin skin) {
        super(level, name);
        this.skin = skin;
    }

    /**
     * This stub returns the skin fixed at construction, while Minecraft looks it up from the
     * player's profile info.
     */
    public PlayerSkin getSkin() {
        return skin;
    }
}
