package com.melrotec.randomtable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2561;
import net.minecraft.class_3955;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7699;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.class_9694;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide remap table.
 *
 * <p>The grid of a recipe is left untouched. What changes is the
 * <em>result</em> — every snapshot maps each recipe onto a random item from
 * the obtainable-item pool, so the same grid yields a different result each
 * cycle.
 */
public final class RecipeTable {
    /**
     * How many times a too-similar batch is rebuilt before it is accepted anyway.
     */
    private static final int MAX_DIFF_ATTEMPTS = 20;
    /**
     * Below this many creative-tab items the registry sweep is used instead.
     */
    private static final int MIN_EXPECTED_POOL = 50;
    /**
     * Items the registry sweep never puts into the result pool.
     */
    private static final List<String> EXCLUDED_ITEM_IDS = List.of(
            "minecraft:air",
            "minecraft:light",
            "minecraft:debug_stick",
            "minecraft:command_block",
            "minecraft:chain_command_block",
            "minecraft:repeating_command_block",
            "minecraft:command_block_minecart",
            "minecraft:barrier",
            "minecraft:structure_void",
            "minecraft:structure_block",
            "minecraft:jigsaw",
            "minecraft:bedrock",
            "minecraft:budding_amethyst",
            "minecraft:farmland",
            "minecraft:spawner",
            "minecraft:reinforced_deepslate"
    );

    /**
     * Matches for one owner, valid only while both the cycle and the grid hash stay unchanged.
     */
    private record MatchCache(long cycle, int gridHash, List<TableEntry> matches) { }

    private final TableConfig config;
    private final Random random = new Random();

    /**
     * Every crafting recipe with a non-empty result, with its stable id.
     */
    private final List<class_8786<class_3955>> recipePool = new ArrayList<>();
    /**
     * Item pool results are remapped onto.
     */
    private final List<class_1799> resultPool = new ArrayList<>();

    private final AtomicLong cycleCounter = new AtomicLong();

    /**
     * owner -> cached matches for the last {@link #pickRecipe} grid.
     */
    private final Map<Object, MatchCache> matchCaches = new ConcurrentHashMap<>();

    /**
     * Volatile so readers see whole batches atomically.
     */
    private volatile RecipeSnapshot snapshot = RecipeSnapshot.EMPTY;

    /**
     * Bumps every reroll; the per-cycle cache key used by {@link #pickRecipe}.
     */
    private volatile long cycleId = 0;
    /**
     * Counts server ticks since the last reroll. Also rotates the pick among
     * several matches via {@code tick % matches.size()}.
     */
    private int tickCounter = 0;
    public RecipeTable(TableConfig config) {
        this.config = config;
    }

