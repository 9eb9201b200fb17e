package net.minecraft;

import java.util.Set;

/**
 * Stand-in for Minecraft's feature set: the ids of the features it holds.
 */
public record class_7699(Set<String> flags) {
}
