// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {
    private final double base;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeInstance(Attribute attribute) {
        this.base = attribute.base;
    }

    /** A copy, so that a caller may remove modifiers while it iterates. */
    public List<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers);
    }

    public void addModifier(AttributeModifier modifier) {
        modifiers.add(modifier);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier);
    }

    /** The live value: the base times (1 + amount) for each MULTIPLY_SCALAR_1 modifier. */
    public double getValue() {
        double value = base;
        for (AttributeModifier modifier : modifiers) {
            value *= 1 + modifier.amount();
        }
        return value;
    }
}
