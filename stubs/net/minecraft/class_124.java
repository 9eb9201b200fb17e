package net.minecraft;

/**
 * Stand-in for Minecraft's text formatting: the colours the mod uses, by name.
 */
public enum class_124 {
    field_1054("yellow"),
    field_1065("gold");

    private final String colour;

    class_124(String colour) {
        this.colour = colour;
    }

    @Override
    public String toString() {
        return colour;
    }
}
