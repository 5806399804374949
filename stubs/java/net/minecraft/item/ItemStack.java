/* Stand-in for Minecraft's ItemStack: a named item with a count and durability, read from world.json. */
package net.minecraft.item;

import net.minecraft.text.Text;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack();
    private String name = "";
    private int count = 1;
    private int damage;
    private int maxDamage;

    public boolean isEmpty() {
        return this == EMPTY || count <= 0;
    }

    public int getCount() {
        return count;
    }

    public int getDamage() {
        return damage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public Text getName() {
        return Text.literal(name);
    }
}
