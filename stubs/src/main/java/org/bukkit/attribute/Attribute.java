// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MOVEMENT_SPEED(0.1), GENERIC_ATTACK_DAMAGE(1.0), GENERIC_JUMP_STRENGTH(0.42), GENERIC_MAX_HEALTH(20.0);

    final double base;

    Attribute(double base) {
        this.base = base;
    }
}
