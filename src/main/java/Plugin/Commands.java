/*
 * Handles the manhunt command and its tab completion by editing the static game state held by
 * Manhunt. The first argument picks a branch: "speedrunners" edits or prints the runner list,
 * "start" resets every online player and hands out compasses, and "stop" hands off to
 * Manhunt.stop. Runners can be added or removed only while no hunt is running, so the team must be
 * set before start. Every branch reports through Translator and returns true, so the server never
 * falls back to printing the command's usage text.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

class Commands implements CommandExecutor, TabCompleter
{
    /**
     * Nested length checks guard each args index before it is read, so a missing word at any level
     * sends "Incomplete command!" instead of throwing.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        if (args.length > 0)
        {
            if (args[0].equalsIgnoreCase("speedrunners")) // Список спидранеров
            {
                if (args.length > 1)
                {
                    if (args[1].equalsIgnoreCase("add")) // Добавить
                    {
                        if (args.length > 2)
                        {
                            // This check comes only after the name argument is known to be
                            // present, so "speedrunners add" with no name reports an incomplete
                            // command even during a hunt.
                            if (Manhunt.started)
                            {
                                sender.sendMessage(Translator.translate("&cYou can't change list of players in speedrunners' team during manhunt!"));
                                return true;
                            }

                            boolean found = false;
                            // Matches online players only, by exact case-sensitive display name;
                            // the found flag keeps "not found" apart from the already-added early
                            // return.
                            for (Player player : Bukkit.getOnlinePlayers())
                            {
                                if (!player.getDisplayName().equals(args[2]))
                                    continue;

                                found = true;

                                if (Manhunt.speedrunners.contains(player))
                                {
                                    sender.sendMessage(Translator.translate("&4%s &carledy has been added in speedrunners' team!", args[2]));
                                    return true;
                                }

                                Manhunt.speedrunners.add(player);

                                // The name is prepended untranslated, so only the fixed suffix
                                // goes through Translator.
                                Bukkit.broadcastMessage(args[2] + Translator.translate(" has been added to speedrunners' team."));
                                break;
                            }

                            if (!found)
                                sender.sendMessage(Translator.translate("&cPlayer not found!"));
                        }
                        else
                        {
                           sender.sendMessage(Translator.translate("&cIncomplete command!"));
                        }
                    }
                    else if (args[1].equalsIgnoreCase("remove")) // Удалить
                    {
                        if (args.length > 2)
                        {
                            if (Manhunt.started)
                            {
                                sender.sendMessage(Translator.translate("&cYou can't change list of players in speedrunners' team during manhunt!"));
                                return true;
                            }

                            boolean found = false;
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator is never advanced after the list has changed.
                            for (Player speedrunner : Manhunt.speedrunners)
                            {
                                if (speedrunner.getDisplayName().equals(args[2]))
                                {
                                    found = true;
                                    Manhunt.speedrunners.remove(speedrunner);
                                    Bukkit.broadcastMessage(args[2] + Translator.translate(" has been removed from speedrunners' team."));
                                    break;
                                }
                            }

                            if (!found)
                                sender.sendMessage(Translator.translate("&cPlayer not found!"));
                        }
                        else
                        {
                            sender.sendMessage(Translator.translate("&cIncomplete command!"));
                        }
                    }
                    else if (args[1].equalsIgnoreCase("list")) // Список спидранеров
                    {
                        // The count is passed as a format argument, so two runners gives "(2)",
                        // followed by one message per display name.
                        sender.sendMessage(Translator.translate("List of players in speedrunners' team (%s):", Manhunt.speedrunners.size()));
                        for (Player speedrunner : Manhunt.speedrunners)
                            sender.sendMessage(speedrunner.getDisplayName());
                    }
                    else
                    {
                        sender.sendMessage(Translator.translate("&cThere is no such command!"));
                    }
                }
                else
                {
                    sender.sendMessage(Translator.translate("&cIncomplete command!"));
                }
            }
            else if (args[0].equalsIgnoreCase("start")) // Начать
            {
                // Runners are checked before the started flag, so with an empty list a repeated
                // start reports no speedrunners rather than already started.
                if (Manhunt.speedrunners.isEmpty())
                {
                    sender.sendMessage(Translator.translate("&cThere are no speedrunners to start manhunt!"));
                    return true;
                }

                if (Manhunt.started)
                {
                    sender.sendMessage(Translator.translate("&cManhunt arledy started!"));
                    return true;
                }

                // Set before compasses are handed out, because giveCompass consults haveCompass,
                // which refuses every player while started is false.
                Manhunt.started = true;

                // Every online player, runner or not, is healed, fed and emptied; haveCompass then
                // decides who actually receives a compass.
                for (Player player : Bukkit.getOnlinePlayers())
                {
                    player.setFoodLevel(20);
                    player.setSaturation(20.0F);
                    player.setHealth(20.0D);
                    player.getInventory().clear();
                    Manhunt.giveCompass(player);
                }

                Bukkit.broadcastMessage(Translator.translate("&aManhunt started!"));
            }
            else if (args[0].equalsIgnoreCase("stop")) // Остановить
            {
                if (!Manhunt.started)
                {
                    sender.sendMessage(Translator.translate("&cManhunt isn't started!"));
                    return true;
                }

                // Hands its own message to stop, which clears compasses, drops every hunter record
                // and broadcasts the message.
                Manhunt.stop("&c\u041c\u0435\u043d\u0445\u0430\u043d\u0442 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d!");
            }
            else
            {
                sender.sendMessage(Translator.translate("&cThere is no such command!"));
            }
        }
        else
        {
            sender.sendMessage(Translator.translate("&cIncomplete command!"));
        }
        return true;
    }

    /**
     * Keeps a candidate only if it starts with the last typed word; for example, "st" keeps
     * "start" and "stop", and an empty last word keeps every candidate.
     */
    void addSubcommand(String subcommand, String[] args , List<String> list)
    {
        if (subcommand.startsWith(args[args.length - 1]))
            list.add(subcommand);
    }

    /**
     * Suggestions build up in one list: player names once add or remove is the second word, the
     * speedrunners subcommands while the second word is typed, and the top-level words while the
     * first is typed.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args)
    {
        List<String> list = new ArrayList<>();

        if (args[0].equalsIgnoreCase("speedrunners"))
        {
            if (args.length > 1)
            {
                if (args[1].equalsIgnoreCase("add"))
                {
                    // Names are not filtered by the typed prefix; add offers only non-runners and
                    // remove only current runners.
                    for (Player player : Bukkit.getOnlinePlayers())
                        if (!Manhunt.speedrunners.contains(player))
                            list.add(player.getDisplayName());
                }
                else if (args[1].equalsIgnoreCase("remove"))
                {
                    for (Player player : Bukkit.getOnlinePlayers())
                        if (Manhunt.speedrunners.contains(player))
                            list.add(player.getDisplayName());
                }
            }

            // Fewer than three words means the second word is still being typed, so the three
            // subcommands are matched against it.
            if (args.length < 3)
            {
                addSubcommand("add", args, list);
                addSubcommand("remove", args, list);
                addSubcommand("list", args, list);
            }
        }

        // Top-level words are offered only for the first word; for example, args {"s"} yields
        // "speedrunners", "start" and "stop".
        if (args.length < 2)
        {
            addSubcommand("speedrunners", args, list);
            addSubcommand("start", args, list);
            addSubcommand("stop", args, list);
        }

        return list;
    }
}
