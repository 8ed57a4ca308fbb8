/* Stand-in for Minecraft's Entity (net.minecraft.class_1297): plain public position, rotation, motion and state. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public class_243 velocity = class_243.field_1353;
    public boolean onGround;
    public double field_6017;
    public boolean touchingWater;
    public boolean onFire;
    public class_1297 vehicle;
    public float width = 0.6F;
    public float height = 1.8F;
    public float eyeHeight = 1.8F * 0.85F;
    public UUID uuid = UUID.randomUUID();
    public final int id = nextId++;
    public boolean alive = true;
    public class_2561 name = class_2561.method_43470("Entity");

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** Stand-in only. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Stand-in only: sets width and height, and the eye height to 85% of the height as vanilla's default. */
    public void setDimensions(float width, float height) {
        this.width = width;
        this.height = height;
        this.eyeHeight = height * 0.85F;
    }

    public class_238 method_5829() {
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }

    public UUID method_5667() {
        return uuid;
    }

    public int method_5628() {
        return id;
    }

    public boolean method_5805() {
        return alive;
    }

    /**
     * Ignores tickDelta and gives the current position, unlike Minecraft, which interpolates
     * between the last tick's position and the current one.
     */
    public class_243 method_30950(float tickDelta) {
        return new class_243(x, y, z);
    }

    public float method_17682() {
        return height;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5809() {
        return onFire;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public float method_5739(class_1297 entity) {
        return (float) Math.sqrt(method_5858(entity));
    }

    public double method_5858(class_1297 entity) {
        return method_5707(new class_243(entity.x, entity.y, entity.z));
    }

    public double method_5707(class_243 pos) {
        return new class_243(x, y, z).method_1025(pos);
    }

    public final double method_23317() {
        return x;
    }

    public final double method_23318() {
        return y;
    }

    public final double method_23321() {
        return z;
    }

    public final double method_23320() {
        return y + eyeHeight;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public class_2561 method_5476() {
        // Gives the bare name, while Minecraft's display name also applies team formatting and
        // hover text.
        return method_5477();
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(new class_243(x, y, z));
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(yaw);
    }

    /** Unit look vector from pitch and yaw (degrees), as vanilla computes it. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here; Minecraft uses the interpolated pitch and yaw.
        double p = Math.toRadians(pitch);
        double w = -Math.toRadians(yaw);
        double cosPitch = Math.cos(p);
        return new class_243(Math.sin(w) * cosPitch, -Math.sin(p), Math.cos(w) * cosPitch);
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }
}
