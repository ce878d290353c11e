// The stand-in host: one integrated server and one client in this JVM, as in single-player, with the mod loaded.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Runs a server level and a client level side by side, and the server level's watcher copies each
 * block change and block entity update to the client level. The mod is loaded before either level
 * exists, and block entity renderers are built from its providers. Each tick drives both sides:
 * tickers, contact with the block at each player's feet, client animation and the client tick
 * events.
 */
public final class Game {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final int NO_OVERLAY = 0xA0000;
    private static final double ANIMATE_DISTANCE = 32;

    private final ModLoader.LoadedMod mod;
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final ServerLevel serverLevel;
    private final ClientLevel clientLevel;
    private final List<Person> players = new ArrayList<>();
    private final List<PlayerAdvancements.Criterion> criteria;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<BlockEntity>> renderers = new HashMap<>();
    /**
     * The seed is fixed, so the animate ticks draw the same random numbers on every run.
     */
    private final RandomSource random = RandomSource.m_216335_(42L);
    private final ScreenDriver screen = new ScreenDriver(this);

    private Game(Path gameDir) {
        this.mod = ModLoader.load(gameDir);
        ModLoadingContext.get().getConfig(ModConfig.Type.COMMON).restoreDefaults();
        this.clientLevel = new ClientLevel(OVERWORLD);
        this.serverLevel = new ServerLevel(OVERWORLD, new ServerLevel.Watcher() {
            @Override
            public void blockChanged(BlockPos pos, BlockState state) {
                copyBlockToClient(pos, state);
            }

            @Override
            public void blockEntityChanged(BlockPos pos) {
                sendBlockEntityToClient(pos);
            }
        });
        minecraft.m_91152_(null);
        minecraft.f_91074_ = null;
        minecraft.f_91073_ = clientLevel;
        minecraft.connection = null;
        this.criteria = loadAdvancements(mod.root());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        mod.blockEntityRenderers().forEach((type, provider) -> renderers.put(type, createRenderer(provider)));
    }

    /** Starts a new world; the mod is loaded on the first start in this JVM. */
    public static Game start(Path gameDir) {
        return new Game(gameDir);
    }

