package com.ixribex;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml: the server creates it and enables it. The numbers
 * and messages come from config.yml in the plug-in's data folder.
 */
public class IxriBexPlugin extends JavaPlugin {

    private AttributeManager attributeManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        attributeManager = new AttributeManager(this);
        getServer().getPluginManager().registerEvents(new PlayerKillListener(this), this);
    }

    public AttributeManager getAttributeManager() {
        return attributeManager;
    }

    public double getStealPercent() {
        return getConfig().getDouble("steal-percent");
    }

    public double getMinCap() {
        return getConfig().getDouble("min-cap");
    }

    public double getMaxCap() {
        return getConfig().getDouble("max-cap");
    }

    /** Fills the placeholders of a message template from config.yml. */
    public String formatMessage(String template, Player killer, Player victim, StealAttribute attr,
                                String percent, String killerModifier, String victimModifier) {
        return template.replace("{killer}", killer.getName())
                .replace("{victim}", victim.getName())
                .replace("{attribute}", attr.getDisplayName())
                .replace("{percent}", percent)
                .replace("{killer_modifier}", killerModifier)
                .replace("{victim_modifier}", victimModifier);
    }
}
