/*
 * Checks that when no registered item can serve as a result, the mod warns at startup and then
 * stays inert. Ticks print nothing, a reroll leaves the cycle at 0, and crafting gives an empty
 * result.
 */
package com.melrotec.randomtable;

import static example.ExampleServer.recipe;
import static example.ExampleServer.register;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleServer;
import java.util.List;
import org.junit.jupiter.api.Test;

class EmptyPoolTest {
    static ExampleServer example;

    @Test
    void anEmptyItemPoolLeavesTheTableInert() {
        // Both items need a feature that is not enabled, so the sweep finds none.
        register("minecraft:oak_log", "minecraft:bundle");
        register("minecraft:oak_planks", "minecraft:bundle");
        String log = ExampleServer.capture(() -> example = new ExampleServer(
                List.of(recipe("minecraft:oak_planks", 4, "minecraft:oak_planks", "minecraft:oak_log"))));
        assertTrue(log.contains("[random-crafting-table] WARNING: a pool is empty, nothing will happen"), log);

        // 6000 ticks is a whole 300 s period, at 20 ticks a second, yet no warning or reroll line
        // is printed.
        assertEquals("", example.run("tick 6000"));
        example.run("randomtable reroll");
        // The cycle stays 0 even after the reroll, while a populated pool starts at cycle 1.
        assertEquals("recipes=1 items=0 cycle=0 tick=0 period=300s", example.run("randomtable info").strip());
        assertEquals("result: empty", example.run("craft minecraft:oak_log").strip());
    }
}
