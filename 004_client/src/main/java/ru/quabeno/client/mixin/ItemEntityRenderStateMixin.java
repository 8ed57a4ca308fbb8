/*
 * Adds a per-state on-ground flag to the item entity render state through ItemPhysicsRenderState,
 * so the value written during state extraction can be read back when that same state is rendered.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_10039;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import ru.quabeno.client.ItemPhysicsRenderState;

@Mixin(class_10039.class)
public abstract class ItemEntityRenderStateMixin implements ItemPhysicsRenderState {
    @Unique private boolean quabeno$onGround;
    @Override public void quabeno$setOnGround(boolean onGround) { quabeno$onGround = onGround; }
    @Override public boolean quabeno$isOnGround() { return quabeno$onGround; }
}
