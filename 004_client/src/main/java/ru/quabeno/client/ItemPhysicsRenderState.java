/*
 * Lets a render state carry an on-ground flag through a setter and getter.
 */
package ru.quabeno.client;

public interface ItemPhysicsRenderState {
    void quabeno$setOnGround(boolean onGround);

    boolean quabeno$isOnGround();
}