    /**
     * Wires the reroll ticker and the pool builder into the server lifecycle.
     */
    public void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
    }
    /**
     * Server-started: build the recipe pool + item pool, then initial reroll.
     */
    private void onServerStarted(MinecraftServer server) {
        buildRecipePool(server);
        buildResultPool(server);
        System.out.println("[random-crafting-table] recipes=" + recipePool.size() + " obtainable items="
                + resultPool.size());

        // With either pool empty no snapshot is built; onServerTick and reroll bail on the same
        // check, so the table stays inert.
        if (recipePool.isEmpty() || resultPool.isEmpty()) {
            System.out.println("[random-crafting-table] WARNING: a pool is empty, nothing will happen");
            return;
        }
        reroll(server, false);
    }

    /**
     * Per-server-tick: fire the warning at {@code warningTick}, then reroll at
     * {@code period} and reset the counter.
     */
    private void onServerTick(MinecraftServer server) {
        if (recipePool.isEmpty() || resultPool.isEmpty()) {
            return;
        }
        int period = config.periodTicks();

        // After a reset the first tick makes this 1. With the defaults the warning lands at 5900
        // of 6000 ticks, 5 s early.
        tickCounter++;

        // Equality, not >=, so the warning fires once per cycle.
        if (config.announce() && tickCounter == config.warningTick()) {
            broadcast(server, class_2561.method_43470("还有 " + config.warningSeconds() + "s 改变配方")
                    .method_27692(class_124.field_1054));
        }
        if (tickCounter >= period) {
            tickCounter = 0;
            reroll(server, config.announce());
        }
    }

    /**
     * Collects every crafting recipe with a non-empty result once, keeping the
     * vanilla ids so each keeps a stable identity across cycles.
     */
    private void buildRecipePool(MinecraftServer server) {
        class_1863 recipeManager = server.method_3772();
        class_7225.class_7874 registries = server.method_30611();
        List<class_8786<class_3955>> collected = new ArrayList<>();
        // Only entries whose value is a class_3955 are kept; everything else method_8126 returns
        // is skipped.
        for (class_8786<?> entry : recipeManager.method_8126()) {
            if (entry.comp_1933() instanceof class_3955 crafting) {
                class_1799 result = crafting.method_8110(registries);
                if (result.method_7960()) {
                    continue;
                }
                // Rewrapped under the same id, which stays the key that diffRatio compares across
                // cycles.
                collected.add(new class_8786<>(entry.comp_1932(), crafting));
            }
        }
        // Cleared before refilling so a second server start in the same process does not duplicate
        // the pool.
        recipePool.clear();
        recipePool.addAll(collected);
    }

    /**
     * Default item pool: every stack shown in the creative tabs, or a registry
     * sweep if that yields too few.
     */
    private void buildResultPool(MinecraftServer server) {
        Set<class_1799> collected = new LinkedHashSet<>();
        // Stacks compare by identity, so the tab scan keeps each item once through this set.
        Set<class_1792> seen = new HashSet<>();

        // Any failure in the tab scan is logged and swallowed; whatever was collected before it
        // still counts toward MIN_EXPECTED_POOL.
        try {
            for (class_1761 group : class_7923.field_44687) {
                if (!group.method_47311()) {
                    continue;
                }
                for (class_1799 stack : group.method_45414()) {
                    if (!stack.method_7960() && seen.add(stack.method_7909())) {
                        // Rebuilt from the item alone, so the tab stack's count and data do not
                        // carry over.
                        collected.add(new class_1799(stack.method_7909()));
                    }
                }
            }
        } catch (Throwable t) {
            System.out.println("[random-crafting-table] creative-tab scan failed: " + t);
        }

        // If the scan yields only 30 stacks, that is under 50, so they are discarded and replaced
        // wholly by the sweep.
        if (collected.size() < MIN_EXPECTED_POOL) {
            System.out.println("[random-crafting-table] falling back to a raw item registry sweep");
            collected.clear();
            collected.addAll(fallbackSweep(server));
        }

        resultPool.clear();
        for (class_1799 stack : collected) {
            resultPool.add(new class_1799(stack.method_7909()));
        }
    }

    private static List<class_1799> fallbackSweep(MinecraftServer server) {
        class_7699 enabledFeatures = server.method_27728().method_45560();
        List<class_1799> items = new ArrayList<>();
        for (Map.Entry<class_5321<class_1792>, class_1792> entry : class_7923.field_41178.method_29722()) {
            String id = entry.getKey().method_29177().toString();
            if (EXCLUDED_ITEM_IDS.contains(id)) {
                continue;
            }
            class_1799 stack = new class_1799(entry.getValue());
            // Drops stacks for which method_7960 holds and items whose method_45435 check fails
            // against the enabled features.
            if (!stack.method_7960() && stack.method_45435(enabledFeatures)) {
                items.add(stack);
            }
        }
        return items;
    }

    /**
     * Remaps every recipe onto a shuffled result, retrying an unlucky batch
     * that comes out too similar to the previous one.
     */
    public void reroll(MinecraftServer server, boolean announce) {
        if (recipePool.isEmpty() || resultPool.isEmpty()) {
            return;
        }
        class_7225.class_7874 registries = server.method_30611();
        RecipeSnapshot candidate = buildSnapshot(registries);
        // The attempt check runs first, so after 20 failed diff checks the last rebuilt candidate
        // is taken unchecked, for at most 21 builds. Example: 100 recipes with 40 unchanged give
        // 0.6 < 0.7 and trigger a rebuild.
        for (int attempt = 0;
             attempt++ < MAX_DIFF_ATTEMPTS && diffRatio(candidate, snapshot) < config.minDifferenceRatio();
             candidate = buildSnapshot(registries)) {
            // unlucky batch, reroll again
        }
        // The snapshot is published before cycleId moves and the caches clear; pickRecipe reads
        // the snapshot once per call.
        snapshot = candidate;
        cycleId++;
        matchCaches.clear();
        // A manual reroll also restarts the countdown to the next automatic one.
        tickCounter = 0;

        if (announce) {
            broadcast(server, class_2561.method_43470("配方已改变").method_27692(class_124.field_1065));
        }
    }

    /**
     * One batch: a shuffled recipe order against shuffled results, rotated by
     * a random offset.
     */
    private RecipeSnapshot buildSnapshot(class_7225.class_7874 registries) {
        List<class_8786<class_3955>> shuffled = new ArrayList<>(recipePool);
        Collections.shuffle(shuffled, random);

        List<class_1799> results = new ArrayList<>(resultPool);
        Collections.shuffle(results, random);
        // The offset lies in [0, results.size()); the size is nonzero because reroll checked the
        // pool first.
        int offset = random.nextInt(results.size());

        List<TableEntry> order = new ArrayList<>(shuffled.size());
        Map<String, TableEntry> table = new HashMap<>();
        for (int i = 0; i < shuffled.size(); i++) {
            class_8786<class_3955> recipe = shuffled.get(i);
            // The index wraps, so with more recipes than results the items repeat. With 5 results
            // and offset 3, recipe 4 gets results[(4+3)%5], which is results[2].
            class_1799 mapped = new class_1799(results.get((i + offset) % results.size()).method_7909());
            TableEntry entry = new TableEntry(recipe, mapped);
            order.add(entry);
            // Keyed by the recipe id string; diffRatio looks up the previous batch by this key.
            table.put(recipe.comp_1932().toString(), entry);
        }
        return new RecipeSnapshot(List.copyOf(order), Map.copyOf(table));
    }

    /**
     * Fraction (0..1) of the candidate's recipes whose result item changed.
     */
    private static double diffRatio(RecipeSnapshot candidate, RecipeSnapshot previous) {
        // An empty side counts as fully changed, so the loop in reroll stops at once.
        if (previous == null || previous.isEmpty() || candidate.isEmpty()) {
            return 1.0;
        }
        long same = 0;
        for (TableEntry entry : candidate.order()) {
            TableEntry before = previous.results().get(entry.recipe().comp_1932().toString());
            // A recipe absent from the previous batch counts as changed.
            if (before != null && class_1799.method_31577(before.result(), entry.result())) {
                same++;
            }
        }
        return 1.0 - (double) same / candidate.order().size();
    }

    public long cycleId() {
        return cycleId;
    }

    public int tickCounter() {
        return tickCounter;
    }

    public int poolSize() {
        return recipePool.size();
    }

    public int resultPoolSize() {
        return resultPool.size();
    }

    /**
     * The entry picked for {@code input} in {@code owner}'s grid. Matches are
     * cached per owner until the grid or the cycle changes; with several
     * matches the pick rotates via {@code tick % matches.size()}.
     */
    public Optional<TableEntry> pickRecipe(Object owner, class_9694 input) {
        // The volatile field is read once, so the whole call works on one batch even if a reroll
        // swaps it meanwhile.
        RecipeSnapshot snap = snapshot;
        if (snap.isEmpty()) {
            return Optional.empty();
        }
        // An empty grid drops the owner's cache and never matches.
        if (input.method_59987()) {
            matchCaches.remove(owner);
            return Optional.empty();
        }
        int gridHash = gridHash(input);
        MatchCache cache = matchCaches.get(owner);
        List<TableEntry> matches;
        // The list is rebuilt when there is no cache, a reroll happened, or the grid hash differs;
        // otherwise the earlier list is reused.
        if (cache == null || cache.cycle() != cycleId || cache.gridHash() != gridHash) {
            matches = new ArrayList<>();
            for (TableEntry entry : snap.order()) {
                if (entry.recipe().comp_1933().method_8115(input, null)) {
                    matches.add(entry);
                }
            }
            matchCaches.put(owner, new MatchCache(cycleId, gridHash, matches));
        } else {
            matches = cache.matches();
        }
        if (matches.isEmpty()) {
            return Optional.empty();
        }
        // tickCounter moves every tick, so with 3 matches the pick cycles through all three;
        // floorMod keeps the index in range.
        return Optional.of(matches.get(Math.floorMod(tickCounter, matches.size())));
    }

    private static int gridHash(class_9694 input) {
        int hash = 1;
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7960()) {
                // Empty slots still mix in a constant, so slot position affects the hash.
                hash = hash * 31 + 7;
            } else {
                hash = hash * 31 + stack.method_7909().hashCode();
                // Count is part of the hash, so changing only a stack size triggers a fresh match.
                hash = hash * 31 + stack.method_7947();
                hash = hash * 31 + stack.method_57353().hashCode();
            }
        }
        return hash;
    }

    /**
     * Drops the cached matches of {@code owner}.
     */
    public void forget(Object owner) {
        // Otherwise an owner's entry is removed only on an empty grid or on reroll.
        matchCaches.remove(owner);
    }

    private static void broadcast(MinecraftServer server, class_2561 message) {
        server.method_3760().method_43514(message, false);
    }
}
