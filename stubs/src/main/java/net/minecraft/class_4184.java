/* Stand-in for Minecraft's Camera (net.minecraft.class_4184): placed each frame at the focused entity's eyes with its
   yaw and pitch; in third person it backs off along the view by the distance clipToSpace (method_19318) allows. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_1937 area;
    private class_1297 focusedEntity;
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private float yaw;
    private float pitch;

    public class_4184() {
    }

    /**
     * This stub ignores tickDelta, whereas Minecraft interpolates the entity's rotation and
     * position between ticks.
     */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.area = area;
        this.focusedEntity = focusedEntity;
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        method_19327(focusedEntity.method_23317(), focusedEntity.method_23320(), focusedEntity.method_23321());
        if (thirdPerson) {
            if (inverseView) method_19325(yaw + 180.0F, -pitch);
            float distance = method_19318(4.0F);
            class_243 back = forward().method_1021(-distance);
            method_19327(pos.field_1352 + back.field_1352, pos.field_1351 + back.field_1351, pos.field_1350 + back.field_1350);
        }
    }

    /** Returns the desired distance, shortened to stop 0.1 short of the first solid block behind the camera. */
    protected float method_19318(float desired) {
        // Casts one ray from the camera itself, whereas Minecraft casts eight from points offset
        // by 0.1 around it and keeps the shortest.
        if (area == null) return desired;
        class_243 end = pos.method_1019(forward().method_1021(-desired));
        class_3965 hit = area.method_17742(new class_3959(pos, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, focusedEntity));
        if (hit.method_17783() != class_239.class_240.field_1332) return desired;
        double distance = Math.sqrt(hit.method_17784().method_1025(pos));
        return (float) Math.max(0.0, Math.min(desired, distance - 0.1));
    }

    protected void method_19327(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0.0F);
    }

    private class_243 forward() {
        Vector3f look = rotation.transform(new Vector3f(0.0F, 0.0F, -1.0F));
        return new class_243(look.x, look.y, look.z);
    }

    public Quaternionf method_23767() {
        return rotation;
    }

    public class_243 method_71156() {
        return pos;
    }

    public float getYaw() {
        return yaw;
    }
}
