package net.minecraft;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Minecraft's recipe manager: the world's recipe entries.
 */
public record class_1863(List<class_8786<?>> recipes) {
    public Collection<class_8786<?>> method_8126() {
        return recipes;
    }
}
