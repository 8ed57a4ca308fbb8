/* Stand-in for Minecraft's MatrixStack (net.minecraft.class_4587): a stack of real JOML position matrices. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Matrix stack underflow");
        stack.pop();
    }

    public void method_22907(Quaternionfc rotation) {
        stack.peek().rotate(rotation);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** Stand-in only: the current top matrix (live, not a copy). */
    public Matrix4f peek() {
        return stack.peek();
    }

    /** Stand-in only: how many matrices are on the stack (1 when balanced). */
    public int depth() {
        return stack.size();
    }

    /** Stand-in only: true when only the base matrix is left on the stack. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }
}
