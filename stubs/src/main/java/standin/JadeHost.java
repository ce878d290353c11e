// The stand-in host's Jade: keeps the block providers plugins register and collects their lines for a looked-at block.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.config.IPluginConfig;

public class JadeHost implements IWailaClientRegistration {
    private final Map<IBlockComponentProvider, Class<? extends Block>> providers = new LinkedHashMap<>();

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        providers.put(provider, blockClass);
    }

    public Map<IBlockComponentProvider, Class<? extends Block>> providers() {
        return providers;
    }

    /** The tooltip lines for the block at pos in the client level. */
    public List<String> tooltip(Level clientLevel, BlockPos pos) {
        Block block = clientLevel.m_8055_(pos).m_60734_();
        List<String> lines = new ArrayList<>();
        providers.forEach((provider, blockClass) -> {
            if (blockClass.isInstance(block)) {
                provider.appendTooltip(line -> lines.add(line.getString()),
                        () -> clientLevel.m_7702_(pos), new IPluginConfig() { });
            }
        });
        return lines;
    }
}
