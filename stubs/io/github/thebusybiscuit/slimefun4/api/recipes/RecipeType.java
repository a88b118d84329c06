// Stand-in for Slimefun's API.
package io.github.thebusybiscuit.slimefun4.api.recipes;

public final class RecipeType {
    /**
     * No key or display item here, unlike Slimefun's recipe types.
     */
    public static final RecipeType ENHANCED_CRAFTING_TABLE = new RecipeType();

    private RecipeType() {}
}
