// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;

public record AttributeModifier(NamespacedKey key, double amount, Operation operation) {
    public NamespacedKey getKey() {
        return key;
    }

    public enum Operation {
        MULTIPLY_SCALAR_1
    }
}
