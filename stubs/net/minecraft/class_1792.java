package net.minecraft;

/**
 * Stand-in for Minecraft's item: its id, the features it requires and its stack size.
 */
public record class_1792(String id, class_7699 requiredFeatures, int maxCount) {
    @Override
    public String toString() {
        return id;
    }
}
