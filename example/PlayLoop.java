// The example: starts the stand-in host with the mod, prints what it registered, and plays the core loop as a player would.
import java.nio.file.Path;

import com.example.teleportmod.block.ModBlocks;
import com.example.teleportmod.network.NetworkHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.Game;
import standin.Person;

public class PlayLoop {
    public static void main(String[] args) {
        // The host is started with a run directory under target/run, and every later step goes
        // through this one Game, so the players, the screen and the ticks all share its state.
        Game game = Game.start(Path.of("target", "run"));
        printRegistered(game);

        Person steve = game.join("Steve");
        BlockPos first = new BlockPos(0, 64, 0);
        BlockPos second = new BlockPos(40, 64, 12);
        // The player gets two pad items because each placeHeld call uses one from the same held
        // stack.
        steve.give(new ItemStack(ModBlocks.TELEPORTATION_PAD_ITEM.get(), 2));
        steve.placeHeld(first);
        steve.placeHeld(second);
        System.out.println("\nSteve places two pads, at " + first + " and " + second + ", and right-clicks the first.");

        // Right-clicking the first pad opens its panel; screen() then reads the text lines and
        // button labels that this panel built.
        steve.rightClick(first);
        System.out.println("The panel shows:");
        game.screen().text().forEach(line -> System.out.println("  | " + line));
        System.out.println("  buttons: " + game.screen().labels());

        // The label must equal the text the panel gave the button for the pad at second, because
        // click selects the button by that text.
        game.screen().click("Pad at 40, 64, 12");
        System.out.println("He clicks the second pad as destination; he sees: " + steve.lastMessage());

        // standOn only puts the player on the pad. The move happens during the following tick,
        // which is why the position is printed before game.tick() and read again after it.
        steve.standOn(first);
        System.out.println("He steps on the first pad at " + steve.position() + ".");
        game.tick();
        steve.messageTexts().forEach(text -> System.out.println("  message: " + text));
        Vec3 at = steve.position();
        System.out.println("He ends up at " + at + ", above the second pad at " + second + ".");
    }

    /**
     * Lists, by id, what loading the mod added to each registry. It also prints the channel's
     * messages as id=class name, the names of the key mappings, and whether the reloadgui command
     * path exists.
     */
    private static void printRegistered(Game game) {
        System.out.println("Loaded teleportation_pad into the stand-in host. Registered:");
        System.out.println("  blocks: " + ids(ForgeRegistries.BLOCKS));
        System.out.println("  items: " + ids(ForgeRegistries.ITEMS));
        System.out.println("  block entity types: " + ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        System.out.println("  menu types: " + ids(ForgeRegistries.MENU_TYPES));
        // Creative tabs are fetched through ForgeRegistry.of on Registries.f_279569_, not through
        // a ForgeRegistries field like the other four.
        System.out.println("  creative tabs: " + ids(ForgeRegistry.of(Registries.f_279569_)));
        System.out.println("  channel " + NetworkHandler.INSTANCE.getName() + ": "
                + NetworkHandler.INSTANCE.messages().values().stream()
                        .map(m -> m.id() + "=" + m.type().getSimpleName()).toList());
        System.out.println("  key mappings: " + game.mod().keyMappings().stream().map(k -> k.m_90860_()).toList());
        System.out.println("  commands: teleportationpad reloadgui = " + game.commands().hasPath("teleportationpad reloadgui"));
    }

    /**
     * Maps each registered value back to its key with getKey. String.valueOf prints a null key as
     * "null" instead of throwing.
     */
    private static <T> java.util.List<String> ids(net.minecraftforge.registries.IForgeRegistry<T> registry) {
        return registry.getValues().stream().map(v -> String.valueOf(registry.getKey(v))).toList();
    }
}
