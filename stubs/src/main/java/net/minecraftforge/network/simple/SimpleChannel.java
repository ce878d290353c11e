// Stand-in for Forge's SimpleChannel: each message is encoded with its id into bytes, decoded on the other side and handled there.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    public record MessageType<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                 Function<FriendlyByteBuf, M> decoder,
                                 BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> networkVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, MessageType<?>> byId = new TreeMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> networkVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.networkVersion = networkVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(index) || byId.values().stream().anyMatch(m -> m.type() == messageType)) {
            throw new IllegalArgumentException("Message " + messageType.getName() + " or id " + index + " already registered on " + name);
        }
        byId.put(index, new MessageType<>(index, messageType, encoder, decoder, handler));
    }

    /** Sends from the client to the integrated server, as the player the client plays. */
    public <M> void sendToServer(M message) {
        Connection connection = Minecraft.m_91087_().connection;
        // The bytes are decoded and handled at once on the calling thread in this stub, unlike
        // Forge, which sends them over the connection for the server to handle.
        deliver(encode(message), NetworkDirection.PLAY_TO_SERVER, connection.getPlayer());
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        FriendlyByteBuf bytes = encode(message);
        // The message is handed straight to the client side with no sender, unlike Forge, which
        // sends it as a packet.
        connection.runOnClient(() -> deliver(bytes, direction, null));
    }

    public ResourceLocation getName() {
        return name;
    }

    public Map<Integer, MessageType<?>> messages() {
        return byId;
    }

    /** What a connecting client and the server check of each other's version. */
    public boolean versionsMatch() {
        // Forge checks these predicates itself during the login handshake; in this stub nothing
        // checks them unless versionsMatch is called.
        return clientAcceptedVersions.test(networkVersion.get()) && serverAcceptedVersions.test(networkVersion.get());
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        MessageType<M> type = (MessageType<M>) byId.values().stream()
                .filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        FriendlyByteBuf bytes = new FriendlyByteBuf(Unpooled.buffer());
        bytes.m_130130_(type.id());
        type.encoder().accept(message, bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(FriendlyByteBuf bytes, NetworkDirection direction, ServerPlayer sender) {
        MessageType<M> type = (MessageType<M>) byId.get(bytes.m_130242_());
        M message = type.decoder().apply(bytes);
        if (bytes.readableBytes() > 0) {
            throw new IllegalStateException("Message " + type.type().getSimpleName() + " left " + bytes.readableBytes() + " bytes unread");
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        type.handler().accept(message, () -> context);
    }
}
