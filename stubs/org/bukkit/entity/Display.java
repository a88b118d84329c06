// Stand-in for Paper's API; how a display looks is left to the client, so its settings are not kept.
package org.bukkit.entity;

import org.bukkit.util.Transformation;

public abstract class Display extends Entity {
    public void setBrightness(Brightness brightness) {}
    public void setViewRange(float viewRange) {}
    public void setShadowRadius(float shadowRadius) {}
    public void setShadowStrength(float shadowStrength) {}
    public void setTransformation(Transformation transformation) {}
    public void setBillboard(Billboard billboard) {}

    public record Brightness(int blockLight, int skyLight) {
    }

    public enum Billboard { CENTER }
}
