// Stand-in for the server's console: it loads the plugin and turns typed lines into what players do.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Console
{
    private final Server server;
    private final JavaPlugin plugin;
    private final CommandSender console = message -> System.out.println("[console] " + message);
    private final Map<String, Player> left = new HashMap<>();
    private final List<Item> ground = new ArrayList<>();

    public Console(Server server, JavaPlugin plugin)
    {
        this.server = server;
        this.plugin = plugin;
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("plugins"));
        Console console = new Console(server, server.load());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
        {
            try
            {
                console.run(line);
            }
            catch (RuntimeException e)
            {
                System.out.println("error: " + e);
            }
        }
        server.disable();
    }

    /** Does what one typed line says. */
    public void run(String line)
    {
        String[] words = line.split(" ", -1);
        Player player = null;
        for (Player online : server.players)
            if (words.length > 1 && online.getDisplayName().equals(words[1]))
                player = online;
        PlayerInventory inventory = player == null ? null : player.getInventory();
        switch (words[0])
        {
            case "join" ->
            {
                // One who quit gets back the inventory and place that the server saved.
                Player old = left.remove(words[1]);
                player = old == null ? new Player(words[1], spawn("world"), new PlayerInventory()) : new Player(words[1], old.getLocation(), old.getInventory());
                server.players.add(player);
                System.out.println(words[1] + " joins at " + player.getLocation());
                call(new PlayerJoinEvent(player));
            }
            // No PlayerQuitEvent is fired here, while Bukkit fires one when a player leaves; the
            // Player is only taken off the list and kept for the next join.
            case "quit" ->
            {
                server.players.remove(player);
                left.put(words[1], player);
            }
            case "cmd", "tab" ->
            {
                CommandSender sender = words[1].equals("console") ? console : player;
                PluginCommand command = plugin.getCommand(words[2]);
                String[] args = Arrays.copyOfRange(words, 3, words.length);
                if (command == null)
                    System.out.println("Unknown command.");
                else if (words[0].equals("cmd"))
                    command.execute(sender, words[2], args);
                else
                    System.out.println(command.tabComplete(sender, words[2], args));
            }
            case "click" ->
            {
                String action = (words.length > 2 ? words[2] : "right") + "_click_" + (words.length > 3 ? words[3] : "air");
                ItemStack item = inventory.getItemInMainHand();
                call(new PlayerInteractEvent(player, Action.valueOf(action.toUpperCase()), item.getType() == Material.AIR ? null : item));
            }
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(words[2]));
            case "swap" ->
            {
                ItemStack main = inventory.getItemInMainHand();
                inventory.setItemInMainHand(inventory.getItemInOffHand());
                inventory.setItemInOffHand(main);
            }
            case "give" -> inventory.addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
            case "move" -> player.teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
            // No PlayerDropItemEvent is fired, unlike Bukkit, so a drop cannot be cancelled here.
            case "drop" ->
            {
                if (inventory.getItemInMainHand().getType() != Material.AIR)
                    ground.add(new Item(inventory.getItemInMainHand(), player.getLocation()));
                inventory.setItemInMainHand(null);
            }
            case "pickup" ->
            {
                // Every item on the ground is tried whatever its distance; in Minecraft a player
                // picks up only items he touches.
                for (Item item : new ArrayList<>(ground))
                {
                    EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
                    call(event);
                    if (!event.isCancelled())
                    {
                        inventory.addItem(item.getItemStack());
                        item.remove();
                    }
                    System.out.println(words[1] + (event.isCancelled() ? " can't pick up " : " picks up ") + describe(item.getItemStack()));
                    if (item.isDead())
                        ground.remove(item);
                }
            }
            // Fires a plain EntityDeathEvent, whereas Bukkit fires its subclass PlayerDeathEvent
            // for a dying player.
            case "die" ->
            {
                List<ItemStack> drops = new ArrayList<>();
                for (ItemStack item : inventory.getContents())
                    if (item != null)
                        drops.add(item);
                inventory.clear();
                player.setHealth(0.0D);
                call(new EntityDeathEvent(player, drops));
                for (ItemStack item : drops)
                {
                    ground.add(new Item(item, player.getLocation()));
                    System.out.println(words[1] + " drops " + describe(item));
                }
            }
            // The player is moved and healed before the event here; in Bukkit the event carries
            // the respawn place, and the player is put there after it.
            case "respawn" ->
            {
                player.teleport(spawn("world"));
                player.setHealth(20.0D);
                call(new PlayerRespawnEvent(player));
            }
            case "dragon" -> call(new EntityDeathEvent(new Entity(EntityType.ENDER_DRAGON, spawn("world_the_end")), new ArrayList<>()));
            case "tick" ->
            {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++)
                    server.tick();
            }
            case "show" ->
            {
                System.out.println(words[1] + ": " + player.getGameMode() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
                    + ", saturation " + player.getSaturation() + ", at " + player.getLocation() + ", compass target " + player.getCompassTarget() + ", held slot " + inventory.getHeldItemSlot());
                ItemStack[] contents = inventory.getContents();
                for (int i = 0; i < contents.length; i++)
                    if (contents[i] != null)
                        System.out.println("  " + (i == PlayerInventory.OFF_HAND ? "off hand" : "slot " + i) + ": " + describe(contents[i]));
                for (BossBar bar : server.bars)
                    if (bar.getPlayers().contains(player))
                        System.out.printf("  bar \"%s\" %.2f%s%n", bar.getTitle(), bar.getProgress(), bar.isVisible() ? " visible" : " hidden");
            }
            case "" -> { }
            default -> System.out.println("Unknown action: " + words[0]);
        }
    }

    private Location spawn(String world)
    {
        return server.getWorld(world).getSpawnLocation();
    }

    private void call(Object event)
    {
        server.getPluginManager().callEvent(event);
    }

    private static String describe(ItemStack item)
    {
        String text = item.getType().toString();
        if (item.tag != null && item.tag.getBoolean("hunter"))
            text += " hunter";
        if (item.getItemMeta() instanceof CompassMeta meta && meta.isLodestoneTracked())
            text += " lodestone " + meta.getLodestone();
        return text;
    }
}
