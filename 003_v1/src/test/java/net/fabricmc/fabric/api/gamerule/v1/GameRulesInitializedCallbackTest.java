/*
 * Checks that constructing a class_95 calls a registered GameRulesInitializedCallback listener
 * exactly once, with the newly constructed object itself as the argument.
 */
package net.fabricmc.fabric.api.gamerule.v1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_95;

class GameRulesInitializedCallbackTest {
	@Test
	void constructingGameRulesFiresListenerWithIt() {
		List<class_95> seen = new ArrayList<>();
		GameRulesInitializedCallback.EVENT.register(seen::add);
		class_95 rules = new class_95();
		assertEquals(1, seen.size());
		assertSame(rules, seen.get(0));
	}
}
