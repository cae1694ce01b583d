package com.ixribex;

import java.util.Objects;

import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Tracks each player's accumulated attribute modifiers (stored via the player's
 * persistent data container) and applies them to Bukkit's attribute system.
 *
 * <p>Modifiers are applied as {@link AttributeModifier.Operation#MULTIPLY_SCALAR_1}
 * with a value in the range {@code [minCap, maxCap]}. A MULTIPLY_SCALAR_1 modifier
 * with value {@code +0.10} means "this attribute is multiplied by {@code 1 + 0.10 = 1.10}".</p>
 *
 * <p>Each modifier is keyed per attribute so repeated kills don't stack duplicate
 * modifiers; when a player's steal value changes, the previous modifier is removed
 * and a fresh one is added with the new value.</p>
 */
public class AttributeManager {

    private final IxriBexPlugin plugin;

    public AttributeManager(IxriBexPlugin plugin) {
        this.plugin = plugin;
    }

    /** Returns the player's current accumulated percent for an attribute (e.g. {@code 0.10} = +10%). */
    public double getModifier(Player player, StealAttribute attr) {
        Objects.requireNonNull(player, "player");
        Objects.requireNonNull(attr, "attr");
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        return pdc.getOrDefault(attr.getStorageKey(), PersistentDataType.DOUBLE, 0.0);
    }

    /** Sets the stored percent for an attribute and reapplies the modifier to Bukkit. */
    public void setModifier(Player player, StealAttribute attr, double value) {
        Objects.requireNonNull(player, "player");
        Objects.requireNonNull(attr, "attr");
        // Caps come from the plugin, so a stored value never leaves [minCap, maxCap]. With caps
        // -0.5 and 0.5, a value of 0.7 is stored as 0.5.
        double clamped = clamp(value, plugin.getMinCap(), plugin.getMaxCap());
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        pdc.set(attr.getStorageKey(), PersistentDataType.DOUBLE, clamped);
        // Store first, because applyModifier reads the value back from the container rather than
        // taking it as an argument.
        applyModifier(player, attr);
    }

    /** Adds {@code delta} to the stored percent and reapplies. Clamps to cap. */
    public void addModifier(Player player, StealAttribute attr, double delta) {
        // Any part of delta that passes a cap is dropped by the clamp in setModifier, not carried
        // over.
        double current = getModifier(player, attr);
        setModifier(player, attr, current + delta);
    }

    /** Reapplies the stored modifier for a single attribute to the player's Bukkit state. */
    public void applyModifier(Player player, StealAttribute attr) {
        // If the player lacks this attribute, the stored value stays but nothing is applied.
        AttributeInstance instance = player.getAttribute(attr.getAttribute());
        if (instance == null) {
            plugin.getLogger().warning("Attribute " + attr.getAttribute() + " is not available on player " + player.getName() + " — skipping apply for " + attr.getId());
            return;
        }

        // Remove any prior instance of our modifier (by key) before re-adding
        for (AttributeModifier existing : instance.getModifiers()) {
            if (existing.getKey().equals(attr.getModifierKey())) {
                instance.removeModifier(existing);
            }
        }

        double value = getModifier(player, attr);
        // The removal above must come before this return, so that a value reset to zero also
        // clears the old modifier.
        if (value == 0.0) {
            return; // no modifier to apply
        }

        AttributeModifier mod = new AttributeModifier(
                attr.getModifierKey(),
                value,
                AttributeModifier.Operation.MULTIPLY_SCALAR_1
        );
        instance.addModifier(mod);
    }

    /** Reapplies all three modifiers for a player. */
    public void applyAll(Player player) {
        for (StealAttribute attr : StealAttribute.values()) {
            applyModifier(player, attr);
        }
    }

    /** Resets all modifiers + stored values for a player. */
    public void resetAll(Player player) {
        // Clears both the stored value and the live modifier. applyModifier is not called, so
        // nothing is re-added.
        for (StealAttribute attr : StealAttribute.values()) {
            PersistentDataContainer pdc = player.getPersistentDataContainer();
            pdc.remove(attr.getStorageKey());
            AttributeInstance instance = player.getAttribute(attr.getAttribute());
            if (instance != null) {
                for (AttributeModifier existing : instance.getModifiers()) {
                    if (existing.getKey().equals(attr.getModifierKey())) {
                        instance.removeModifier(existing);
                    }
                }
            }
        }
    }

    /**
     * NaN makes both comparisons false, so it is returned unchanged.
     */
    private static double clamp(double value, double min, double max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
}
