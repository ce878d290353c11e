/*
 * Holds each pad's per-block state: destination, display name and colour, password and owner,
 * favourite flag, search radius and two 20-tick animation countdowns. It keeps that state saved
 * and mirrored to clients. Setters change a field, call m_6596_ and send a block update when
 * f_58857_ is non-null and its f_46443_ is false. The update tag reuses the save routine but drops
 * the password. tick counts both animations down, adds and removes the position through
 * TeleportationPadBlock and spawns beam particle rings. onLoad records the pad in
 * TeleportPadRegistry, and the entity acts as the menu provider for TeleportationPadMenu.
 */
package com.example.teleportmod.blockentity;

import com.example.teleportmod.TeleportFeatures;
import com.example.teleportmod.TeleportPadRegistry;
import com.example.teleportmod.block.TeleportationPadBlock;
import com.example.teleportmod.menu.TeleportationPadMenu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class TeleportationPadBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Null means no destination; in that case no Destination key is saved, and loading a tag
     * without one sets it back to null.
     */
    @Nullable
    private BlockPos destination = null;
    /**
     * Empty means unnamed: getPadLabel then falls back to coordinates, and the PadName key is left
     * out when saving.
     */
    private String padName = "";
    /**
     * Index into COLOR_CODES, COLOR_NAMES and COLOR_VALUES; loading and setNameColor clamp it into
     * 0..NUM_COLORS-1.
     */
    private int nameColor = 0; // 0-9 for 10 Minecraft color codes
    /**
     * setPassword derives this from whether the password is non-empty, but setPasswordProtected
     * can change it on its own; verifyPassword checks only this flag before comparing.
     */
    private boolean passwordProtected = false;
    /**
     * Written by the save routine and by getItemData, but removed from the tag that m_5995_ sends
     * out.
     */
    private String password = "";
    @Nullable
    private UUID owner = null; // UUID of the player who set the password
    private boolean favorited = false; // Favorite status
    /**
     * The constructor replaces this with the block variant's radius; loading falls back to 500
     * only when the tag has no SearchRadius.
     */
    private int searchRadius = 500; // Base search radius (scaled by TeleportFeatures)
    /**
     * isTeleporting is true while this is positive; setTeleportSignal sets it to 20.
     */
    private int teleportSignalTicks = 0; // Ticks remaining for teleport signal animation
    private int transporterBeamTicks = 0; // Ticks remaining for transporter beam animation
    @Nullable
    private Vec3 transporterBeamPos = null; // Position for transporter beam particle effect

    // Minecraft color codes
    public static final int NUM_COLORS = 10;
    /**
     * COLOR_NAMES and COLOR_VALUES must keep this same order, and all three arrays must have
     * NUM_COLORS entries, because one nameColor index is used for all of them.
     */
    public static final String[] COLOR_CODES = {
            "\u00A7d", // Color 0: Purple
            "\u00A7b", // Color 1: Cyan
            "\u00A7a", // Color 2: Green
            "\u00A76", // Color 3: Gold
            "\u00A7c", // Color 4: Red
            "\u00A7f", // Color 5: White
            "\u00A7e", // Color 6: Yellow
            "\u00A79", // Color 7: Blue
            "\u00A77", // Color 8: Gray
            "\u00A78"  // Color 9: Dark Gray
    };

    public static final String[] COLOR_NAMES = {
            "Purple", "Cyan", "Green", "Gold", "Red", "White", "Yellow", "Blue", "Gray", "Dark Gray"
    };

    // ARGB color values matching COLOR_CODES
    public static final int[] COLOR_VALUES = {
            -2075137,  // Purple
            -16718337, // Cyan
            -16711834, // Green
            -17664,    // Gold
            -48043,    // Red
            -1,        // White
            -188,      // Yellow
            -11171585, // Blue
            -5592406,  // Gray
            -11184811  // Dark Gray
    };

    public TeleportationPadBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TELEPORTATION_PAD.get(), pos, state);
        // Load search radius from block type (for defaults if not set)
        if (state.m_60734_() instanceof TeleportationPadBlock padBlock) {
            // This takes the radius from whichever TeleportationPadBlock variant the state belongs
            // to, so the field default of 500 only stays when the block is some other type.
            this.searchRadius = padBlock.getSearchRadius();
        }
    }

    /**
     * Keys that are empty or unset are skipped. The load routine reads a missing key back as null,
     * empty or a default.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (destination != null) {
            tag.m_128356_("Destination", destination.m_121878_());
        }
        if (!padName.isEmpty()) {
            tag.m_128359_("PadName", padName);
        }
        tag.m_128405_("NameColor", nameColor);
        tag.m_128379_("PasswordProtected", passwordProtected);
        tag.m_128379_("Favorited", favorited);
        tag.m_128405_("SearchRadius", searchRadius);
        tag.m_128405_("TeleportSignalTicks", teleportSignalTicks);
        tag.m_128405_("TransporterBeamTicks", transporterBeamTicks);
        if (!password.isEmpty()) {
            tag.m_128359_("Password", password);
        }
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Every key is checked and reset when absent, because a tag from m_5995_ has no Password.
        // Loading that tag must clear any password held on the receiving side.
        if (tag.m_128441_("Destination")) {
            destination = BlockPos.m_122022_(tag.m_128454_("Destination"));
        } else {
            destination = null;
        }
        if (tag.m_128441_("PadName")) {
            padName = tag.m_128461_("PadName");
        } else {
            padName = "";
        }
        if (tag.m_128441_("NameColor")) {
            // Out-of-range colours are clamped. For example, 12 loads as 9 and -3 as 0. If the key
            // is absent, the current colour is kept.
            nameColor = Math.max(0, Math.min(tag.m_128451_("NameColor"), NUM_COLORS - 1));
        }
        passwordProtected = tag.m_128471_("PasswordProtected");
        if (tag.m_128441_("Favorited")) {
            favorited = tag.m_128471_("Favorited");
        } else {
            favorited = false;
        }
        if (tag.m_128441_("SearchRadius")) {
            searchRadius = tag.m_128451_("SearchRadius");
        } else {
            searchRadius = 500; // Default search radius
        }
        if (tag.m_128441_("TeleportSignalTicks")) {
            teleportSignalTicks = tag.m_128451_("TeleportSignalTicks");
        } else {
            teleportSignalTicks = 0;
        }
        if (tag.m_128441_("TransporterBeamTicks")) {
            transporterBeamTicks = tag.m_128451_("TransporterBeamTicks");
        } else {
            transporterBeamTicks = 0;
        }
        if (tag.m_128441_("Password")) {
            password = tag.m_128461_("Password");
        } else {
            password = "";
        }
        if (tag.m_128441_("Owner")) {
            owner = tag.m_128342_("Owner");
        } else {
            owner = null;
        }
    }

    /**
     * Runs the full save routine into the tag, then drops Password. PasswordProtected and Owner
     * still reach clients, but the password text does not.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        tag.m_128473_("Password");
        return tag;
    }

    /**
     * Get data to save when breaking the block (for item drops)
     */
    public CompoundTag getItemData() {
        CompoundTag tag = new CompoundTag();
        if (destination != null) {
            tag.m_128356_("Destination", destination.m_121878_());
        }
        if (!padName.isEmpty()) {
            tag.m_128359_("PadName", padName);
        }
        tag.m_128405_("NameColor", nameColor);
        tag.m_128379_("PasswordProtected", passwordProtected);
        if (!password.isEmpty()) {
            tag.m_128359_("Password", password);
        }
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        tag.m_128379_("Favorited", favorited);
        tag.m_128405_("SearchRadius", searchRadius);
        tag.m_128405_("TeleportSignalTicks", teleportSignalTicks);
        return tag;
    }

    public boolean isTeleporting() {
        return teleportSignalTicks > 0;
    }

    public int getTransporterBeamTicks() {
        return transporterBeamTicks;
    }

    /**
     * A call while a signal is already running restarts the count at 20. Only the server branch
     * adds the position through addTeleportingPad; tick removes it once the count reaches 0.
     */
    public void setTeleportSignal() {
        this.teleportSignalTicks = 20; // 1 second at 20 ticks per second
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Notify neighbours of the output signal change
            f_58857_.m_46672_(f_58858_, f_58857_.m_8055_(f_58858_).m_60734_());
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            // Notify the chunk source so block entity data is synced
            if (f_58857_ instanceof ServerLevel serverLevel) {
                serverLevel.m_7726_().m_8450_(f_58858_);
            }
            // Add to teleporting pads list for beam rendering
            TeleportationPadBlock.addTeleportingPad(f_58858_);
        }
    }

    public int getSearchRadius() {
        // Returns the scaled radius, while setSearchRadius, saving and getItemData use the stored
        // base. Passing this result back into setSearchRadius stores a scaled value as the new
        // base.
        return TeleportFeatures.scaledSearchRadius(searchRadius);
    }

    public void setSearchRadius(int radius) {
        // Any int is accepted without a range check.
        this.searchRadius = radius;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Clients receive this packet in onDataPacket; its contents come from m_5995_, so the
        // password is not included.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // The tag goes through the full load routine, so keys missing from it reset to their
        // defaults on the client. A null tag leaves the entity unchanged.
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            m_142466_(tag);
        }
    }

    @Nullable
    public BlockPos getDestination() {
        return destination;
    }

    public void setDestination(@Nullable BlockPos destination) {
        this.destination = destination;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public String getPadName() {
        return padName;
    }

    public String getPadLabel() {
        // An unnamed pad gets a label of "Pad at " followed by the three coordinates of m_58899_
        // in the order shown, separated by commas.
        if (padName.isEmpty()) {
            return String.format("Pad at %d, %d, %d", 
                m_58899_().m_123341_(), 
                m_58899_().m_123342_(), 
                m_58899_().m_123343_());
        }
        return padName;
    }

    public String getColorCode() {
        // Only the upper bound is clamped here. The lower bound relies on setNameColor and
        // loading, which both keep nameColor at 0 or above.
        return COLOR_CODES[Math.min(nameColor, COLOR_CODES.length - 1)];
    }

    public int getNameColor() {
        return nameColor;
    }

    public int getNameColorValue() {
        return COLOR_VALUES[Math.min(nameColor, COLOR_VALUES.length - 1)];
    }

    public void setNameColor(int color) {
        // For example, 15 becomes 9 and -2 becomes 0.
        this.nameColor = Math.max(0, Math.min(color, COLOR_CODES.length - 1));
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public void setPadName(String name) {
        this.padName = name;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public boolean isPasswordProtected() {
        return passwordProtected;
    }

    public void setPasswordProtected(boolean protected_) {
        this.passwordProtected = protected_;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public void setPassword(String password, UUID ownerUUID) {
        this.password = password;
        this.owner = ownerUUID;
        // An empty password turns protection off, but ownerUUID is still stored, so isOwner keeps
        // matching that player.
        this.passwordProtected = !password.isEmpty();
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public boolean verifyPassword(String inputPassword) {
        // When passwordProtected is false, any input passes, including null. Otherwise the input
        // must equal the stored text exactly.
        if (!passwordProtected) {
            return true; // No password set, allow access
        }
        return password.equals(inputPassword);
    }

    public boolean checkPassword(String inputPassword) {
        // Compares whatever the passwordProtected flag says, so it can fail for a pad whose
        // protection is off.
        return password.equals(inputPassword);
    }

    public boolean isOwner(UUID playerUUID) {
        // Returns false when no owner is stored or when playerUUID is null.
        return owner != null && owner.equals(playerUUID);
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    /**
     * The panel's reach, which also keeps TeleportationPadMenu open: the player is within 64.0
     * squared distance of the pad's centre (the +0.5 offsets).
     */
    public boolean isWithinReach(Player player) {
        // Because 64.0 is a squared distance, the reach is 8 blocks from the centre.
        return player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    public void tick() {
        // The signal counter goes down on both sides, but the notifications run only when f_58857_
        // is non-null and f_46443_ is false. For example, after setTeleportSignal, ticks 1 to 19
        // resync the new count and tick 20 reaches 0, calls removeTeleportingPad and notifies
        // neighbours again.
        if (teleportSignalTicks > 0) {
            teleportSignalTicks--;
            if (teleportSignalTicks == 0) {
                TeleportationPadBlock.removeTeleportingPad(f_58858_);
                m_6596_();
                if (f_58857_ != null && !f_58857_.f_46443_) {
                    f_58857_.m_46672_(f_58858_, f_58857_.m_8055_(f_58858_).m_60734_());
                    f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                    if (f_58857_ instanceof ServerLevel serverLevel) {
                        serverLevel.m_7726_().m_8450_(f_58858_);
                    }
                }
            } else {
                // Sync every tick while teleporting
                m_6596_();
                if (f_58857_ != null && !f_58857_.f_46443_) {
                    f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                    if (f_58857_ instanceof ServerLevel serverLevel) {
                        serverLevel.m_7726_().m_8450_(f_58858_);
                    }
                }
            }
        }

        // Update transporter beam animation
        // The position is not saved, so a beam reloaded from disk counts down without particles
        if (transporterBeamTicks > 0 && f_58857_ != null && !f_58857_.f_46443_) {
            transporterBeamTicks--;
            if (transporterBeamPos != null) {
                // The cast is safe to reach only because the check above excludes the f_46443_
                // side.
                createTransporterBeam((ServerLevel) f_58857_, transporterBeamPos);
            }

            // Sync to clients every tick
            m_6596_();
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            if (f_58857_ instanceof ServerLevel serverLevel) {
                serverLevel.m_7726_().m_8450_(f_58858_);
            }

            // Both countdowns call removeTeleportingPad for this position, so whichever ends first
            // triggers the call while the other may still be counting.
            if (transporterBeamTicks == 0) {
                // The countdown is over; startTransporterBeam sets a new position.
                transporterBeamPos = null;
                // Remove from teleporting pads list
                TeleportationPadBlock.removeTeleportingPad(f_58858_);
            }
        }
    }

    /**
     * Start the transporter beam particle effect (for receiving side)
     * Plays for 1 second
     */
    public void startTransporterBeam(ServerLevel level, Vec3 pos) {
        // A call while a beam is running restarts it at 20 with the new position. It uses the
        // level passed in, not f_58857_. Counting the immediate burst below, the 20 ticks give 21
        // particle bursts in all.
        this.transporterBeamPos = pos;
        this.transporterBeamTicks = 20; // 1 second at 20 ticks per second

        // Sync to clients
        m_6596_();
        level.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        // Notify the chunk source so block entity data is synced
        level.m_7726_().m_8450_(f_58858_);
        // Add to teleporting pads list for beam rendering
        TeleportationPadBlock.addTeleportingPad(f_58858_);

        // Create immediate particles
        createTransporterBeam(level, pos);
    }

    /**
     * Create the transporter beam particle effect
     * Creates 7 rings of 8 particles each, stacked vertically around the center
     */
    private void createTransporterBeam(ServerLevel level, Vec3 centerPos) {
        // Each call spawns 7 × 8 = 56 particles in a ring of radius 0.5 around centerPos.
        double radius = 0.5; // Beam radius
        int numRings = 7; // Number of vertical rings
        double ringSpacing = 0.12; // Vertical spacing between rings
        int particlesPerRing = 8; // 8 particles per ring evenly spaced

        // Create 7 rings centered vertically on the given position
        for (int ring = 0; ring < numRings; ring++) {
            // The subtracted half-height is 7 × 0.12 / 2 = 0.42, so ring 0 sits 0.42 below
            // centerPos and ring 6 sits 0.30 above it, in steps of 0.12.
            double y = centerPos.f_82480_ + (ring * ringSpacing) - (numRings * ringSpacing / 2.0);

            // Create 8 particles in a circle for this ring
            for (int i = 0; i < particlesPerRing; i++) {
                // Steps are 45 degrees. For example, i = 2 gives π/2, which puts that particle at
                // x + 0 and z + 0.5.
                double angle = 2 * Math.PI * i / particlesPerRing;
                double x = centerPos.f_82479_ + radius * Math.cos(angle);
                double z = centerPos.f_82481_ + radius * Math.sin(angle);

                level.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0, 0, 0, 0.0);
            }
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only on this side is the pad registered, keyed by f_58857_.m_46472_() and the position.
        // It happens on every load, so registerPad can be called again for the same pad.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            TeleportPadRegistry.registerPad(f_58857_.m_46472_(), f_58858_);
        }
    }

    @Override
    public Component m_5446_() {
        // The menu title is fixed and does not show padName.
        return Component.m_237113_("Teleportation Pad");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The menu receives this entity itself; the isWithinReach Javadoc says that method is also
        // what keeps the menu open.
        return new TeleportationPadMenu(containerId, playerInventory, this);
    }
}
