// Stand-in for a Minecraft server, not the real thing: it loads the plug-in by its plugin.yml, enables it
// and fires a player death for each argument, KILLER:VICTIM or a bare VICTIM.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.loadPlugin(new File("plugins"));
        for (String arg : args) {
            server.death(arg);
        }
        for (Player player : server.players.values()) {
            StringBuilder line = new StringBuilder(player.getName() + ":");
            for (Attribute attribute : Attribute.values()) {
                line.append(String.format(" %s=%.4f", attribute, player.getAttribute(attribute).getValue()));
            }
            System.out.println(line + " stored " + player.getPersistentDataContainer());
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The player of that name, made on first mention. */
    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public JavaPlugin loadPlugin(File pluginsDir) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        FileConfiguration description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = FileConfiguration.loadConfiguration(in);
        }
        String name = description.getString("name", null);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main", null))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsDir, name));
        plugin.onEnable();
        return plugin;
    }

    /** KILLER:VICTIM: KILLER kills VICTIM; a bare VICTIM dies with no killer. */
    public void death(String arg) {
        String[] names = arg.split(":");
        Player victim = player(names[names.length - 1]);
        victim.setKiller(names.length > 1 ? player(names[0]) : null);
        System.out.println("> " + arg);
        pluginManager.callEvent(new PlayerDeathEvent(victim));
    }
}
