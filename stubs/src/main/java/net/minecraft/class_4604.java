/* Stand-in for Minecraft's Frustum (net.minecraft.class_4604): the view volume handed to shouldRender; the
   stand-in dispatcher culls by distance only, so it carries nothing. */
package net.minecraft;

public class class_4604 {
    public class_4604() {
    }
}
