// Stand-in for Paper's API.
package org.bukkit.util;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Accessors are translation() etc., unlike Paper's getTranslation().
 */
public record Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
}
