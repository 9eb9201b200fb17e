/*
 * Runs the mod's jobs through the console of one small-world example server, which every test
 * shares. They cover the startup log, the timed warning and reroll, the info and reroll commands
 * with their operator check, and crafting through the mixin. The server is started once in
 * start(), so tests see each other's rerolls and ticks. Each test that depends on the countdown
 * first runs a reroll to put the tick counter back to 0, and reads the cycle id live through
 * table() instead of assuming a value.
 */
package com.melrotec.randomtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrotec.randomtable.mixin.CraftingScreenHandlerMixin;
import example.ExampleServer;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_1714;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of shared/jobs.md on the example server's small world, as its console runs them.
 */
class JobsTest {
    /**
     * This is assigned inside the lambda given to capture, which turns a constructor exception
     * into an error line in the log.
     */
    static ExampleServer example;
    static String startup;

    @BeforeAll
    static void start() {
        // The startup output and the first info line are joined into one string, so tests can
        // check what was printed before any of them ran.
        startup = ExampleServer.capture(() -> example = new ExampleServer(ExampleServer.smallWorld()))
                + example.run("randomtable info");
    }

    static RecipeTable table() {
        return RandomCraftingTable.table();
    }

    @Test
    void loadsTheModAndItsMixin() {
        assertTrue(startup.contains("[random-crafting-table] initialized, reroll every 300s (warning 5s before)"));
        // The example server resolved the injector and its target through the mixin's refmap, so
        // these check that the path led to class_1714's method_17399.
        assertEquals(CraftingScreenHandlerMixin.class, example.injector.getDeclaringClass());
        assertEquals(class_1714.class, example.target.getDeclaringClass());
        assertEquals("method_17399", example.target.getName());
    }

    @Test
    void serverStartBuildsThePoolsAndTheFirstBatchSilently() {
        assertTrue(startup.contains("falling back to a raw item registry sweep"));
        // 9 items are the 13 registered ones minus the three the sweep leaves out and the bundle,
        // whose feature is not enabled. 5 recipes are the 7 entries minus the empty-result one and
        // the smelting one.
        assertTrue(startup.contains("recipes=5 obtainable items=9"));
        assertTrue(startup.contains("recipes=5 items=9 cycle=1 tick=0"));
        assertFalse(startup.contains("[chat]"));
    }

    @Test
    void warnsAtTick5900AndRerollsAt6000() {
        // Resetting first makes the countdown start at 0, whatever earlier tests ticked.
        example.run("randomtable reroll");
        long cycle = table().cycleId();
        assertEquals("", example.run("tick 5899"));
        // The warning comes at tick 5899 + 1 = 5900, which is 100 ticks (5 s) before the reroll at
        // 5900 + 99 + 1 = 6000.
        assertEquals("[chat] [yellow] 还有 5s 改变配方", example.run("tick 1").strip());
        assertEquals("", example.run("tick 99"));
        assertEquals("[chat] [gold] 配方已改变", example.run("tick 1").strip());
        assertEquals(cycle + 1, table().cycleId());
        assertEquals(0, table().tickCounter());
    }

    @Test
    void rerollMakesANewBatchSilentlyAndRestartsTheCountdown() {
        example.run("randomtable reroll");
        example.run("tick 10");
        long cycle = table().cycleId();
        assertEquals("", example.run("randomtable reroll"));
        assertEquals(cycle + 1, table().cycleId());
        assertEquals(0, table().tickCounter());
    }

    @Test
    void infoShowsTheLiveFigures() {
        example.run("randomtable reroll");
        example.run("tick 7");
        assertEquals("recipes=5 items=9 cycle=" + table().cycleId() + " tick=7 period=300s",
                example.run("randomtable info").strip());
    }

    @Test
    void craftingGivesTheRemappedItemWithTheRecipesCount() {
        // The game's own update would give 4 oak planks every time, and a stale match the same item;
        // the unstackable saddle comes one at a time.
        Set<String> results = new HashSet<>();
        // The loop rerolls up to 300 times until it has seen at least two different results, one
        // of them the saddle. Every result must keep the recipe's count of 4, except the saddle,
        // which is registered with a maximum stack of 1.
        for (int i = 0; i < 300 && !(results.size() > 1 && results.contains("result: 1 minecraft:saddle")); i++) {
            example.run("randomtable reroll");
            String result = example.run("craft minecraft:oak_log").strip();
            assertTrue(result.startsWith("result: 4 ") || result.equals("result: 1 minecraft:saddle"), result);
            results.add(result);
        }
        assertTrue(results.size() > 1 && results.contains("result: 1 minecraft:saddle"), results.toString());
        // Coal alone matches no recipe, since the torch also needs a stick.
        assertEquals("result: empty", example.run("craft minecraft:coal").strip());
        // This fills the result slot first, so the empty result below shows the slot is cleared
        // and not left holding the earlier item.
        example.run("craft minecraft:oak_log");
        assertEquals("result: empty", example.run("craft").strip());
    }

    @Test
    void onlyOperatorsRunEitherSubcommand() {
        long cycle = table().cycleId();
        // A player source has permission level 0, so both subcommands fail and the cycle does not
        // move.
        assertTrue(example.run("player randomtable reroll").startsWith("error: "));
        assertTrue(example.run("player randomtable info").startsWith("error: "));
        assertEquals(cycle, table().cycleId());
    }

    @Test
    void severalMatchesRotateWithTheTickAndTheClientSideIsLeftAlone() throws Exception {
        example.run("randomtable reroll");
        // Stone alone matches two recipes, the button and the cobblestone. The chosen result
        // changes after one tick and comes back after a second.
        String first = example.run("craft minecraft:stone");
        example.run("tick 1");
        assertNotEquals(first, example.run("craft minecraft:stone"));
        example.run("tick 1");
        assertEquals(first, example.run("craft minecraft:stone"));

        class_1799 onServer = example.craft(example.world, "minecraft:stone");
        // On a client-side world the update leaves the slot alone, so it still holds the very
        // stack the server craft put there, even with coal in the grid.
        assertSame(onServer, example.craft(new class_1937(example.server, true), "minecraft:coal"));
    }
}
