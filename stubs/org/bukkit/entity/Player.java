// Stand-in for a player on the Minecraft server; messages are kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender
{
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory;
    private double health = 20.0D;
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location compassTarget;

    public Player(String name, Location location, PlayerInventory inventory)
    {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.inventory = inventory;
    }

    /**
     * Always the player's name here; in Bukkit the display name can be set apart from it.
     */
    public String getDisplayName()
    {
        return name;
    }

    @Override
    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public double getHealth()
    {
        return health;
    }

    /**
     * Takes any value; Bukkit throws IllegalArgumentException outside zero to the maximum health.
     */
    public void setHealth(double health)
    {
        this.health = health;
    }

    public int getFoodLevel()
    {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel)
    {
        this.foodLevel = foodLevel;
    }

    public float getSaturation()
    {
        return saturation;
    }

    public void setSaturation(float saturation)
    {
        this.saturation = saturation;
    }

    public GameMode getGameMode()
    {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode)
    {
        this.gameMode = gameMode;
    }

    public Location getCompassTarget()
    {
        return compassTarget;
    }

    public void setCompassTarget(Location compassTarget)
    {
        this.compassTarget = compassTarget;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }
}
