/*
 * Checks that when the shown creative tabs list fifty stacks, the mod uses them as its item pool
 * without falling back to the registry sweep. It also checks that the hidden tab's stack is left
 * out: 48 plain items plus the two below give exactly 50.
 */
package com.melrotec.randomtable;

import static example.ExampleServer.id;
import static example.ExampleServer.register;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleServer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class CreativeTabPoolTest {
    @Test
    void fiftyShownTabStacksAreUsedAsTheyAre() {
        List<class_1799> shown = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            shown.add(new class_1799(register("example:item_" + i, "minecraft:vanilla")));
        }
        // The sweep would leave these two out.
        shown.add(new class_1799(register("minecraft:barrier", "minecraft:vanilla")));
        shown.add(new class_1799(register("minecraft:bundle", "minecraft:bundle")));
        // The true flag makes this tab shown. The op_blocks tab below is built with false, so its
        // one item must not lift the count above 50.
        class_7923.field_44687.add(id("minecraft:building_blocks"), new class_1761(true, shown));
        class_7923.field_44687.add(id("minecraft:op_blocks"), new class_1761(false,
                List.of(new class_1799(register("example:hidden", "minecraft:vanilla")))));

        // No recipes are needed, because only the startup log is inspected.
        String log = ExampleServer.capture(() -> new ExampleServer(List.of()));
        assertTrue(log.contains("obtainable items=50"), log);
        assertFalse(log.contains("falling back"), log);
    }
}
