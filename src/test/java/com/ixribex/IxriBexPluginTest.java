/*
 * Runs the plug-in in the stub Server and feeds it deaths as KILLER:VICTIM strings. enable writes
 * an edited copy of the default config.yml into a fresh temporary plugins folder before loading,
 * so the plug-in reads those numbers. The tests then check the fraction AttributeManager stores,
 * the live attribute value and the chat lines each stub Player keeps. The default config takes 10%
 * per kill.
 */
package com.ixribex;

import static com.ixribex.StealAttribute.DAMAGE;
import static com.ixribex.StealAttribute.SPEED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in as the stand-in server does and fires deaths through its plugin manager. */
class IxriBexPluginTest {

    @TempDir
    Path plugins;
    private Server server;
    private IxriBexPlugin plugin;
    private Player alex;
    private Player steve;

    /** Enables the plug-in in a new server; pairs of key and value replace lines of the default config. */
    private void enable(String... edits) throws Exception {
        if (edits.length > 0) {
            String config = Files.readString(Path.of("src/main/resources/config.yml"));
            for (int i = 0; i < edits.length; i += 2) {
                // Replaces the whole line that starts with the key; edits must come in pairs, or
                // edits[i + 1] throws.
                config = config.replaceAll("(?m)^" + edits[i] + ":.*", edits[i] + ": " + edits[i + 1]);
            }
            // The folder name must match the name in plugin.yml, since loadPlugin puts the data
            // folder there and saveDefaultConfig keeps a file that already exists.
            Files.createDirectories(plugins.resolve("IxriBex"));
            Files.writeString(plugins.resolve("IxriBex/config.yml"), config);
        }
        // A new server gives new players, with no messages or stored values, even within one test.
        server = new Server();
        plugin = (IxriBexPlugin) server.loadPlugin(plugins.toFile());
        alex = server.player("Alex");
        steve = server.player("Steve");
    }

    private double mod(Player player, StealAttribute attr) {
        return plugin.getAttributeManager().getModifier(player, attr);
    }

    private AttributeInstance live(Player player, StealAttribute attr) {
        return player.getAttribute(attr.getAttribute());
    }

    @Test
    void startSavesConfigAndListensForKills() throws Exception {
        enable();
        assertTrue(Files.exists(plugins.resolve("IxriBex/config.yml")));
        server.death("Alex:Steve");
        assertEquals(1, steve.messages.size());
    }

    @Test
    void killMovesStealPercentAndTellsBoth() throws Exception {
        enable();
        server.death("Alex:Steve");
        // The attribute a kill takes is not fixed, so this finds the one Steve lost; get throws if
        // none changed.
        StealAttribute attr = Arrays.stream(StealAttribute.values()).filter(a -> mod(steve, a) != 0).findAny().get();
        assertEquals(-0.1, mod(steve, attr), 1e-9);
        assertEquals(0.1, mod(alex, attr), 1e-9);
        // Both players share one base value, so one multiplying modifier each gives a ratio of 1.1
        // / 0.9.
        assertEquals(1.1 / 0.9, live(alex, attr).getValue() / live(steve, attr).getValue(), 1e-9);
        String name = attr.getDisplayName();
        assertEquals(List.of("You stole 10% " + name + " from Steve! Your " + name + ": " + ChatColor.GREEN + "+10%"), alex.messages);
        assertEquals(List.of("Alex stole 10% " + name + " from you! Your " + name + ": " + ChatColor.DARK_RED + "-10%"), steve.messages);
    }

    @Test
    void capsStopTheVictimAtTheFloorAndTheKillerAtTheCeiling() throws Exception {
        // Trace: kill one moves Steve to -0.1 and Alex to 0.1; kill two takes only 5% before Steve
        // reaches the -0.15 floor; kill three takes nothing; Alex then kills a fresh Zed and stops
        // at the 0.2 ceiling, not 0.25.
        enable("enabled-attributes", "[speed]", "min-cap", "-0.15", "max-cap", "0.2");
        server.death("Alex:Steve");
        server.death("Alex:Steve");
        server.death("Alex:Steve");
        assertEquals(-0.15, mod(steve, SPEED), 1e-9);
        assertEquals(0.15, mod(alex, SPEED), 1e-9);
        assertTrue(alex.messages.get(1).startsWith("You stole 5% "));
        assertEquals("Steve has no Movement Speed left to steal.", alex.messages.get(2));
        assertTrue(steve.messages.get(2).startsWith("Alex killed you, but"));
        server.death("Alex:Zed");
        assertEquals(0.2, mod(alex, SPEED), 1e-9);
    }

    @Test
    void deathsWithoutAKillerAndSuicidesChangeNothing() throws Exception {
        enable();
        server.death("Steve");
        server.death("Alex:Alex");
        for (StealAttribute attr : StealAttribute.values()) {
            assertEquals(0.0, Math.abs(mod(alex, attr)) + Math.abs(mod(steve, attr)));
        }
        assertEquals(List.of(), alex.messages);
        assertEquals(List.of(), steve.messages);
    }

    @Test
    void enabledAttributesLimitTheChoice() throws Exception {
        // Padding and capitals are expected not to matter; an unknown name leaves nothing to
        // steal, and an empty list still lets a kill take 10%.
        enable("enabled-attributes", "[' Speed ']");
        server.death("Alex:Steve");
        assertEquals(-0.1, mod(steve, SPEED), 1e-9);
        enable("enabled-attributes", "[fly]");
        server.death("Alex:Steve");
        assertEquals(List.of(), steve.messages);
        enable("enabled-attributes", "[]");
        server.death("Alex:Steve");
        assertEquals(-0.1, Arrays.stream(StealAttribute.values()).mapToDouble(a -> mod(steve, a)).sum(), 1e-9);
    }

    @Test
    void attributeManagerReappliesWithoutStackingAndResets() throws Exception {
        enable();
        AttributeManager manager = plugin.getAttributeManager();
        // Applying twice must still leave one live modifier.
        manager.setModifier(alex, SPEED, 0.2);
        manager.applyModifier(alex, SPEED);
        assertEquals(1, live(alex, SPEED).getModifiers().size());
        // getModifiers returns a copy, so removing while iterating works; applyAll then rebuilds
        // from the stored 0.2: a base of 0.1 times 1.2 is 0.12.
        live(alex, SPEED).getModifiers().forEach(live(alex, SPEED)::removeModifier);
        manager.applyAll(alex);
        assertEquals(0.12, live(alex, SPEED).getValue(), 1e-9);
        // Zero is expected to drop the live modifier, and resetAll to clear both the stored and
        // the live values.
        manager.setModifier(alex, SPEED, 0.0);
        assertEquals(List.of(), live(alex, SPEED).getModifiers());
        manager.setModifier(alex, DAMAGE, 0.2);
        manager.resetAll(alex);
        assertEquals(0.0, mod(alex, DAMAGE));
        assertEquals(List.of(), live(alex, DAMAGE).getModifiers());
    }

    @Test
    void formatPercentShowsSignRoundingAndColour() {
        // -0.125 shows as -12%, and 0.004 rounds to +0% in gray.
        assertEquals(ChatColor.GREEN + "+10%", PlayerKillListener.formatPercent(0.10));
        assertEquals(ChatColor.DARK_RED + "-12%", PlayerKillListener.formatPercent(-0.125));
        assertEquals(ChatColor.GRAY + "+0%", PlayerKillListener.formatPercent(0.004));
    }
}
