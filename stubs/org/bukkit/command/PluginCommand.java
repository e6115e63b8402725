// Stand-in for the Bukkit API's command that plugin.yml declares.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command
{
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args)
    {
        return executor.onCommand(sender, this, label, args);
    }

    /** Asks the executor when it is a TabCompleter. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args)
    {
        return executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, alias, args) : List.of();
    }
}
