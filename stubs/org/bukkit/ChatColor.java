// Stand-in for Paper's API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only these colours exist in this stub; Bukkit has all sixteen plus the formatting codes.
     */
    DARK_GREEN('2'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
