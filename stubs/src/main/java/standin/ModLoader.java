// The stand-in host's mod loader: finds the mod as Forge does and loads it in Forge's order, once per JVM.
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

public final class ModLoader {
    /** What loading left behind for the game to use. */
    public record LoadedMod(Path root, List<Object> mods, IEventBus modEventBus, List<KeyMapping> keyMappings,
                            Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers,
                            JadeHost jade) {
    }

    private static LoadedMod loaded;

    private ModLoader() {
    }

    /** Loads the mod on the first call; later calls get the same loaded mod, as the game loads a mod once. */
    public static synchronized LoadedMod load(Path gameDir) {
        // The first gameDir wins: a later call with another directory still gets the mod loaded
        // with the first.
        if (loaded == null) {
            loaded = loadOnce(gameDir);
        }
        return loaded;
    }

    private static LoadedMod loadOnce(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        Path root = modRoot();
        List<Class<?>> classes = scan(root);

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
        List<Object> mods = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                mods.add(construct(type));
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        // Only these five registries get a RegisterEvent, unlike Forge, which posts one for every
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS.getRegistryKey()));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS.getRegistryKey()));
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey()));
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES.getRegistryKey()));
        modBus.post(new RegisterEvent(Registries.f_279569_));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);

        JadeHost jade = new JadeHost();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(WailaPlugin.class)) {
                ((IWailaPlugin) construct(type)).registerClient(jade);
            }
        }
        return new LoadedMod(root, mods, modBus, keys.registered(), renderers.blockEntityRenderers(), jade);
    }

    /** The folder or jar that holds META-INF/mods.toml, as Forge finds a mod. */
    static Path modRoot() {
        URL url = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (url == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        }
        try {
            // From a jar, the root is the jar's own file system root, reused if that file system
            // is already open. From a folder, it is two levels up from META-INF/mods.toml.
            if (url.getProtocol().equals("jar")) {
                String jar = url.toString().substring(0, url.toString().indexOf("!/"));
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(URI.create(jar), Map.of());
                } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(URI.create(jar));
                }
                return fs.getPath("/");
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException | IOException e) {
            throw new IllegalStateException("Cannot open the mod at " + url, e);
        }
    }

    private static List<Class<?>> scan(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                name = name.substring(0, name.length() - ".class".length());
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
            return classes;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan the mod at " + root, e);
        }
    }

    private static Object construct(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }
}
