// Stand-in for the Paper server API.
package org.bukkit;

public enum Material {
    PAPER, BOOK, FEATHER, TNT, BARRIER;

    /**
     * Only exact names match, case ignored; Bukkit also strips a namespace.
     */
    public static Material matchMaterial(String name) {
        for (Material m : values()) if (m.name().equalsIgnoreCase(name)) return m;
        return null;
    }
}
