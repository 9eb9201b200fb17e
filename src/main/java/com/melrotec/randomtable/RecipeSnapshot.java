package com.melrotec.randomtable;

import java.util.List;
import java.util.Map;

/**
 * An immutable batch of recipe remaps. The server swaps the whole object in a
 * single volatile write on reroll, so readers never see a half-built batch.
 *
 * @param order   entries in fixed matching order
 * @param results recipe id -> entry
 */
public record RecipeSnapshot(List<TableEntry> order, Map<String, TableEntry> results) {

    /**
     * Shared starting value. diffRatio treats it as fully different, so the first batch is always
     * accepted.
     */
    public static final RecipeSnapshot EMPTY = new RecipeSnapshot(List.of(), Map.of());

    public boolean isEmpty() {
        return order.isEmpty();
    }
}
