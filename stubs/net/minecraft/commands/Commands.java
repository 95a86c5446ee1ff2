// Stand-in for net.minecraft.commands.Commands (host: Minecraft): commands are recorded, not run.
package net.minecraft.commands;

public class Commands {
    public int m_230957_(CommandSourceStack source, String command) {
        System.out.println("[command] " + command);
        return 1;
    }
}
