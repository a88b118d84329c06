/*
 * Spawns a portal's markers: a ring of small glowing stained-glass block displays and a floating
 * name label, each tinted by the portal's tint. spawn finds the centre point for the portal's
 * face, places RING_SEGMENTS panes on a circle of RADIUS in the plane of that face, then adds the
 * label above. Every spawned entity is handed to portal.addVisual.
 */
package ru.peltevo.portalgunsf;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.TextDisplay;
import org.bukkit.util.Transformation;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Creates the little display entities around a portal: a ring of glass pane
 * block displays and a text label.
 */
final class PortalVisual {

    /**
     * Twelve panes spaced evenly; RADIUS is the circle's radius in blocks from the centre.
     */
    private static final int RING_SEGMENTS = 12;
    private static final double RADIUS = 0.60d;

    private PortalVisual() {
    }

    static void spawn(PortalData portal) {
        Location center = center(portal);
        Material glass = materialFor(portal.tint);
        for (int i = 0; i < RING_SEGMENTS; i++) {
            // For i = 3 the angle is 2π·3/12 = π/2, so the offsets are cos·0.6 = 0 and sin·0.6 =
            // 0.6, the top of the ring on a side face.
            double angle = Math.PI * 2.0d * i / RING_SEGMENTS;
            Location pos = ringPoint(center, portal.blockFace, Math.cos(angle) * RADIUS, Math.sin(angle) * RADIUS);
            BlockDisplay display = pos.getWorld().spawn(pos, BlockDisplay.class);
            display.setBlock(glass.createBlockData());
            display.setBrightness(new Display.Brightness(15, 15));
            display.setViewRange(0.75f);
            display.setShadowRadius(0f);
            display.setShadowStrength(0f);
            // Zero translation and no rotation; only the uniform 0.18 scale shrinks each full
            // block to a small tile.
            display.setTransformation(new Transformation(
                    new Vector3f(),
                    new Quaternionf(),
                    new Vector3f(0.18f, 0.18f, 0.18f),
                    new Quaternionf()
            ));
            portal.addVisual(display);
        }

        // An UP centre already sits at y+1.02, so a smaller lift puts the label just above the
        // floor ring; side centres start at y+0.8.
        Location label = center.clone().add(0.0d, portal.blockFace == BlockFace.UP ? 0.35d : 0.85d, 0.0d);
        TextDisplay text = label.getWorld().spawn(label, TextDisplay.class);
        // The null check on second falls back to the " I" suffix when second is null or false.
        text.text(Component.text(portal.name + (Boolean.TRUE.equals(portal.second) ? "  II" : "  I"), textColor(portal.tint)));
        text.setBillboard(Display.Billboard.CENTER);
        text.setSeeThrough(true);
        text.setDefaultBackground(false);
        text.setShadowed(true);
        text.setViewRange(0.75f);
        portal.addVisual(text);
    }

    private static Location center(PortalData portal) {
        // The centre sits 0.02 from a block edge on the face's axis, so the ring hugs that face;
        // side faces use 0.8 for height.
        return switch (portal.blockFace) {
            case NORTH -> portal.location.clone().add(0.5d, 0.8d, 0.02d);
            case SOUTH -> portal.location.clone().add(0.5d, 0.8d, 0.98d);
            case EAST -> portal.location.clone().add(0.98d, 0.8d, 0.5d);
            case WEST -> portal.location.clone().add(0.02d, 0.8d, 0.5d);
            case UP -> portal.location.clone().add(0.5d, 1.02d, 0.5d);
            case DOWN -> portal.location.clone().add(0.5d, -0.02d, 0.5d);
            default -> portal.location.clone().add(0.5d, 0.8d, 0.5d);
        };
    }

    /**
     * Maps the two circle offsets onto the two axes lying in the face's plane.
     */
    private static Location ringPoint(Location center, BlockFace face, double horizontal, double vertical) {
        return switch (face) {
            case NORTH, SOUTH -> center.clone().add(horizontal, vertical, 0.0d);
            case EAST, WEST -> center.clone().add(0.0d, vertical, horizontal);
            case UP, DOWN -> center.clone().add(horizontal, 0.0d, vertical);
            default -> center;
        };
    }

    /**
     * Both tint switches share the same names and fall back to lime or green for any other tint; a
     * null tint throws.
     */
    private static Material materialFor(String tint) {
        return switch (tint) {
            case "BLUE" -> Material.BLUE_STAINED_GLASS_PANE;
            case "ORANGE" -> Material.ORANGE_STAINED_GLASS_PANE;
            case "PURPLE" -> Material.PURPLE_STAINED_GLASS_PANE;
            case "CYAN" -> Material.CYAN_STAINED_GLASS_PANE;
            case "RED" -> Material.RED_STAINED_GLASS_PANE;
            default -> Material.LIME_STAINED_GLASS_PANE;
        };
    }

    private static TextColor textColor(String tint) {
        return switch (tint) {
            case "BLUE" -> TextColor.color(0x5555FF);
            case "ORANGE" -> TextColor.color(0xFFAA00);
            case "PURPLE" -> TextColor.color(0xAA00AA);
            case "CYAN" -> TextColor.color(0x55FFFF);
            case "RED" -> TextColor.color(0xFF5555);
            default -> TextColor.color(0x55FF55);
        };
    }
}
