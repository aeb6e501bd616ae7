// Stand-in for the Bukkit API's ShapedRecipe: rows of ingredient keys, a space for an empty cell.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private String[] shape;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();

    /** The key is not kept: no caller asks for it. */
    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... rows) {
        shape = rows.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public String[] getShape() { return shape.clone(); }
    public Map<Character, ItemStack> getIngredientMap() { return new HashMap<>(ingredients); }

    @Override
    public ItemStack getResult() { return result.clone(); }
}
