package com.ixribex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Listens for {@link PlayerDeathEvent}s and steals a random enabled attribute
 * from the victim, giving it to the killer.
 */
public class PlayerKillListener implements Listener {

    private final IxriBexPlugin plugin;

    public PlayerKillListener(IxriBexPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR runs after all other priorities, so this sees the death after other listeners have
     * handled it.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        // This is null when no player caused the death, for example a fall or a mob.
        Player killer = victim.getKiller();
        if (killer == null) {
            return; // not a player-vs-player death
        }
        if (killer.equals(victim)) {
            return; // suicides don't count
        }
        if (killer.getAttribute(Attribute.GENERIC_MAX_HEALTH) == null) {
            // safety — player is somehow missing basic attributes
            return;
        }

        StealAttribute chosen = pickRandomAttribute();
        if (chosen == null) {
            return;
        }

        double stealPercent = plugin.getStealPercent();
        double minCap = plugin.getMinCap();

        // Read current values
        double victimCurrent = plugin.getAttributeManager().getModifier(victim, chosen);
        double victimProjected = victimCurrent - stealPercent;

        // A victim already at the floor loses nothing; otherwise the steal stops at the floor.
        boolean victimAtCap = victimCurrent <= minCap;
        // With stealPercent 0.10 and minCap -0.20, a victim at 0.05 goes to -0.05 and loses 0.10,
        // while a victim at -0.15 stops at -0.20 and loses only 0.05.
        double victimNew = victimAtCap ? victimCurrent : Math.max(victimProjected, minCap);
        double actuallyStolen = victimCurrent - victimNew;

        // Apply changes — setModifier clamps again.
        plugin.getAttributeManager().setModifier(victim, chosen, victimNew);
        // The killer gains only what the victim actually lost. Any gain past maxCap is dropped by
        // the clamp.
        if (actuallyStolen > 0) {
            plugin.getAttributeManager().addModifier(killer, chosen, actuallyStolen);
        }

        // Notifications — use the killer's stored percent and the victim's new percent for display.
        String percentStr = Integer.toString((int) Math.round(actuallyStolen * 100));
        // This is read after the add, so the message shows the value after the clamp.
        String killerModStr = formatPercent(plugin.getAttributeManager().getModifier(killer, chosen));
        String victimModStr = formatPercent(victimNew);

        if (victimAtCap) {
            killer.sendMessage(plugin.formatMessage(plugin.getConfig().getString("messages.killer-at-cap", ""), killer, victim, chosen, percentStr, killerModStr, victimModStr));
            victim.sendMessage(plugin.formatMessage(plugin.getConfig().getString("messages.victim-at-cap", ""), killer, victim, chosen, percentStr, killerModStr, victimModStr));
        } else {
            killer.sendMessage(plugin.formatMessage(plugin.getConfig().getString("messages.killer", ""), killer, victim, chosen, percentStr, killerModStr, victimModStr));
            victim.sendMessage(plugin.formatMessage(plugin.getConfig().getString("messages.victim", ""), killer, victim, chosen, percentStr, killerModStr, victimModStr));
        }
    }

    private StealAttribute pickRandomAttribute() {
        List<String> enabledIds = plugin.getConfig().getStringList("enabled-attributes");
        // An empty list makes every attribute eligible. A list with only unknown ids gives null,
        // and no steal happens.
        if (enabledIds.isEmpty()) {
            StealAttribute[] all = StealAttribute.values();
            return all[ThreadLocalRandom.current().nextInt(all.length)];
        }
        List<StealAttribute> enabled = new ArrayList<>();
        for (String id : enabledIds) {
            StealAttribute attr = StealAttribute.byId(id);
            if (attr != null) enabled.add(attr);
        }
        if (enabled.isEmpty()) {
            return null;
        }
        return enabled.get(ThreadLocalRandom.current().nextInt(enabled.size()));
    }

    /**
     * Format a fractional modifier (e.g. {@code 0.10}) as a change percent (e.g. {@code +10%}).
     * Renders 0.00 as "+0%".
     */
    static String formatPercent(double value) {
        // Rounding is half-up: -0.125 gives -12 and shows "-12%" in dark red, while 0.004 rounds
        // to 0 and shows "+0%" in gray.
        int percent = (int) Math.round(value * 100.0);
        String sign = percent >= 0 ? "+" : "";
        ChatColor color = percent > 0 ? ChatColor.GREEN
                : percent < 0 ? ChatColor.DARK_RED : ChatColor.GRAY;
        return color + sign + percent + "%";
    }
}
