package net.minecraft;

/**
 * Stand-in for Minecraft's item: its id and the features it requires.
 */
public record class_1792(String id, class_7699 requiredFeatures) {
    @Override
    public String toString() {
        return id;
    }
}
