// Stand-in for the Minecraft server's Bukkit API, not the real thing.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), DARK_RED('4'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
