package example;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_1867;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_7157;
import net.minecraft.class_7699;
import net.minecraft.class_7923;
import net.minecraft.class_8566;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Example server, a stand-in for a Fabric server: loads the mod as Fabric Loader does, runs the
 * mixin's HEAD injector before its target as Mixin does, fires the events and runs console lines.
 */
public final class ExampleServer {
    private static final class_7699 ENABLED_FEATURES = new class_7699(Set.of("minecraft:vanilla"));

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final MinecraftServer server;
    public final class_1937 world;
    public Method injector;
    public Method target;
    private final class_1714 handler = new class_1714();
    private final class_1657 player = new class_1657();
    private final class_8566 grid = new class_8566(9);
    private final class_1731 resultInventory = new class_1731();

    /**
     * Loads the mod and starts a server with {@code recipes} on the registered items and tabs.
     */
    public ExampleServer(List<class_8786<?>> recipes) throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        // Each entrypoint is read only as a plain class name, while Fabric Loader also accepts an
        // object with a value and an adapter.
        for (JsonElement main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // Mixin config entries are likewise read only as file names, while Fabric Loader also
        // accepts an object naming the config and its environment.
        for (JsonElement configName : mod.getAsJsonArray("mixins")) {
            JsonObject config = readJson(configName.getAsString());
            JsonObject refmap = readJson(config.get("refmap").getAsString()).getAsJsonObject("mappings");
            for (JsonElement mixinName : config.getAsJsonArray("mixins")) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + mixinName.getAsString());
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    // Only @Inject methods are handled, and only the first target each names is
                    // resolved. Each one found overwrites target and injector, so only the last
                    // one runs, while Mixin applies every injector to its own target.
                    if (inject != null) {
                        // Lowner;name(descriptor)
                        String ref = refmap.getAsJsonObject(mixin.getName().replace('.', '/'))
                                .get(inject.method()[0]).getAsString();
                        Class<?> owner = Class.forName(ref.substring(1, ref.indexOf(';')).replace('/', '.'));
                        MethodType type = MethodType.fromMethodDescriptorString(ref.substring(ref.indexOf('(')),
                                owner.getClassLoader());
                        target = owner.getDeclaredMethod(ref.substring(ref.indexOf(';') + 1, ref.indexOf('(')),
                                type.parameterArray());
                        target.setAccessible(true);
                        injector = method;
                        injector.setAccessible(true);
                    }
                }
            }
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), new class_2170.class_5364());
        server = new MinecraftServer(new class_1863(recipes), ENABLED_FEATURES);
        world = new class_1937(server, false);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(ExampleServer.class.getClassLoader().getResourceAsStream(resource), UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * Runs one console line and returns what it printed.
     */
    public String run(String line) {
        return capture(() -> {
            String[] words = line.trim().split(" +");
            switch (words[0]) {
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        // Ticks run back to back and fire only the end-of-tick event, where a real
                        // server spaces them 50 ms apart and ticks its worlds.
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    }
                }
                case "craft" -> System.out.println("result: " + craft(world, Arrays.copyOfRange(words, 1, words.length)));
                case "player" -> dispatcher.execute(line.trim().substring("player ".length()), new class_2168(server, 0));
                default -> dispatcher.execute(line, new class_2168(server, 4));
            }
        });
    }

    /**
     * One of each item in slots 0, 1, …, then the grid's update; returns the result slot.
     */
    public class_1799 craft(class_1937 side, String... ids) throws Exception {
        for (int slot = 0; slot < 9; slot++) {
            grid.method_5447(slot, slot < ids.length ? new class_1799(item(ids[slot])) : class_1799.field_8037);
        }
        CallbackInfo ci = new CallbackInfo(target.getName(), true);
        // The injector is called reflectively as a static method before the target, with a null
        // recipe, and a cancel skips the target. Mixin instead weaves the call into the target's
        // bytecode.
        injector.invoke(null, handler, side, player, grid, resultInventory, null, ci);
        if (!ci.isCancelled()) {
            target.invoke(null, handler, side, player, grid, resultInventory, null);
        }
        return resultInventory.method_5438(0);
    }

    /**
     * What {@code action} prints, or an error line.
     */
    public static String capture(Action action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        } finally {
            System.setOut(console);
        }
        return out.toString(UTF_8);
    }

    public interface Action {
        void run() throws Exception;
    }

    public static class_2960 id(String id) {
        return new class_2960(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public static class_1792 register(String id, String feature) {
        return class_7923.field_41178.add(id(id), new class_1792(id, new class_7699(Set.of(feature)), 64));
    }

    public static class_1792 item(String id) {
        return class_7923.field_41178.method_29722().stream().filter(e -> e.getKey().method_29177().toString().equals(id))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("unknown item: " + id)).getValue();
    }

    /**
     * A shapeless recipe; a count of 0 gives an empty result.
     */
    public static class_8786<?> recipe(String id, int count, String result, String... ingredients) {
        class_1799 stack = new class_1799(item(result));
        stack.method_7939(count);
        return new class_8786<>(id(id), new class_1867(stack, Arrays.stream(ingredients).map(ExampleServer::item).toList()));
    }

    /**
     * Thirteen items (three that the sweep leaves out, one not enabled, one unstackable), a tab of
     * three, five crafting recipes (two on the same grid) and two entries the mod skips.
     */
    public static List<class_8786<?>> smallWorld() {
        for (String id : List.of("air", "barrier", "bedrock", "oak_log", "oak_planks", "stick", "coal", "torch",
                "stone", "cobblestone", "stone_button")) {
            register("minecraft:" + id, "minecraft:vanilla");
        }
        register("minecraft:bundle", "minecraft:bundle");
        class_7923.field_41178.add(id("minecraft:saddle"), new class_1792("minecraft:saddle", ENABLED_FEATURES, 1));
        class_7923.field_44687.add(id("minecraft:building_blocks"), new class_1761(true, List.of(
                new class_1799(item("minecraft:oak_log")), new class_1799(item("minecraft:stone")),
                new class_1799(item("minecraft:cobblestone")))));
        return List.of(
                recipe("minecraft:oak_planks", 4, "minecraft:oak_planks", "minecraft:oak_log"),
                recipe("minecraft:stick", 4, "minecraft:stick", "minecraft:oak_planks", "minecraft:oak_planks"),
                recipe("minecraft:torch", 4, "minecraft:torch", "minecraft:coal", "minecraft:stick"),
                recipe("minecraft:stone_button", 1, "minecraft:stone_button", "minecraft:stone"),
                recipe("example:cobblestone_from_stone", 2, "minecraft:cobblestone", "minecraft:stone"),
                recipe("example:empty_result", 0, "minecraft:coal", "minecraft:bedrock"),
                new class_8786<>(id("minecraft:stone_from_smelting"), "a smelting recipe, not a crafting one"));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        ExampleServer example = new ExampleServer(smallWorld());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            System.out.print(example.run(line));
        }
    }
}
