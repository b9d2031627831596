// Stands in for Minecraft's pack types: client assets or server data.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets"), SERVER_DATA("data");

    final String directory;

    PackType(String directory) {
        this.directory = directory;
    }
}
