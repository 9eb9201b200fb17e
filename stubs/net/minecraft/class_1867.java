package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's shapeless recipe: the grid's non-empty stacks must be exactly its
 * ingredient items, one each, in any slots.
 */
public record class_1867(class_1799 result, List<class_1792> ingredients) implements class_3955 {
    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        return result;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        List<class_1792> left = new ArrayList<>(ingredients);
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (!stack.method_7960() && !left.remove(stack.method_7909())) {
                return false;
            }
        }
        return left.isEmpty();
    }
}
