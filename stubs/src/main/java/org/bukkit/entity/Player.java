// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Unlike Bukkit, where Player is an interface, this stub is a class and keeps each sent message in
 * a public list.
 */
public class Player {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Player killer;

    public Player(String name) {
        this.name = name;
        for (Attribute attribute : Attribute.values()) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
    }

    public String getName() {
        return name;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /** Prints the message as the player's chat, and keeps it. */
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
