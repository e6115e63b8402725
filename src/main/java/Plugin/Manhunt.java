/*
 * Acts as the plugin entry point and holds the game state that the other classes read through
 * static fields. onEnable reads the config, registers the command and listener, and schedules
 * Tick. The compass helpers mark items with a "hunter" NBT boolean, so isHunter can tell hunt
 * compasses from ordinary ones. stop resets the game for everyone and also runs when the plugin is
 * disabled.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Manhunt extends JavaPlugin implements Listener
{
    static List<Player> speedrunners = new ArrayList<>();

    static List<Hunter> hunters = new ArrayList<>();

    static boolean started = false;

    /**
     * Team tracking flag from config; read by haveCompass and Events.updateTarget.
     */
    static boolean team;

    @Override
    public void onEnable()
    {
        // Конфиг
        saveDefaultConfig();

        // Язык
        Translator.setLanguage(getConfig().getString("language"));

        // Задержка компаса
        int delay = getConfig().getInt("compass-delay");

        // Трекинг с зажатым компасом
        boolean hold = getConfig().getBoolean("hold-compass-to-track");

        // Командный трекинг
        team = getConfig().getBoolean("team-tracking");

        // Регистрация команд
        getCommand("manhunt").setExecutor(new Commands());

        // Регистрация ивентов
        getServer().getPluginManager().registerEvents(new Events(), this);

        // No initial delay and a period of one tick, so Tick's progress step is applied on every
        // server tick.
        new Tick(getServer(), delay, hold).runTaskTimer(this, 0, 1);
    }

    @Override
    public void onDisable()
    {
        stop("");
    }

    /**
     * While a hunt runs, non-runners always qualify, and a runner qualifies only under team
     * tracking with at least two runners alive; nobody qualifies while stopped.
     */
    static boolean haveCompass(Player player)
    {
        if (!started || (speedrunners.contains(player) && (!team || speedrunners.size() <= 1)))
            return false;
        else
            return true;
    }

    static boolean isHunter(ItemStack item)
    {
        if (item == null || item.getType() != Material.COMPASS)
            return false;

        // The marker lives in the raw NBT tag, so the server-internal stack is read; a compass
        // with no tag is never a hunter compass.
        net.minecraft.server.v1_16_R3.ItemStack stack = CraftItemStack.asNMSCopy(item);

        if (stack.hasTag() && stack.getTag().getBoolean("hunter"))
            return true;
        else
            return false;
    }

    static void giveCompass(Player player, boolean offHand)
    {
        if (!haveCompass(player))
            return;

        // Выдача компаса
        ItemStack item = new ItemStack(Material.COMPASS);

        net.minecraft.server.v1_16_R3.ItemStack stack = CraftItemStack.asNMSCopy(item);

        // The marker is set on the internal stack, which is converted back to a Bukkit item before
        // its meta is edited.
        NBTTagCompound tag = stack.hasTag() ? stack.getTag() : new NBTTagCompound();
        tag.setBoolean("hunter", true);
        stack.setTag(tag);

        item = CraftItemStack.asBukkitCopy(stack);

        CompassMeta meta = (CompassMeta) item.getItemMeta();
        // Lodestone tracking lets Tick aim the compass each tick by setting its lodestone.
        meta.setLodestoneTracked(true);
        item.setItemMeta(meta);

        if (offHand)
            player.getInventory().setItemInOffHand(item);
        else
            player.getInventory().addItem(item);
    }

    static void giveCompass(Player player)
    {
        giveCompass(player, false);
    }

    /**
     * Returns whether a removed compass matched the off-hand item, so updateCompass can put the
     * new one back there; a null player returns false.
     */
    static boolean clearCompass(Player player)
    {
        boolean offHand = false;

        if (player == null)
            return offHand;

        for (int i = 0; i < player.getInventory().getContents().length; i++)
        {
            ItemStack item = player.getInventory().getContents()[i];
            if (isHunter(item))
            {
                if (item.isSimilar(player.getInventory().getItemInOffHand()))
                    offHand = true;

                player.getInventory().setItem(i, null);
                // Rechecks the same slot after it is emptied; it now holds null, which isHunter
                // rejects, so the loop moves on.
                i--;
            }
        }

        return offHand;
    }

    static void clearCompass(List<ItemStack> drops)
    {
        if (drops == null)
            return;

        for (int i = 0; i < drops.size(); i++)
        {
            if (isHunter(drops.get(i)))
            {
                // After a removal the next item shifts into slot i, so stepping back makes the
                // loop examine it.
                drops.remove(drops.get(i));
                i--;
            }
        }
    }

    static void updateCompass(Player player)
    {
        giveCompass(player, clearCompass(player));
    }

    static void stop(String message)
    {
        started = false;

        for (Player player : Bukkit.getOnlinePlayers())
            clearCompass(player);

        // Each removal shifts the list and stepping back keeps the index at 0, so every hunter is
        // removed and its bar hidden.
        for (int i = 0; i < hunters.size(); i++)
        {
            if (hunters.get(i).bar != null)
                hunters.get(i).bar.setVisible(false);

            hunters.remove(hunters.get(i));
            i--;
        }

        Bukkit.broadcastMessage(Translator.translate(message));
    }
}
