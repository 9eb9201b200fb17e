package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/**
 * Stand-in for Minecraft's command manager: the literal builder the mod's command tree uses.
 */
public final class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /**
     * Stand-in for the registration environment the commands are registered in.
     */
    public static final class class_5364 {
    }
}
