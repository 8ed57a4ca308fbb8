package ru.quabeno.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class CombatVisuals {
    private static final Random RANDOM = new Random();
    private static final Map<Integer, Float> LAST_HEALTH = new HashMap<>();
    private static final Map<Integer, ProjectileTrail> TRAILS = new HashMap<>();
    private static final List<HitParticle> PARTICLES = new ArrayList<>();
    private static final List<FloatingNumber> NUMBERS = new ArrayList<>();
    private static List<class_243> trajectoryPoints = new ArrayList<>();
    private static Object trackedWorld;
    private static int ticks;
    private static UUID lastAttackTarget;
    private static class_243 lastAttackPosition;
    private static int lastAttackTick = -1000;
    private static boolean lastAttackCritical;
    private static int combo;
    private static int comboTick = -1000;

    private CombatVisuals() {
    }

    public static void register() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            class_310 client = class_310.method_1551();
            if (player == client.field_1724 && entity instanceof class_1309) {
                lastAttackTarget = entity.method_5667();
                lastAttackPosition = hitResult == null ? null : hitResult.method_17784();
                lastAttackTick = ticks;
                lastAttackCritical = isCriticalAttack(player);
            }
            return class_1269.field_5811;
        });
    }

    public static void tick(class_310 client) {
        ticks++;
        if (client.field_1724 == null || client.field_1687 == null) {
            clearWorldState();
            trackedWorld = null;
            combo = 0;
            return;
        }
        if (trackedWorld != client.field_1687) {
            clearWorldState();
            trackedWorld = client.field_1687;
            combo = 0;
            lastAttackTarget = null;
            lastAttackPosition = null;
        }

        VisualConfig config = QuabeNoClient.CONFIG;
        updateTapFire(client, config);

        if (combo > 0 && ticks - comboTick > 40) {
            combo = 0;
        }

        class_238 scan = client.field_1724.method_5829().method_1014(40.0);
        List<class_1309> entities = client.field_1687.method_8390(class_1309.class, scan,
                candidate -> candidate != client.field_1724 && (candidate.method_5805() || LAST_HEALTH.containsKey(candidate.method_5628())));
        Map<Integer, Boolean> seen = new HashMap<>();
        for (class_1309 entity : entities) {
            int id = entity.method_5628();
            seen.put(id, Boolean.TRUE);
            float health = entity.method_6032();
            Float previous = LAST_HEALTH.put(id, health);
            if (previous == null || Math.abs(previous - health) < 0.05F) continue;
            class_243 impact = entity.method_30950(1.0F).method_1031(0.0, Math.max(0.25, entity.method_17682() * 0.62), 0.0);
            if (health < previous) {
                boolean ownRecentHit = entity.method_5667().equals(lastAttackTarget) && ticks - lastAttackTick <= 30;
                boolean critical = ownRecentHit && lastAttackCritical && config.critParticles;
                float damage = previous - health;
                if (config.damageNumbers) {
                    addNumber(impact, "-" + formatAmount(damage), critical ? 0xFFFF4C55 : 0xFFFFC857);
                }
                if (config.hitParticles) {
                    class_243 particlePosition = ownRecentHit && lastAttackPosition != null ? lastAttackPosition : impact;
                    addHitParticles(particlePosition, config.hitParticleSize, config.hitParticleLifetime, critical);
                }
                if (ownRecentHit) {
                    combo = ticks - comboTick <= 40 ? combo + 1 : 1;
                    comboTick = ticks;
                }
            } else if (config.damageNumbers) {
                addNumber(impact, "+" + formatAmount(health - previous), 0xFF63E98A);
            }
        }
        LAST_HEALTH.keySet().removeIf(id -> !seen.containsKey(id));

        Iterator<HitParticle> particles = PARTICLES.iterator();
        while (particles.hasNext()) {
            HitParticle particle = particles.next();
            particle.tick();
            if (particle.age >= particle.lifetime) particles.remove();
        }
        Iterator<FloatingNumber> numbers = NUMBERS.iterator();
        while (numbers.hasNext()) {
            FloatingNumber number = numbers.next();
            if (++number.age >= number.lifetime) numbers.remove();
        }

        if (config.weaponTrails) updateProjectileTrails(client, scan.method_1014(56.0));
        else TRAILS.clear();
        trajectoryPoints = config.trajectoryPrediction ? calculateTrajectory(client) : new ArrayList<>();
    }

    private static void clearWorldState() {
        LAST_HEALTH.clear();
        TRAILS.clear();
        PARTICLES.clear();
        NUMBERS.clear();
        trajectoryPoints.clear();
    }

    private static boolean isCriticalAttack(class_1657 player) {
        return !player.method_24828() && player.field_6017 > 0.0 && !player.method_5799()
                && !player.method_6101() && !player.method_5765() && player.method_7261(0.5F) > 0.9F;
    }

    private static void updateTapFire(class_310 client, VisualConfig config) {
        if (!config.tapFire || client.field_1755 != null || client.field_1761 == null
                || !client.field_1690.field_1886.method_1434()) return;
        if (!(client.field_1765 instanceof class_3966 hit)
                || !(hit.method_17782() instanceof class_1657 target) || target == client.field_1724 || !target.method_5805()) return;
        if (client.field_1724.method_5739(target) > client.field_1724.method_55755() + 0.25) return;
        if (client.field_1724.method_7261(0.5F) < 1.0F) return;
        client.field_1761.method_2918(client.field_1724, target);
        client.field_1724.method_6104(class_1268.field_5808);
        client.field_1724.method_75203();
    }

    private static void addHitParticles(class_243 center, int configuredSize, int configuredLifetime, boolean critical) {
        int size = clamp(configuredSize, 2, 10);
        int lifetime = clamp(configuredLifetime, 8, 40);
        int color = critical ? 0xFFFF4654 : 0xFFFFC857;
        int count = QuabeNoClient.CONFIG.particleMultiplier ? 24 : 12;
        for (int i = 0; i < count; i++) {
            double vx = (RANDOM.nextDouble() - 0.5) * 0.19;
            double vy = RANDOM.nextDouble() * 0.16 + 0.035;
            double vz = (RANDOM.nextDouble() - 0.5) * 0.19;
            PARTICLES.add(new HitParticle(center.method_1031(
                    (RANDOM.nextDouble() - 0.5) * 0.32,
                    (RANDOM.nextDouble() - 0.5) * 0.22,
                    (RANDOM.nextDouble() - 0.5) * 0.32), vx, vy, vz, color, size, lifetime));
        }
    }

    private static void addNumber(class_243 pos, String text, int color) {
        if (NUMBERS.size() > 48) NUMBERS.remove(0);
        NUMBERS.add(new FloatingNumber(pos, text, color));
    }

    private static String formatAmount(float amount) {
        return String.format(Locale.ROOT, "%.1f", amount);
    }

    private static void updateProjectileTrails(class_310 client, class_238 scan) {
        Map<Integer, Boolean> seen = new HashMap<>();
        List<class_1665> projectiles = client.field_1687.method_8390(class_1665.class, scan, projectile -> true);
        for (class_1665 projectile : projectiles) {
            int id = projectile.method_5628();
            seen.put(id, Boolean.TRUE);
            ProjectileTrail trail = TRAILS.computeIfAbsent(id, ignored -> new ProjectileTrail());
            trail.lastSeen = ticks;
            class_243 pos = projectile.method_30950(1.0F);
            if (trail.positions.isEmpty() || trail.positions.getLast().method_1025(pos) > 0.0004) {
                trail.positions.addLast(pos);
                while (trail.positions.size() > 14) trail.positions.removeFirst();
            }
        }
        TRAILS.entrySet().removeIf(entry -> !seen.containsKey(entry.getKey()) && ticks - entry.getValue().lastSeen > 18);
    }

    public static void render(class_310 client, class_332 context) {
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) return;
        VisualConfig config = QuabeNoClient.CONFIG;
        class_1657 aimedPlayer = aimedPlayer(client);

        if (config.targetHud) renderTargetHud(client, context, aimedPlayer);
        if (config.hitboxHelpers) renderHitbox(client, context, aimedPlayer);
        if (config.noRender) return;

        if (config.damageNumbers) renderNumbers(client, context);
        if (config.hitParticles) renderParticles(client, context);
        if (config.trajectoryPrediction) renderTrajectory(client, context);
        if (config.weaponTrails) renderTrails(client, context);
        if (config.comboCounter && combo > 0 && ticks - comboTick <= 40) renderCombo(client, context);
    }

    private static class_1657 aimedPlayer(class_310 client) {
        if (client.field_1724 == null || !(client.field_1765 instanceof class_3966 hit)
                || !(hit.method_17782() instanceof class_1657 target) || target == client.field_1724 || !target.method_5805()) return null;
        return client.field_1724.method_5739(target) <= client.field_1724.method_55755() + 0.25 ? target : null;
    }

    private static void renderTargetHud(class_310 client, class_332 context, class_1657 target) {
        if (target == null) return;
        int screenWidth = client.method_22683().method_4486();
        int x = screenWidth - 186;
        int y = 12;
        int width = 174;
        int height = 62;
        float hp = Math.max(0.0F, target.method_6032());
        float max = Math.max(1.0F, target.method_6063());
        float ratio = Math.min(1.0F, hp / max);
        String name = client.field_1772.method_27523(target.method_5476().getString(), width - 18);
        String stats = String.format(Locale.ROOT, "HP %.1f / %.1f    БРОНЯ %d", hp, max, target.method_6096());
        String distance = String.format(Locale.ROOT, "ДИСТАНЦИЯ %.1f м", client.field_1724.method_5739(target));

        context.method_25294(x, y, x + width, y + height, 0xC70A0E16);
        context.method_25294(x, y, x + 2, y + height, 0xFF9A7BFF);
        context.method_25303(client.field_1772, name, x + 11, y + 8, 0xFFF4F0FF);
        context.method_51433(client.field_1772, stats, x + 11, y + 24, 0xFFD8D5E4, false);
        context.method_51433(client.field_1772, distance, x + 11, y + 38, 0xFFAAA5BA, false);
        int barX = x + 11;
        int barY = y + 53;
        int barW = width - 22;
        context.method_25294(barX, barY, barX + barW, barY + 4, 0xFF35313D);
        int color = ratio > 0.55F ? 0xFF60D889 : ratio > 0.25F ? 0xFFFFC857 : 0xFFFF5364;
        context.method_25294(barX, barY, barX + Math.max(1, (int) (barW * ratio)), barY + 4, color);
    }

    private static void renderHitbox(class_310 client, class_332 context, class_1657 target) {
        if (target == null) return;
        class_238 box = target.method_5829();
        class_243[] corners = {
                new class_243(box.field_1323, box.field_1322, box.field_1321), new class_243(box.field_1320, box.field_1322, box.field_1321),
                new class_243(box.field_1320, box.field_1325, box.field_1321), new class_243(box.field_1323, box.field_1325, box.field_1321),
                new class_243(box.field_1323, box.field_1322, box.field_1324), new class_243(box.field_1320, box.field_1322, box.field_1324),
                new class_243(box.field_1320, box.field_1325, box.field_1324), new class_243(box.field_1323, box.field_1325, box.field_1324)
        };
        ScreenPoint[] projected = new ScreenPoint[corners.length];
        for (int i = 0; i < corners.length; i++) {
            projected[i] = project(client, corners[i]);
            if (projected[i] == null) return;
        }
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (ScreenPoint point : projected) {
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        int left = (int) Math.floor(minX);
        int top = (int) Math.floor(minY);
        int right = (int) Math.ceil(maxX);
        int bottom = (int) Math.ceil(maxY);
        if (right <= left || bottom <= top) return;
        context.method_25294(left, top, right, bottom, 0x1A9A7BFF);
        context.method_25294(left - 1, top - 1, right + 1, top + 1, 0xCC090711);
        context.method_25294(left - 1, bottom - 1, right + 1, bottom + 1, 0xCC090711);
        context.method_25294(left - 1, top, left + 1, bottom, 0xCC090711);
        context.method_25294(right - 1, top, right + 1, bottom, 0xCC090711);
        context.method_25294(left, top, right, top + 1, 0xFFB69AFF);
        context.method_25294(left, bottom - 1, right, bottom, 0xFFB69AFF);
        context.method_25294(left, top + 1, left + 1, bottom - 1, 0xFFB69AFF);
        context.method_25294(right - 1, top + 1, right, bottom - 1, 0xFFB69AFF);
    }

    private static void drawLine(class_332 context, ScreenPoint from, ScreenPoint to, int color, int thickness) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        int steps = Math.min(900, Math.max(1, (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)))));
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            int x = (int) Math.round(from.x + dx * t);
            int y = (int) Math.round(from.y + dy * t);
            context.method_25294(x - thickness / 2, y - thickness / 2, x - thickness / 2 + thickness, y - thickness / 2 + thickness, color);
        }
    }

    private static void renderCombo(class_310 client, class_332 context) {
        String text = "COMBO  " + combo;
        int x = client.method_22683().method_4486() / 2;
        int y = client.method_22683().method_4502() / 2 + 34;
        int alpha = Math.min(255, (40 - (ticks - comboTick)) * 8 + 30);
        context.method_25300(client.field_1772, text, x, y, (alpha << 24) | 0xC9A6FF);
    }

    private static void renderNumbers(class_310 client, class_332 context) {
        for (FloatingNumber number : NUMBERS) {
            double rise = Math.min(0.85, number.age * 0.025);
            ScreenPoint point = project(client, number.pos.method_1031(0.0, rise, 0.0));
            if (point == null || !onScreen(point, client)) continue;
            int alpha = Math.max(0, 255 * (number.lifetime - number.age) / number.lifetime);
            int color = (alpha << 24) | (number.color & 0x00FFFFFF);
            context.method_25300(client.field_1772, number.text, (int) point.x, (int) point.y, color);
        }
    }

    private static void renderParticles(class_310 client, class_332 context) {
        for (HitParticle particle : PARTICLES) {
            ScreenPoint point = project(client, particle.pos);
            if (point == null || !onScreen(point, client)) continue;
            int alpha = Math.max(0, 255 * (particle.lifetime - particle.age) / particle.lifetime);
            int color = (alpha << 24) | (particle.color & 0x00FFFFFF);
            int size = Math.max(1, particle.size - particle.age / 8);
            int x = (int) point.x;
            int y = (int) point.y;
            context.method_25294(x - size / 2, y - size / 2, x + (size + 1) / 2, y + (size + 1) / 2, color);
        }
    }

    private static void renderTrajectory(class_310 client, class_332 context) {
        if (trajectoryPoints.size() < 2) return;
        boolean aimedAtPlayer = client.field_1765 instanceof class_3966 hit
                && hit.method_17782() instanceof class_1657 target
                && target != client.field_1724;

        // Рисуем каждую вторую точку траектории
        for (int i = 0; i < trajectoryPoints.size(); i += 2) {
            ScreenPoint point = project(client, trajectoryPoints.get(i));
            if (point == null || !onScreen(point, client)) continue;
            int color = aimedAtPlayer && i >= trajectoryPoints.size() - 2 ? 0xFFFF3F4F : 0xFFF4FAFF;
            drawDot(context, (int) Math.round(point.x), (int) Math.round(point.y), 2, color);
        }

        ScreenPoint end = project(client, trajectoryPoints.get(trajectoryPoints.size() - 1));
        if (end != null && onScreen(end, client)) {
            drawDot(context, (int) Math.round(end.x), (int) Math.round(end.y), 2, aimedAtPlayer ? 0xFFFF3F4F : 0xFFF4FAFF);
        }
    }

    private static void drawDot(class_332 context, int cx, int cy, int radius, int color) {
        for (int dy = -radius; dy <= radius; dy++) {
            int halfWidth = (int) Math.floor(Math.sqrt((radius * radius) - (dy * dy)));
            context.method_25294(cx - halfWidth, cy + dy, cx + halfWidth + 1, cy + dy + 1, color);
        }
    }

    private static List<class_243> calculateTrajectory(class_310 client) {
        List<class_243> points = new ArrayList<>();
        class_1657 player = client.field_1724;
        class_1799 held = projectileItem(player.method_6047()) ? player.method_6047() : player.method_6079();
        if (!projectileItem(held)) return points;
        boolean using = player.method_6115() && player.method_6030().method_7909() == held.method_7909();
        boolean crossbow = held.method_31574(class_1802.field_8399);
        if (crossbow && !class_1764.method_7781(held)) return points;
        if (!crossbow && !using) return points;

        float speed = 3.0F;
        if (held.method_31574(class_1802.field_8547)) speed = 2.5F;
        if (crossbow) speed = 3.15F;
        if (held.method_31574(class_1802.field_8102)) {
            float useTicks = using ? Math.max(0, 72000 - player.method_6014()) : 20.0F;
            float pull = useTicks / 20.0F;
            float power = Math.min(1.0F, (pull * pull + pull * 2.0F) / 3.0F);
            speed *= Math.max(0.1F, power);
        }

        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 position = player.method_33571().method_1019(look.method_1021(0.45));
        class_243 velocity = look.method_1021(speed);
        points.add(position);
        for (int i = 0; i < 65; i++) {
            position = position.method_1019(velocity);
            velocity = new class_243(velocity.field_1352 * 0.99, velocity.field_1351 * 0.99 - 0.05, velocity.field_1350 * 0.99);
            points.add(position);
            if (i > 3 && !client.field_1687.method_8320(class_2338.method_49638(position)).method_26215()) break;
        }
        return points;
    }

    private static boolean projectileItem(class_1799 stack) {
        return stack.method_31574(class_1802.field_8102) || stack.method_31574(class_1802.field_8399)
                || stack.method_31574(class_1802.field_8547);
    }

    private static void renderTrails(class_310 client, class_332 context) {
        for (ProjectileTrail trail : TRAILS.values()) {
            if (trail.positions.size() < 2) continue;
            List<class_243> positions = new ArrayList<>(trail.positions);
            int fade = Math.max(48, 210 - Math.max(0, ticks - trail.lastSeen) * 9);
            drawDottedPath(client, context, positions, (fade << 24) | 0xA77CFF, 2);
        }
    }

    private static void drawDottedPath(class_310 client, class_332 context, List<class_243> positions,
                                       int color, int spacing) {
        ScreenPoint previous = null;
        int pointIndex = 0;
        for (class_243 pos : positions) {
            ScreenPoint current = project(client, pos);
            if (current == null) { previous = null; pointIndex++; continue; }
            if (previous != null) {
                double dx = current.x - previous.x;
                double dy = current.y - previous.y;
                int dots = Math.min(20, Math.max(1, (int) (Math.sqrt(dx * dx + dy * dy) / (spacing * 3.0))));
                for (int i = 0; i <= dots; i++) {
                    if (((i + pointIndex) % 2) != 0) continue;
                    float t = i / (float) dots;
                    int x = (int) (previous.x + dx * t);
                    int y = (int) (previous.y + dy * t);
                    if (x < -4 || y < -4 || x >= client.method_22683().method_4486() + 4
                            || y >= client.method_22683().method_4502() + 4) continue;
                    context.method_25294(x, y, x + spacing, y + spacing, color);
                }
            }
            previous = current;
            pointIndex++;
        }
    }

    // Переводит мировую позицию в экранные координаты через камеру и FOV
    private static ScreenPoint project(class_310 client, class_243 worldPos) {
        class_4184 camera = client.field_1773.method_19418();
        class_243 relative = worldPos.method_1020(camera.method_71156());
        Quaternionf inverse = new Quaternionf(camera.method_23767()).conjugate();
        Vector3f view = inverse.transform(new Vector3f((float) relative.field_1352, (float) relative.field_1351, (float) relative.field_1350));
        float depth = -view.z;
        if (depth <= 0.05F) return null;
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        double fov = Math.toRadians(client.field_1690.method_41808().method_41753());
        double focal = height * 0.5 / Math.tan(fov * 0.5);
        return new ScreenPoint(width * 0.5 + view.x * focal / depth, height * 0.5 - view.y * focal / depth);
    }

    private static boolean onScreen(ScreenPoint point, class_310 client) {
        return point.x >= -32 && point.y >= -32 && point.x < client.method_22683().method_4486() + 32
                && point.y < client.method_22683().method_4502() + 32;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static final class ScreenPoint {
        final double x;
        final double y;

        ScreenPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    private static final class HitParticle {
        class_243 pos;
        double vx;
        double vy;
        double vz;
        final int color;
        final int size;
        final int lifetime;
        int age;

        HitParticle(class_243 pos, double vx, double vy, double vz, int color, int size, int lifetime) {
            this.pos = pos;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
            this.color = color;
            this.size = size;
            this.lifetime = lifetime;
        }

        void tick() {
            pos = pos.method_1031(vx, vy, vz);
            vx *= 0.91;
            vy = vy * 0.91 - 0.006;
            vz *= 0.91;
            age++;
        }
    }

    private static final class FloatingNumber {
        final class_243 pos;
        final String text;
        final int color;
        final int lifetime = 34;
        int age;

        FloatingNumber(class_243 pos, String text, int color) {
            this.pos = pos;
            this.text = text;
            this.color = color;
        }
    }

    private static final class ProjectileTrail {
        final Deque<class_243> positions = new ArrayDeque<>();
        int lastSeen;
    }
}
