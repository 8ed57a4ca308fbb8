/* Stand-in for Minecraft's ClientWorld (net.minecraft.class_638): the client's world, plus its set of globally rendered block entities. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_638 extends class_1937 {
    public final Set<class_2586> blockEntities = new LinkedHashSet<>();

    public class_638() {
    }

    public Set<class_2586> method_72019() {
        return blockEntities;
    }
}
