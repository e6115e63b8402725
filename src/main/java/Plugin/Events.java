/*
 * Keeps the shared Manhunt state in step with live Player objects and drives the compass from
 * server events. When a player rejoins, the new Player object replaces the stale one in the runner
 * list and in every hunter record. The stale object is found by display name, because those lists
 * are searched by reference. Deaths decide the winner and move hunters off dead targets.
 * Right-clicking a compass creates a hunter record on first use, then cycles its target through
 * updateTarget.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

class Events implements Listener
{
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        // Finds the object left from before the rejoin by comparing display names against runners
        // and hunters.
        Player old = null;

        for (Player speedrunner : Manhunt.speedrunners)
            if (speedrunner.getDisplayName().equals(event.getPlayer().getDisplayName()))
                old = speedrunner;

        for (Hunter hunter : Manhunt.hunters)
            if (hunter.player.getDisplayName().equals(event.getPlayer().getDisplayName()))
                old = hunter.player;

        // Replaced by index rather than by remove and add, so the runner keeps the position that
        // updateTarget cycles through.
        for (int i = 0; i < Manhunt.speedrunners.size(); i++)
            if (old == Manhunt.speedrunners.get(i))
                Manhunt.speedrunners.set(i, event.getPlayer());

        for (Hunter hunter : Manhunt.hunters)
        {
            Hunter.Target target = hunter.getLocation(old);

            if (target != null)
                target.player = event.getPlayer();

            if (hunter.player == old)
                hunter.player = event.getPlayer();

            if (hunter.target == old)
                hunter.target = event.getPlayer();
        }

        // A second pass by name moves the boss bar from the old object to the new one, so the bar
        // stays on the reconnected hunter's screen.
        for (int i = 0; i < Manhunt.hunters.size(); i++)
        {
            Hunter hunter = Manhunt.hunters.get(i);

            if (hunter.player.getDisplayName().equals(event.getPlayer().getDisplayName()))
            {
                if (hunter.bar != null)
                    hunter.bar.removePlayer(old);
                hunter.player = event.getPlayer();
                if (hunter.bar != null)
                    hunter.bar.addPlayer(hunter.player);
            }
        }

        // Clears and re-gives the compass; clearCompass reports whether the old one was in the off
        // hand, so the new one goes back there.
        Manhunt.updateCompass(event.getPlayer());
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event)
    {
        Manhunt.updateCompass(event.getPlayer());
    }

    @EventHandler
    public void onItemPickup(EntityPickupItemEvent event)
    {
        if (event.getEntityType() != EntityType.PLAYER)
            return;

        // A marked compass picked up by a runner is deleted from the world, not just refused, so
        // it cannot be picked up later.
        if (Manhunt.speedrunners.contains(event.getEntity()) && Manhunt.isHunter(event.getItem().getItemStack()))
        {
            event.getItem().remove();
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event)
    {
        if (Manhunt.started)
        {
            // The dragon's death counts as a runner win only if some remaining runner is in the
            // End at that moment.
            if (event.getEntityType() == EntityType.ENDER_DRAGON)
            {
                for (Player player : Manhunt.speedrunners)
                {
                    if (player.getWorld().getEnvironment() == World.Environment.THE_END)
                    {
                        Manhunt.stop("&aSpeedrunners win!");
                        break;
                    }
                }
            }
        }

        if (event.getEntityType() != EntityType.PLAYER)
            return;

        // Marked compasses are stripped from every player's drops, runner or hunter, so they never
        // lie on the ground.
        Manhunt.clearCompass(event.getDrops());

        if (Manhunt.started && Manhunt.speedrunners.contains(event.getEntity()))
        {
            Manhunt.speedrunners.remove(event.getEntity());

            ((Player)event.getEntity()).setGameMode(GameMode.SPECTATOR);

            // With one runner left, haveCompass refuses that runner a compass even under team
            // tracking, so any compass that runner holds is taken away.
            if (Manhunt.speedrunners.size() == 1)
                for (Player player : Manhunt.speedrunners)
                    Manhunt.clearCompass(player);
            if (Manhunt.speedrunners.size() == 0)
                Manhunt.stop("&aHunters win!");

            // After stop the hunter list is empty, so this retargeting only happens while runners
            // remain.
            for (Hunter hunter : Manhunt.hunters)
                if (hunter.target == event.getEntity())
                    updateTarget(hunter);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        // Any compass in hand counts here, not only a marked one, as long as haveCompass allows
        // the player one.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        if (!Manhunt.haveCompass(event.getPlayer()))
            return;

        if (event.getItem() == null || event.getItem().getType() != Material.COMPASS)
            return;

        Hunter hunter = null;
        for (Hunter h : Manhunt.hunters)
        {
            if (h.player == event.getPlayer())
            {
                hunter = h;
                break;
            }
        }

        if (hunter == null)
        {
            hunter = new Hunter(event.getPlayer());
            Manhunt.hunters.add(hunter);
        }

        updateTarget(hunter);
    }

    /**
     * Picks the entry after the current target in the candidate list, wrapping around, and skips
     * the hunter itself; for example, with runners [A, B, C] and target C, index (2+1)%3 = 0
     * selects A. A target not in the list gives indexOf -1, so the search restarts at 0.
     */
    static void updateTarget(Hunter hunter)
    {
        List<Player> list;

        // Under team tracking, a hunter who is not a runner can track any online player; everyone
        // else cycles through runners only.
        if (Manhunt.team && !Manhunt.speedrunners.contains(hunter.player))
            list = new ArrayList<>(Bukkit.getOnlinePlayers());
        else
            list = Manhunt.speedrunners;

        int index = 0;
        if (hunter.target != null)
            index = (list.indexOf(hunter.target) + 1) % list.size();

        if (hunter.player == list.get(index))
            index = (index + 1) % list.size();

        hunter.target = list.get(index);

        if (hunter.bar != null)
        {
            // Resetting progress makes Tick wait a full delay before it first locates the new
            // target.
            hunter.bar.setProgress(0);
            hunter.bar.setTitle(Translator.translate("Locating ") + hunter.target.getDisplayName());
        }

        hunter.player.sendMessage(Translator.translate("&aCompass is now locating &2%s&a.", hunter.target.getDisplayName()));
    }
}
