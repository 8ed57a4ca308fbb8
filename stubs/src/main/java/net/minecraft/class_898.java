/* Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.class_898): shouldRender is true for a living entity
   within 64 blocks of the given camera position (the stand-in frustum culls nothing). */
package net.minecraft;

public class class_898 {
    public static final double MAX_DISTANCE = 64.0;

    public class_898() {
    }

    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double x, double y, double z) {
        double dx = entity.method_23317() - x, dy = entity.method_23318() - y, dz = entity.method_23321() - z;
        return entity.method_5805() && dx * dx + dy * dy + dz * dz <= MAX_DISTANCE * MAX_DISTANCE;
    }
}
