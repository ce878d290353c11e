/*
 * Registers one block entity type, "teleportation_pad" in the "teleportation_pad" namespace, that
 * builds TeleportationPadBlockEntity for all five pad variants.
 */
package com.example.teleportmod.blockentity;

import com.example.teleportmod.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "teleportation_pad");

    /**
     * The lambda delays the five ModBlocks get() calls until the deferred register runs, instead
     * of when this class loads.
     */
    public static final RegistryObject<BlockEntityType<TeleportationPadBlockEntity>> TELEPORTATION_PAD =
            BLOCK_ENTITIES.register("teleportation_pad",
                    () -> BlockEntityType.Builder.m_155273_(TeleportationPadBlockEntity::new,
                            ModBlocks.TELEPORTATION_PAD_250.get(),
                            ModBlocks.TELEPORTATION_PAD.get(),
                            ModBlocks.TELEPORTATION_PAD_1000.get(),
                            ModBlocks.TELEPORTATION_PAD_3000.get(),
                            ModBlocks.TELEPORTATION_PAD_5000.get()).m_58966_(null));
}
