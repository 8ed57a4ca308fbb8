/* Stand-in for Minecraft's ChatScreen (net.minecraft.class_408): the chat input screen; it only draws its input bar
   (no dimmed background) and does not pause the game. */
package net.minecraft;

public class class_408 extends class_437 {
    public String text;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
        this.text = originalChatText;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        context.method_25303(field_22793, text, 4, field_22790 - 12, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
