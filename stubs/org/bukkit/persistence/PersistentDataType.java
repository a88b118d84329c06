// Stand-in for Paper's API.
package org.bukkit.persistence;

public final class PersistentDataType<P, C> {
    /**
     * Bukkit has many more types.
     */
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);
    public static final PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>(Byte.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) { this.complexType = complexType; }

    public Class<C> getComplexType() { return complexType; }
}
