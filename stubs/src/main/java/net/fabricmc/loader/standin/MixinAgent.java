/*
 * Stand-in for Fabric Loader's mixin set-up, as a Java agent (-javaagent:stubs.jar): adds the mixin
 * configs listed by every fabric.mod.json on the class path and lets the served sponge-mixin transform
 * net/minecraft/ classes as they load.
 */
package net.fabricmc.loader.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import com.google.gson.JsonObject;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : FabricMods.all()) {
            for (String config : FabricMods.mixinConfigs(mod)) Mixins.addConfiguration(config);
        }
        StandInMixinService.enterDefaultPhase();
        IMixinTransformer transformer = (IMixinTransformer) StandInMixinService.transformerFactory().createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable e) {
                    // A failure here would otherwise be swallowed by the JVM and the class loaded untransformed.
                    System.err.println("Mixin failed on " + dotted + ": " + e);
                    e.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
