/*
 * Checks the floors TableConfig applies to its derived tick values and the floor TableEntry
 * applies to a display count.
 */
package com.melrotec.randomtable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7699;
import org.junit.jupiter.api.Test;

class TableFloorsTest {
    @Test
    void periodAndWarningTicksKeepTheirFloors() {
        TableConfig zero = new TableConfig(0, 0.7, true, 5);
        // A 0 s period still gives 20 ticks. A 5 s (100 tick) warning would then fall before tick
        // 0, so it is held at 0.
        assertEquals(20, zero.periodTicks());
        assertEquals(0, zero.warningTick());
        // 300 s is 6000 ticks, and with a 0 s warning the warning tick is still 20 ticks short of
        // it.
        assertEquals(5980, new TableConfig(300, 0.7, true, 0).warningTick());
    }

    @Test
    void displayStackCountsBelowOneBecomeOne() {
        class_1799 stone = new class_1799(new class_1792("minecraft:stone", new class_7699(Set.of()), 64));
        assertEquals(1, new TableEntry(null, stone).displayStack(0).method_7947());
    }
}
