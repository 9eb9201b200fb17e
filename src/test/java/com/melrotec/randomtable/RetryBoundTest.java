/*
 * Checks that a reroll still finishes within ten seconds when every possible batch equals the
 * previous one. It also checks that the cycle still advances, from 1 to 2.
 */
package com.melrotec.randomtable;

import static example.ExampleServer.recipe;
import static example.ExampleServer.register;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import example.ExampleServer;
import java.time.Duration;
import java.util.List;
import org.junit.jupiter.api.Test;

class RetryBoundTest {
    static ExampleServer example;

    @Test
    void aBatchThatAlwaysEqualsTheLastStillRerolls() {
        // One recipe and one item: every batch maps the recipe onto string, as the last one did.
        register("minecraft:string", "minecraft:vanilla");
        // The bundle needs a feature that is not enabled, so string is the only pooled item, as
        // items=1 confirms.
        register("minecraft:bundle", "minecraft:bundle");
        ExampleServer.capture(() -> example = new ExampleServer(
                List.of(recipe("minecraft:bundle", 1, "minecraft:bundle", "minecraft:string"))));

        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> example.run("randomtable reroll"));
        assertEquals("recipes=1 items=1 cycle=2 tick=0 period=300s", example.run("randomtable info").strip());
    }
}
