package com.melrotec.randomtable.mixin;

import com.melrotec.randomtable.RandomCraftingTable;
import com.melrotec.randomtable.RecipeTable;
import com.melrotec.randomtable.TableEntry;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3955;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the crafting result with the recipe picked from the random table.
 * When the table picks nothing, the result slot is cleared.
 */
@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin {

	/**
	 * Runs before the normal result update, and cancelling skips it, so the slot holds only the
	 * table's choice.
	 */
	@Inject(method = "updateResult", at = @At("HEAD"), cancellable = true)
	private static void randomTable$updateResult(class_1703 handler, class_1937 world, class_1657 player,
		class_8566 input, class_1731 resultInventory, class_8786<class_3955> recipeBookEntry, CallbackInfo ci) {
		// Only apply the override on the server.
		if (world == null || world.method_8608()) return;

		RecipeTable table = RandomCraftingTable.table();
		// With no table, return without cancelling so the normal crafting result applies.
		if (table == null) return;

		Optional<TableEntry> picked = table.pickRecipe(handler, input.method_59961());
		// An empty pick clears the slot rather than falling back to the normal recipe.
		if (picked.isEmpty()) {
			resultInventory.method_5447(0, class_1799.field_8037);
		} else {
			TableEntry entry = picked.get();
			// The count comes from the picked recipe's own result, at most the remapped item's stack size.
			int count = entry.recipe().comp_1933().method_8110(world.method_30349()).method_7947();
			resultInventory.method_5447(0, entry.displayStack(Math.min(count, entry.result().method_7914())));
		}

		handler.method_7623();
		// Cancelling stops the normal update from overwriting the slot set above.
		ci.cancel();
	}
}
