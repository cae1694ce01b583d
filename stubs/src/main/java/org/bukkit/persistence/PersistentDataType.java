// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit.persistence;

public final class PersistentDataType<T> {
    public static final PersistentDataType<Double> DOUBLE = new PersistentDataType<>();
}
