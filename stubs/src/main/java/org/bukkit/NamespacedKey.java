// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
