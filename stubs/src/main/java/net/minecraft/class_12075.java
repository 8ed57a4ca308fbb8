/* Stand-in for Minecraft's CameraRenderState (net.minecraft.class_12075): the camera values extracted for a frame. */
package net.minecraft;

import org.joml.Quaternionf;

public class class_12075 {
    public class_2338 field_63077;
    public class_243 field_63078;
    public boolean field_63079;
    public class_243 field_63080;
    public Quaternionf field_63081 = new Quaternionf();

    public class_12075() {
    }
}
