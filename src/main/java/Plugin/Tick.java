/*
 * Runs every server tick while a hunt is on and steers each hunter's compass toward its target.
 * With a nonzero delay, a boss bar fills over the delay and locate fires once the bar is full;
 * with zero delay, locate runs every tick. When hold is set, tracking pauses unless a compass is
 * in either hand. After that, every marked compass in the hunter's inventory gets its lodestone
 * set to the player's compass target.
 */
package Plugin;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.scheduler.BukkitRunnable;

class Tick extends BukkitRunnable
{
    Server server;
    int delay;
    boolean hold;
    public Tick(Server server, int delay, boolean hold)
    {
        this.server = server;
        this.delay = delay;
        this.hold = hold;
    }

    @Override
    public void run()
    {
        if (!Manhunt.started)
            return;

        for (Hunter hunter : Manhunt.hunters)
        {
            if (delay != 0)
            {
                if (hunter.bar == null)
                {
                    hunter.bar = server.createBossBar(Translator.translate("Locating ") + hunter.target.getDisplayName(), BarColor.PURPLE, BarStyle.SOLID);
                    hunter.bar.addPlayer(hunter.player);
                }

                if (!hold || hunter.player.getInventory().getItemInMainHand().getType() == Material.COMPASS || hunter.player.getInventory().getItemInOffHand().getType() == Material.COMPASS)
                {
                    if (!hunter.bar.isVisible())
                        hunter.bar.setVisible(true);

                    // A bar that filled on the previous tick triggers locate and restarts the
                    // cycle from zero.
                    if (hunter.bar.getProgress() == 1.0D)
                    {
                        hunter.bar.setProgress(0.0D);
                        locate(hunter);
                    }

                    // Each tick adds 0.05 / delay; with delay 2 that is 0.025, so the bar fills in
                    // 40 ticks, two seconds at 20 ticks per second. The value is capped at 1
                    // because setProgress accepts only 0 to 1.
                    if (hunter.bar.getProgress() + 0.05F / delay < 1)
                        hunter.bar.setProgress(hunter.bar.getProgress() + 0.05F / delay);
                    else
                        hunter.bar.setProgress(1.0D);
                }
                else
                {
                    // With no compass in hand the bar is reset and hidden, and continue skips the
                    // compass item update below.
                    hunter.bar.setProgress(0.0D);
                    hunter.bar.setVisible(false);
                    continue;
                }
            }
            else if (!hold || hunter.player.getInventory().getItemInMainHand().getType() == Material.COMPASS || hunter.player.getInventory().getItemInOffHand().getType() == Material.COMPASS)
            {
                locate(hunter);
            }

            for (int i = 0; i < hunter.player.getInventory().getContents().length; i++)
            {
                ItemStack item = hunter.player.getInventory().getContents()[i];
                if(Manhunt.isHunter(item))
                {
                    CompassMeta meta = (CompassMeta) item.getItemMeta();
                    meta.setLodestone(hunter.player.getCompassTarget());
                    item.setItemMeta(meta);
                }
            }
        }
    }

    void locate(Hunter hunter)
    {
        Hunter.Target target = hunter.getLocation(hunter.target);

        if (target == null)
        {
            target = new Hunter.Target(hunter.target);
            hunter.locations.add(target);
        }

        // When the target is in another world, the last position recorded for it is kept; if none
        // has been recorded yet, the compass target is left unchanged.
        if (hunter.target.getWorld() == hunter.player.getWorld())
            target.last = hunter.target.getLocation();

        if (target.last != null)
            hunter.player.setCompassTarget(target.last);
    }
}
