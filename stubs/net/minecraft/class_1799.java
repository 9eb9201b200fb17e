package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft's item stack. Like the game's, it does not override equals.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public int method_7914() {
        return item.maxCount();
    }

    public void method_7939(int count) {
        this.count = count;
    }

    /**
     * Copying an empty stack gives a new empty object here, while the game's copy returns the
     * shared empty stack.
     */
    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    /** A stand-in stack has no data components. */
    public Map<String, Object> method_57353() {
        return Map.of();
    }

    public boolean method_45435(class_7699 enabledFeatures) {
        return enabledFeatures.flags().containsAll(item.requiredFeatures().flags());
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.item == right.item;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
