// Stand-in for Jade's IPluginConfig: only its type is named by the mod.
package snownee.jade.api.config;

public interface IPluginConfig {
}
