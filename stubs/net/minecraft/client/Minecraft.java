// Stands in for Minecraft's client: the player, level, camera, options and the managers the mods use.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public AbstractClientPlayer player;
    public ClientLevel level;
    public IntegratedServer singleplayerServer;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Always false in this stub, whereas Minecraft's client returns true while a local game is
     * paused.
     */
    public boolean isPaused() {
        return false;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }
}
