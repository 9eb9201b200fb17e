package net.minecraft;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Minecraft's creative tab: whether it is shown, and the stacks it shows.
 */
public record class_1761(boolean shown, List<class_1799> stacks) {
    public boolean method_47311() {
        return shown;
    }

    public Collection<class_1799> method_45414() {
        return stacks;
    }
}
