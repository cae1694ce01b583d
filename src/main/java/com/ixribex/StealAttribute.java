package com.ixribex;

import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;

/**
 * The set of attributes the plugin knows how to steal. Each entry ties together:
 * <ul>
 *   <li>the Bukkit {@link Attribute} it operates on</li>
 *   <li>a friendly display name</li>
 *   <li>the {@link NamespacedKey} used to tag the plugin's attribute modifiers
 *       so we don't stack duplicates each kill</li>
 *   <li>the {@link NamespacedKey} used to persist how much the player has been
 *       modified (stored in the player's persistent data container)</li>
 * </ul>
 */
public enum StealAttribute {
    /**
     * Ids must be lowercase with no surrounding spaces, because byId compares them against trimmed,
     * lowercased input.
     */
    SPEED(Attribute.GENERIC_MOVEMENT_SPEED, "speed", "Movement Speed"),
    DAMAGE(Attribute.GENERIC_ATTACK_DAMAGE, "damage", "Attack Damage"),
    JUMP(Attribute.GENERIC_JUMP_STRENGTH, "jump", "Jump Height");

    private final Attribute attribute;
    private final String id;
    private final String displayName;
    private final NamespacedKey modifierKey;
    private final NamespacedKey storageKey;

    StealAttribute(Attribute attribute, String id, String displayName) {
        this.attribute = attribute;
        this.id = id;
        this.displayName = displayName;
        // Both keys are built from id, so renaming an id leaves stored values and applied
        // modifiers under the old keys unread. The "_mod" and "_stored" suffixes keep the two keys
        // distinct.
        this.modifierKey = new NamespacedKey("ixribex", id + "_mod");
        this.storageKey = new NamespacedKey("ixribex", id + "_stored");
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public NamespacedKey getModifierKey() {
        return modifierKey;
    }

    public NamespacedKey getStorageKey() {
        return storageKey;
    }

    public static StealAttribute byId(String id) {
        if (id == null) return null;
        // For example, " Speed " matches SPEED. Null or unknown ids return null.
        String normalized = id.trim().toLowerCase();
        for (StealAttribute attr : values()) {
            if (attr.id.equals(normalized)) {
                return attr;
            }
        }
        return null;
    }
}
