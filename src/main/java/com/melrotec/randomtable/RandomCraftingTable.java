/*
 * Creates one RecipeTable from the default TableConfig at mod start, has it hook into server
 * events, and registers a randomtable command whose reroll and info subcommands act on that same
 * table. The static field stays null until onInitialize runs.
 */
package com.melrotec.randomtable;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Server-side entry point: a server-wide crafting table that periodically
 * reshuffles every recipe's result. See {@link RecipeTable} for the model.
 */
public final class RandomCraftingTable implements ModInitializer {

    public static final String MOD_ID = "random-crafting-table";

    private static RecipeTable table;

    public static RecipeTable table() {
        return table;
    }

    @Override
    public void onInitialize() {
        TableConfig config = TableConfig.DEFAULT;
        // The table is assigned before the command is registered, so the command lambdas, which
        // read the static field when they run, reach this instance.
        table = new RecipeTable(config);
        table.register();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("randomtable")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("reroll").executes(ctx -> {
                            // Passing false means a manual reroll sends no chat line. When both
                            // pools are non-empty, reroll also resets the tick counter, so the
                            // next timed reroll comes a full period later.
                            table.reroll(ctx.getSource().method_9211(), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("info").executes(ctx -> {
                            // With the default config the period reads 300s.
                            ctx.getSource().method_9226(
                                    () -> class_2561.method_43470("recipes=" + table.poolSize()
                                            + " items=" + table.resultPoolSize()
                                            + " cycle=" + table.cycleId()
                                            + " tick=" + table.tickCounter()
                                            + " period=" + config.secondsBetweenRerolls() + "s"),
                                    false);
                            return 1;
                        }))));

        System.out.println("[" + MOD_ID + "] initialized, reroll every "
                + config.secondsBetweenRerolls() + "s (warning " + config.warningSeconds() + "s before)");
    }
}
