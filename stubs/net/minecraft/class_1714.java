package net.minecraft;

/**
 * Stand-in for Minecraft's crafting screen handler: the result update that the mod's mixin targets.
 */
public class class_1714 extends class_1703 {
    /**
     * On the server, puts the result of the world's first crafting recipe that matches the grid, or
     * nothing, into the result slot and sends the update; on the client it does nothing.
     */
    protected static void method_17399(class_1703 handler, class_1937 world, class_1657 player,
            class_8566 craftingInventory, class_1731 resultInventory, class_8786<class_3955> recipe) {
        if (world.method_8608()) {
            return;
        }
        class_9694 input = craftingInventory.method_59961();
        class_1799 result = class_1799.field_8037;
        for (class_8786<?> entry : world.method_8433().method_8126()) {
            if (entry.comp_1933() instanceof class_3955 crafting && crafting.method_8115(input, world)) {
                result = crafting.method_8110(world.method_30349()).method_7972();
                break;
            }
        }
        resultInventory.method_5447(0, result);
        handler.method_7623();
    }
}
