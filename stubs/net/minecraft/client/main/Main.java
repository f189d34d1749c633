// Stand-in client: does the loader's and the game's part. It loads every fabric.mod.json on the class
// path, applies the client mixins of the configs it names to the stand-in targets, calls each client
// entrypoint, then reads typed lines from standard input (see README.md).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v1.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v1.FabricClientCommandSource;
import net.minecraft.class_1657;
import net.minecraft.class_2585;
import net.minecraft.class_2703;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_4604;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_898;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
    /** Target class to the loaded subclasses of the mixins applied to it. */
    private static final Map<Class<?>, List<Class<?>>> MIXINS = new HashMap<>();

    /**
     * Takes the player name as its first argument and then reads typed lines from standard input,
     * where the game's Main parses launch options and opens a window.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        class_310.instance = new class_310(new class_746(profile(args.length > 0 ? args[0] : "Player")));
        MIXINS.clear();
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = json(url);
            for (JsonElement name : mod.getAsJsonArray("mixins")) {
                JsonObject config = json(loader.getResource(name.getAsString()));
                for (JsonElement mixin : config.getAsJsonArray("client")) {
                    apply(Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()));
                }
            }
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }

        FabricClientCommandSource source = new FabricClientCommandSource();
        class_338 chat = new class_338();
        class_634 network = class_310.method_1551().method_1562();
        class_898 renderer = new class_898();
        List<class_1657> inView = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/")) {
                try {
                    if (line.endsWith("\t")) {
                        String command = line.substring(1, line.length() - 1);
                        System.out.println(String.join(" ", ClientCommandManager.DISPATCHER.getCompletionSuggestions(command, source)));
                    } else {
                        ClientCommandManager.DISPATCHER.execute(line.substring(1), source);
                    }
                } catch (CommandSyntaxException e) {
                    System.out.println("Error: " + e.getMessage());
                }
            } else if (line.startsWith("+")) {
                GameProfile player = profile(line.substring(1));
                network.onPlayerList(new class_2703(player));
                inView.add(new class_1657(player));
            } else if (line.isEmpty()) {
                System.out.println("Tab list: " + network.method_2880().stream().map(entry -> entry.method_2966().getName()).collect(Collectors.joining(", ")));
                System.out.println("Drawn: " + inView.stream().filter(player -> renderer.shouldRender(player, new class_4604(), 0, 0, 0)).map(player -> player.method_7334().getName()).collect(Collectors.joining(", ")));
            } else {
                chat.addMessage(new class_2585(line), 0);
            }
        }
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    private static JsonObject json(URL url) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Reads the target from @Mixin, kept only in the class file, and loads a subclass that can be created. */
    @SuppressWarnings("unchecked")
    private static void apply(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        new ClassReader(mixin.getClassLoader().getResourceAsStream(Type.getInternalName(mixin) + ".class")).accept(node, ClassReader.SKIP_CODE);
        Type target = null;
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                target = ((List<Type>) annotation.values.get(1)).get(0);
            }
        }
        // Defines only an empty subclass of the mixin and records its target, where the Mixin
        // library merges the mixin's members into the target class as it loads.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, node.name + "$Applied", null, node.name, null);
        var init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, node.name, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        Class<?> applied = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineHiddenClass(writer.toByteArray(), true).lookupClass();
        MIXINS.computeIfAbsent(Class.forName(target.getClassName()), key -> new ArrayList<>()).add(applied);
    }

    /**
     * Runs the @Inject handlers for the target's method at the given point, with the method's
     * arguments and the callback; @Shadow fields are the target's fields of the same name.
     */
    public static <C extends CallbackInfo> C inject(Object target, String method, String at, C callback, Object... args) {
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        handlerArgs[args.length] = callback;
        try {
            // Makes a fresh mixin instance on each call and copies @Shadow fields by value,
            // whereas Mixin weaves handler calls into the target's own bytecode, where shadows
            // refer to the target's fields directly.
            for (Class<?> applied : MIXINS.getOrDefault(target.getClass(), List.of())) {
                Object instance = applied.getConstructor().newInstance();
                for (Field field : applied.getSuperclass().getDeclaredFields()) {
                    if (field.isAnnotationPresent(Shadow.class)) {
                        Field targetField = target.getClass().getDeclaredField(field.getName());
                        targetField.setAccessible(true);
                        field.setAccessible(true);
                        field.set(instance, targetField.get(target));
                    }
                }
                for (Method handler : applied.getSuperclass().getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Matches a handler only by the first method name and the first At value,
                    // ignoring the descriptor and any further targets that Mixin would honour.
                    if (inject != null && inject.method()[0].split("\\(")[0].equals(method) && inject.at()[0].value().equals(at)) {
                        handler.setAccessible(true);
                        handler.invoke(instance, handlerArgs);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return callback;
    }
}
