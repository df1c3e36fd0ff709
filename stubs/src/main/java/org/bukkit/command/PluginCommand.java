package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command from plugin.yml and the executor that answers it.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * A command that answers false gets its usage, "/" and its name, as plugin.yml gives none.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success) {
            sender.sendMessage("/" + getName());
        }
        return success;
    }
}
