/*
 * Declares an event whose invoker passes one class_95 value to each registered listener in turn.
 */
package net.fabricmc.fabric.api.gamerule.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_95;

/**
 * A callback called when the GameRules has been set up.
 */
public interface GameRulesInitializedCallback {

	Event<GameRulesInitializedCallback> EVENT = EventFactory.createArrayBacked(GameRulesInitializedCallback.class,
			(listeners) -> (gameRules) -> {
				for (GameRulesInitializedCallback event : listeners) {
					event.onGamerulesRegistered(gameRules);
				}
			});

	void onGamerulesRegistered(class_95 gameRules);
}
