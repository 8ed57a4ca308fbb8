/* Stand-in for Minecraft's World (net.minecraft.class_1937): a list of entities, a set of solid block positions and a time of day. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 =
            new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld"));
    /** Distance between the points the raycast samples. */
    private static final double RAYCAST_STEP = 0.05;

    public final List<class_1297> entities = new ArrayList<>();
    /** Every position in this set holds a full solid block; every other position is air. */
    public final Set<class_2338> solidBlocks = new HashSet<>();
    public long timeOfDay;
    public class_5321<class_1937> registryKey = field_25179;

    protected class_1937() {
    }

    /** Stand-in only: puts the entity in this world. */
    public void addEntity(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_8466(class_2394 effect, boolean force, boolean canSpawnOnMinimal, double x, double y, double z,
                            double velocityX, double velocityY, double velocityZ) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1713 != null) {
            client.field_1713.method_3056(effect, x, y, z, velocityX, velocityY, velocityZ);
        }
    }

    public class_2680 method_8320(class_2338 pos) {
        return solidBlocks.contains(pos) ? class_2680.SOLID : class_2680.AIR;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box)) {
                T candidate = type.cast(entity);
                if (predicate.test(candidate)) {
                    result.add(candidate);
                }
            }
        }
        return result;
    }

    /**
     * Samples the segment every RAYCAST_STEP; at the first sample inside a solid block it returns a BLOCK hit at the
     * point where the segment enters that block, else a MISS at the end.
     */
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750();
        class_243 end = context.method_17747();
        class_243 delta = end.method_1020(start);
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(delta.method_1025(class_243.field_1353)) / RAYCAST_STEP));
        class_2338 previous = null;
        for (int i = 0; i <= steps; i++) {
            class_2338 pos = class_2338.method_49638(start.method_1019(delta.method_1021((double) i / steps)));
            if (pos.equals(previous)) {
                continue;
            }
            if (solidBlocks.contains(pos)) {
                return entryHit(start, delta, pos);
            }
            previous = pos;
        }
        class_243 back = start.method_1020(end);
        return class_3965.method_17778(end, facing(back.field_1352, back.field_1351, back.field_1350), class_2338.method_49638(end));
    }

    /** Where start + delta * t first enters the unit cube at pos (slab method), and through which face. */
    private static class_3965 entryHit(class_243 start, class_243 delta, class_2338 pos) {
        double[] s = {start.field_1352, start.field_1351, start.field_1350};
        double[] d = {delta.field_1352, delta.field_1351, delta.field_1350};
        int[] min = {pos.method_10263(), pos.method_10264(), pos.method_10260()};
        double enter = Double.NEGATIVE_INFINITY;
        int axis = -1;
        for (int a = 0; a < 3; a++) {
            if (d[a] == 0.0) {
                continue;
            }
            double t = Math.min((min[a] - s[a]) / d[a], (min[a] + 1 - s[a]) / d[a]);
            if (t > enter) {
                enter = t;
                axis = a;
            }
        }
        if (axis < 0 || enter <= 0.0) {
            class_2350 side = facing(-d[0], -d[1], -d[2]);
            return new class_3965(start, side, pos, true);
        }
        class_2350 side = switch (axis) {
            case 0 -> d[0] > 0 ? class_2350.field_11039 : class_2350.field_11034;
            case 1 -> d[1] > 0 ? class_2350.field_11033 : class_2350.field_11036;
            default -> d[2] > 0 ? class_2350.field_11043 : class_2350.field_11035;
        };
        return new class_3965(start.method_1019(delta.method_1021(Math.min(1.0, enter))), side, pos, false);
    }

    /** The direction along the largest component of the vector (up for a zero vector). */
    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax > ay && ax > az) {
            return x > 0 ? class_2350.field_11034 : class_2350.field_11039;
        }
        if (az > ay) {
            return z > 0 ? class_2350.field_11035 : class_2350.field_11043;
        }
        return y < 0 ? class_2350.field_11033 : class_2350.field_11036;
    }
}
