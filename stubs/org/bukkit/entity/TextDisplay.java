// Stand-in for Paper's API.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public class TextDisplay extends Display {
    private Component text = Component.empty();

    public void text(Component text) { this.text = text; }
    /**
     * These three settings are dropped, while Paper keeps them.
     */
    public void setSeeThrough(boolean seeThrough) {}
    public void setDefaultBackground(boolean defaultBackground) {}
    public void setShadowed(boolean shadowed) {}

    @Override
    public String toString() {
        return "TextDisplay \"" + ((TextComponent) text).content() + "\" " + text.color().asHexString() + " at " + location;
    }
}
