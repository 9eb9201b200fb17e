package com.melrotec.randomtable;

/**
 * Server reroll settings. Tune {@link #secondsBetweenRerolls} here if you want
 * a different interval.
 *
 * @param secondsBetweenRerolls seconds between server-wide recipe rerolls
 * @param minDifferenceRatio    fraction (0..1) of recipes whose result should change on a reroll
 * @param announce              broadcasts a chat line on reroll
 * @param warningSeconds        shows a warning chat line this many seconds before each reroll
 */
public record TableConfig(
        int secondsBetweenRerolls,
        double minDifferenceRatio,
        boolean announce,
        int warningSeconds
) {
    public static final TableConfig DEFAULT = new TableConfig(5 * 60, 0.7, true, 5);

    /**
     * 20 ticks per second with a floor of 20 ticks: 300 s gives 6000 ticks and 0 s gives 20. A
     * product past the int range goes negative and also yields 20.
     */
    public int periodTicks() {
        return Math.max(20, secondsBetweenRerolls * 20);
    }

    public int warningTick() {
        // warningSeconds below 1 counts as 1. The defaults give 6000 - 5*20 = 5900, clamped at 0.
        return Math.max(0, periodTicks() - Math.max(1, warningSeconds) * 20);
    }
}
