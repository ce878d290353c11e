/*
 * Creates five pad blocks and one block item for each, queues them in two deferred registers that
 * share the namespace "teleportation_pad", and attaches both registers to an event bus through
 * register. The block entries differ only in the search radius passed to TeleportationPadBlock and
 * the integer returned by the per-state lambda. The item entries differ only in rarity. Each item
 * supplier calls get on its block's RegistryObject, so the item needs that block to be registered
 * before its supplier runs. register adds BLOCKS to the bus before ITEMS.
 */
package com.example.teleportmod.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Both registers use the same namespace, so each block and its item share one id, such as
     * teleportation_pad:teleportation_pad_250.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "teleportation_pad");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "teleportation_pad");

    /**
     * The block is built inside a supplier, so construction waits until the register fires rather
     * than happening at class load. Radius 250 maps to tier 1 and particle multiplier 1, and the
     * lambda returns 7 for every state.
     */
    public static final RegistryObject<Block> TELEPORTATION_PAD_250 = BLOCKS.register("teleportation_pad_250", 
        () -> new TeleportationPadBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_).m_60913_(3.0F, 9.0F).m_60918_(SoundType.f_56742_)
            .m_60953_(state -> 7).m_60955_()
            .m_278166_(PushReaction.BLOCK), 250));

    /**
     * The id without a number carries radius 500, which TeleportationPadBlock maps to tier 2 and
     * particle multiplier 2.
     */
    public static final RegistryObject<Block> TELEPORTATION_PAD = BLOCKS.register("teleportation_pad", 
        () -> new TeleportationPadBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_).m_60913_(3.0F, 9.0F).m_60918_(SoundType.f_56742_)
            .m_60953_(state -> 7).m_60955_()
            .m_278166_(PushReaction.BLOCK), 500));
            
    /**
     * Radius 1000 is the inclusive upper edge of tier 3, and here the lambda returns 8.
     */
    public static final RegistryObject<Block> TELEPORTATION_PAD_1000 = BLOCKS.register("teleportation_pad_1000", 
        () -> new TeleportationPadBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_).m_60913_(3.0F, 9.0F).m_60918_(SoundType.f_56742_)
            .m_60953_(state -> 8).m_60955_()
            .m_278166_(PushReaction.BLOCK), 1000));
            
    /**
     * Radius 3000 is the inclusive upper edge of tier 4, giving particle multiplier 5.
     */
    public static final RegistryObject<Block> TELEPORTATION_PAD_3000 = BLOCKS.register("teleportation_pad_3000", 
        () -> new TeleportationPadBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_).m_60913_(3.0F, 9.0F).m_60918_(SoundType.f_56742_)
            .m_60953_(state -> 10).m_60955_()
            .m_278166_(PushReaction.BLOCK), 3000));
            
    /**
     * Radius 5000 falls past every threshold into the last branch, giving tier 5 and multiplier 8.
     * Any radius above 3000 would land there too.
     */
    public static final RegistryObject<Block> TELEPORTATION_PAD_5000 = BLOCKS.register("teleportation_pad_5000", 
        () -> new TeleportationPadBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283889_).m_60913_(3.0F, 9.0F).m_60918_(SoundType.f_56742_)
            .m_60953_(state -> 12).m_60955_()
            .m_278166_(PushReaction.BLOCK), 5000));

    /**
     * Item ids match block ids one to one, and get inside the supplier resolves the block only
     * when the item register fires.
     */
    public static final RegistryObject<Item> TELEPORTATION_PAD_250_ITEM = ITEMS.register("teleportation_pad_250", 
        () -> new BlockItem(TELEPORTATION_PAD_250.get(), new Item.Properties().m_41497_(Rarity.COMMON)));
        
    public static final RegistryObject<Item> TELEPORTATION_PAD_ITEM = ITEMS.register("teleportation_pad", 
        () -> new BlockItem(TELEPORTATION_PAD.get(), new Item.Properties().m_41497_(Rarity.RARE)));
        
    public static final RegistryObject<Item> TELEPORTATION_PAD_1000_ITEM = ITEMS.register("teleportation_pad_1000", 
        () -> new BlockItem(TELEPORTATION_PAD_1000.get(), new Item.Properties().m_41497_(Rarity.RARE)));
        
    public static final RegistryObject<Item> TELEPORTATION_PAD_3000_ITEM = ITEMS.register("teleportation_pad_3000", 
        () -> new BlockItem(TELEPORTATION_PAD_3000.get(), new Item.Properties().m_41497_(Rarity.EPIC)));
        
    public static final RegistryObject<Item> TELEPORTATION_PAD_5000_ITEM = ITEMS.register("teleportation_pad_5000", 
        () -> new BlockItem(TELEPORTATION_PAD_5000.get(), new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Call this once with the mod event bus during setup. BLOCKS is attached first so that blocks
     * exist when the item suppliers call get.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
