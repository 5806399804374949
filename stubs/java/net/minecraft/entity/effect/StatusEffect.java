/* Stand-in for Minecraft's StatusEffect: the effect's shown name, read from world.json. */
package net.minecraft.entity.effect;

import net.minecraft.text.Text;

public class StatusEffect {
    private String name = "";

    public Text getName() {
        return Text.literal(name);
    }
}