    public ModLoader.LoadedMod mod() {
        return mod;
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    public ServerLevel serverLevel() {
        return serverLevel;
    }

    public ClientLevel clientLevel() {
        return clientLevel;
    }

    public ScreenDriver screen() {
        return screen;
    }

    public CommandDispatcher<CommandSourceStack> commands() {
        return commands;
    }

    List<PlayerAdvancements.Criterion> criteria() {
        return criteria;
    }

    /** A player joins: the channels' versions are checked, and the first to join is the one the client plays. */
    public Person join(String name) {
        for (SimpleChannel channel : NetworkRegistry.channels()) {
            if (!channel.versionsMatch()) {
                throw new IllegalStateException("Channel " + channel.getName() + " refused the connection");
            }
        }
        Person person = new Person(this, name);
        players.add(person);
        if (minecraft.f_91074_ == null) {
            play(person);
        }
        return person;
    }

    /** The client now plays this player; any open screen closes. */
    public void play(Person person) {
        minecraft.m_91152_(null);
        minecraft.f_91074_ = person.local();
        minecraft.connection = person.connection();
    }

    /** One game tick on both sides, then the client tick events. */
    public void tick() {
        serverLevel.advanceTime();
        clientLevel.advanceTime();
        tickBlockEntities(serverLevel);
        tickBlockEntities(clientLevel);
        for (Person person : players) {
            BlockPos feet = person.server().m_20183_();
            BlockState state = serverLevel.m_8055_(feet);
            // Only the block at the player's feet gets m_7892_, once per player per tick.
            state.m_60734_().m_7892_(state, serverLevel, feet, person.server());
            person.syncClientPosition();
        }
        if (minecraft.f_91074_ != null) {
            for (BlockEntity blockEntity : clientLevel.blockEntities()) {
                BlockPos pos = blockEntity.m_58899_();
                // Compares the squared distance to the block's centre with 32 squared (1024). A
                // block entity 20 blocks away (400) animates; one 40 blocks away (1600) does not.
                if (minecraft.f_91074_.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)
                        <= ANIMATE_DISTANCE * ANIMATE_DISTANCE) {
                    BlockState state = clientLevel.m_8055_(pos);
                    state.m_60734_().m_214162_(state, clientLevel, pos, random);
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** A key goes down on the client; its mappings see the press on the next client tick. */
    public void pressKey(int key) {
        KeyMapping.click(key);
        tick();
    }

    /** Runs a command as a player with the given permission level. */
    public int runCommand(Person person, String command, int permissionLevel) throws CommandSyntaxException {
        return commands.execute(command, new CommandSourceStack(person.server(), permissionLevel));
    }

    /** What Jade shows for the block the client player looks at. */
    public List<String> lookAt(BlockPos pos) {
        return mod.jade().tooltip(clientLevel, pos);
    }

    /** One frame of the open screen with the mouse at (mouseX, mouseY). */
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
        }
        return graphics;
    }

    /** One frame of the world: each registered block entity renderer draws the client block entities near the camera. */
    public List<Font.WorldText> renderWorld() {
        minecraft.f_91062_.drawnInWorld.clear();
        for (BlockEntity blockEntity : clientLevel.blockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = renderers.get(blockEntity.m_58903_());
            BlockPos pos = blockEntity.m_58899_();
            // The distance is measured to the block's corner, not its centre. A type with no
            // renderer gets reach 0, and its block entity is skipped.
            double reach = renderer == null ? 0 : renderer.m_142163_();
            if (renderer != null && minecraft.f_91074_ != null
                    && minecraft.f_91074_.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) <= reach * reach) {
                PoseStack poseStack = new PoseStack();
                poseStack.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                renderer.m_6922_(blockEntity, 0.0F, poseStack, type -> new com.mojang.blaze3d.vertex.VertexConsumer() { },
                        FULL_BRIGHT, NO_OVERLAY);
                if (!poseStack.m_85851_()) {
                    throw new IllegalStateException("Pose stack not emptied by the renderer of " + blockEntity);
                }
            }
        }
        return List.copyOf(minecraft.f_91062_.drawnInWorld);
    }

    /** Saves the world and loads it again: each block entity is written with its save and read into a new one. */
    public void saveAndReload() {
        Map<BlockPos, BlockState> blocks = serverLevel.blocks();
        Map<BlockPos, CompoundTag> saved = new HashMap<>();
        for (BlockEntity blockEntity : serverLevel.blockEntities()) {
            // Tags are taken before unloading and keyed by position, so each block reloads with
            // its own saved data; a position without a block entity gets null.
            saved.put(blockEntity.m_58899_(), blockEntity.m_187482_());
        }
        minecraft.m_91152_(null);
        serverLevel.unloadAll();
        clientLevel.unloadAll();
        blocks.forEach((pos, state) -> serverLevel.loadBlock(pos, state, saved.get(pos)));
    }

    private void copyBlockToClient(BlockPos pos, BlockState state) {
        boolean hadBlockEntity = clientLevel.m_7702_(pos) != null;
        clientLevel.m_46597_(pos, state);
        BlockEntity clientCopy = clientLevel.m_7702_(pos);
        BlockEntity serverCopy = serverLevel.m_7702_(pos);
        // Only a block entity that is new on the client is filled from the server's update tag.
        // One that already existed keeps its data and changes only through
        // sendBlockEntityToClient.
        if (!hadBlockEntity && clientCopy != null && serverCopy != null) {
            clientCopy.m_142466_(serverCopy.m_5995_());
        }
    }

    private void sendBlockEntityToClient(BlockPos pos) {
        BlockEntity serverCopy = serverLevel.m_7702_(pos);
        BlockEntity clientCopy = clientLevel.m_7702_(pos);
        // Nothing reaches the client when the server copy's update packet is not a
        // ClientboundBlockEntityDataPacket, null included.
        if (serverCopy != null && clientCopy != null
                && serverCopy.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            clientCopy.onDataPacket(minecraft.connection, packet);
        }
    }

    @SuppressWarnings("unchecked")
    private static void tickBlockEntities(Level level) {
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockState state = level.m_8055_(blockEntity.m_58899_());
            // Removed block entities and blocks that are not an EntityBlock are skipped. The
            // ticker is fetched again each tick, so a null ticker skips only that tick.
            if (!blockEntity.m_58901_() && state.m_60734_() instanceof EntityBlock block) {
                BlockEntityTicker<BlockEntity> ticker =
                        block.m_142354_(level, state, (BlockEntityType<BlockEntity>) blockEntity.m_58903_());
                if (ticker != null) {
                    ticker.m_155252_(level, blockEntity.m_58899_(), state, blockEntity);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private BlockEntityRenderer<BlockEntity> createRenderer(BlockEntityRendererProvider<?> provider) {
        return ((BlockEntityRendererProvider<BlockEntity>) provider)
                .m_173570_(new BlockEntityRendererProvider.Context(minecraft.f_91062_));
    }

    /** Reads data/<namespace>/advancements/*.json; each criterion whose trigger is registered gets its instance. */
    private static List<PlayerAdvancements.Criterion> loadAdvancements(Path root) {
        List<PlayerAdvancements.Criterion> criteria = new ArrayList<>();
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) {
            return criteria;
        }
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                Path relative = data.relativize(file);
                if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("advancements")) {
                    continue;
                }
                String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                ResourceLocation id = new ResourceLocation(relative.getName(0).toString(),
                        path.substring(0, path.length() - ".json".length()));
                JsonObject json;
                try (Reader reader = Files.newBufferedReader(file)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                for (Map.Entry<String, com.google.gson.JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
                    JsonObject criterion = entry.getValue().getAsJsonObject();
                    CriterionTrigger<?> trigger = CriteriaTriggers.m_10597_(new ResourceLocation(criterion.get("trigger").getAsString()));
                    if (trigger == null) {
                        throw new IllegalStateException("Advancement " + id + " names an unknown trigger " + criterion.get("trigger"));
                    }
                    JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
                    criteria.add(new PlayerAdvancements.Criterion(id, entry.getKey(),
                            trigger.m_5868_(conditions, new DeserializationContext(id))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the advancements under " + data, e);
        }
        return criteria;
    }
}
