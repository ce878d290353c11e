// The stand-in host's player: one person with a ServerPlayer on the server and a LocalPlayer on the client.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Person {
    private static final double PICKUP_REACH_SQ = 2.0 * 2.0;
    private final Game game;
    private final List<Player.Message> messages = new ArrayList<>();
    private final Connection connection;
    private final ServerPlayer server;
    private final LocalPlayer local;
    private final PlayerAdvancements advancements;

    Person(Game game, String name) {
        this.game = game;
        UUID uuid = UUID.randomUUID();
        GameProfile profile = new GameProfile(uuid, name);
        this.connection = new Connection(task -> {
            if (game.minecraft().connection == this.connection()) {
                task.run();
            }
        });
        this.advancements = new PlayerAdvancements(game.criteria());
        this.server = new ServerPlayer(game.serverLevel(), profile, messages, connection, advancements);
        this.local = new LocalPlayer(game.clientLevel(), profile, messages);
        game.serverLevel().m_6907_().add(server);
        game.clientLevel().m_6907_().add(local);
    }

    public ServerPlayer server() {
        return server;
    }

    public LocalPlayer local() {
        return local;
    }

    Connection connection() {
        return connection;
    }

    public String name() {
        return server.m_36316_().getName();
    }

    /** Every message shown to this player, in order. */
    public List<Player.Message> messages() {
        return messages;
    }

    /** The texts shown to this player, in order, without formatting codes. */
    public List<String> messageTexts() {
        return messages.stream().map(m -> Font.plain(m.text())).toList();
    }

    public String lastMessage() {
        return messages.isEmpty() ? null : Font.plain(messages.get(messages.size() - 1).text());
    }

    public boolean hasAdvancement(ResourceLocation id) {
        return advancements.isDone(id);
    }

    public Vec3 position() {
        return server.m_20182_();
    }

    public void moveTo(double x, double y, double z) {
        server.m_6034_(x, y, z);
        syncClientPosition();
    }

    /** Stands on top of the 2-pixel pad at pos. */
    public void standOn(BlockPos pos) {
        moveTo(pos.m_123341_() + 0.5, pos.m_123342_() + 0.125, pos.m_123343_() + 0.5);
    }

    public void sneak(boolean sneaking) {
        server.m_20260_(sneaking);
        local.m_20260_(sneaking);
    }

    void syncClientPosition() {
        Vec3 pos = server.m_20182_();
        local.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** Puts a stack in the first free slot, on the server and in the client's copy. */
    public void give(ItemStack stack) {
        server.m_150109_().add(stack);
        local.m_150109_().add(stack.m_41777_());
    }

    /** Selects the hotbar slot that holds this stack. */
    public void hold(int slot) {
        server.m_150109_().f_35977_ = slot;
        local.m_150109_().f_35977_ = slot;
    }

    /** Places the held block item at pos, as a right-click on the face below it does. */
    public void placeHeld(BlockPos pos) {
        ItemStack held = server.m_21120_(InteractionHand.MAIN_HAND);
        if (!(held.m_41720_() instanceof BlockItem blockItem)) {
            throw new IllegalStateException(name() + " holds no block item but " + held);
        }
        blockItem.place(game.serverLevel(), pos, held);
        local.m_150109_().m_6836_(local.m_150109_().f_35977_, held.m_41777_());
    }

    /** Walks up beside the block at pos, within reach as in the game, and right-clicks it: the client's use first, then the server's. */
    public void rightClick(BlockPos pos) {
        moveTo(pos.m_123341_() + 1.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82539_(pos), pos);
        BlockState clientState = game.clientLevel().m_8055_(pos);
        clientState.m_60734_().m_6227_(clientState, game.clientLevel(), pos, local, InteractionHand.MAIN_HAND, hit);
        BlockState serverState = game.serverLevel().m_8055_(pos);
        serverState.m_60734_().m_6227_(serverState, game.serverLevel(), pos, server, InteractionHand.MAIN_HAND, hit);
    }

    /** Right-clicks the air with the held item: the client's use first, then the server's. */
    public void useHeldItem() {
        local.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(game.clientLevel(), local, InteractionHand.MAIN_HAND);
        server.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(game.serverLevel(), server, InteractionHand.MAIN_HAND);
    }

    /** Picks up the item entities within reach. */
    public List<ItemStack> pickUpItems() {
        List<ItemStack> picked = new ArrayList<>();
        for (Entity entity : List.copyOf(game.serverLevel().entities())) {
            Vec3 at = entity.m_20182_();
            if (entity instanceof ItemEntity item && server.m_20275_(at.f_82479_, at.f_82480_, at.f_82481_) <= PICKUP_REACH_SQ) {
                game.serverLevel().entities().remove(item);
                give(item.m_32055_());
                picked.add(item.m_32055_());
            }
        }
        return picked;
    }
}
