// Stand-in for net.minecraft.commands.CommandSource (host: Minecraft).
package net.minecraft.commands;

public interface CommandSource {
    CommandSource f_80164_ = new CommandSource() {
    };
}
