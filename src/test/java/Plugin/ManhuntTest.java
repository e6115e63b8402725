/*
 * Drives the Manhunt plugin end to end through the console stub. Each test builds a new Server
 * over a temporary plugins folder, optionally writes config.yml first, loads and enables the
 * plugin, then feeds console lines that act as players. The plugin keeps its game in static fields
 * of Manhunt and Translator, so reset clears them before every test; otherwise one test's players
 * and game would carry into the next. Assertions read back what the stubs record: messages,
 * inventory slots, compass targets and boss bars, with hunter compasses told apart by the boolean
 * hunter tag.
 */
package Plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import console.Console;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plugin as the console does: the stand-in server loads it, then players join, type
 * commands, click, die and the server ticks.
 */
public class ManhuntTest
{
    /**
     * Alice is added as speedrunner before start, and the closing right click has Bob's compass
     * pick its first target, so tests built on it begin mid-game.
     */
    private static final String[] GAME = {"join Alice", "join Bob", "join Carol", "cmd Bob manhunt speedrunners add Alice", "cmd Bob manhunt start", "click Bob"};
    /**
     * Same as GAME with Carol added after Alice, so Bob's clicks have two targets, in the order
     * they were added.
     */
    private static final String[] TWO_RUNNERS = {"join Alice", "join Bob", "join Carol", "cmd Bob manhunt speedrunners add Alice",
        "cmd Bob manhunt speedrunners add Carol", "cmd Bob manhunt start", "click Bob"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private JavaPlugin plugin;
    private Console console;

    /**
     * Manhunt and Translator hold static state that a new Server does not reset, so each test must
     * begin here with empty teams, no game and no language loaded.
     */
    @Before
    public void reset()
    {
        Manhunt.speedrunners.clear();
        Manhunt.hunters.clear();
        Manhunt.started = false;
        Manhunt.team = false;
        Translator.lang = null;
    }

    /** Loads the plugin, with a config.yml of these lines when not null, then runs the console lines. */
    private void start(String config, String... lines) throws Exception
    {
        // The file has to exist before server.load, because load enables the plugin at once; with
        // null the plugin writes its own defaults, as the first test reads back.
        if (config != null)
        {
            new File(folder.getRoot(), "Manhunt").mkdirs();
            Files.writeString(folder.getRoot().toPath().resolve("Manhunt/config.yml"), config);
        }
        server = new Server(folder.getRoot());
        plugin = server.load();
        console = new Console(server, plugin);
        run(lines);
    }

    /** Alice the speedrunner, Bob and Carol the hunters; Bob has clicked his compass. */
    private void game(String config, String... lines) throws Exception
    {
        start(config, GAME);
        run(lines);
    }

    private void run(String... lines)
    {
        for (String line : lines)
            console.run(line);
    }

    private Player player(String name)
    {
        // Looked up on every call instead of kept, because a rejoin creates a new Player object;
        // gives null for a name nobody online has.
        return server.players.stream().filter(player -> player.getDisplayName().equals(name)).findFirst().orElse(null);
    }

    private String last(String name)
    {
        List<String> messages = player(name).messages;
        return messages.get(messages.size() - 1);
    }

    private static boolean hunter(ItemStack item)
    {
        // A missing tag and a tag without hunter true both count as plain, since getBoolean gives
        // false for an absent key.
        return item != null && item.tag != null && item.tag.getBoolean("hunter");
    }

    private List<ItemStack> compasses(String name)
    {
        // getContents includes the off hand slot, as the console's show action prints it at
        // PlayerInventory.OFF_HAND, so a hunter compass in either hand is counted.
        return Arrays.stream(player(name).getInventory().getContents()).filter(ManhuntTest::hunter).toList();
    }

    private Location lodestone(String name)
    {
        return ((CompassMeta) compasses(name).get(0).getItemMeta()).getLodestone();
    }

    private BossBar bar(String name)
    {
        return server.bars.stream().filter(bar -> bar.getPlayers().contains(player(name))).findFirst().orElse(null);
    }

    @Test
    public void enableWritesConfigAndRegistersCommandDisableTakesCompasses() throws Exception
    {
        // With no config.yml written, enabling must create one with compass-delay 0; disabling
        // then has to take every hunter compass from both hunters.
        game(null, "cmd Bob manhunt");
        assertTrue(Files.readString(folder.getRoot().toPath().resolve("Manhunt/config.yml")).contains("compass-delay: 0"));
        assertTrue(last("Bob").endsWith("Incomplete command!"));
        server.disable();
        assertEquals(0, compasses("Bob").size() + compasses("Carol").size());
    }

    @Test
    public void addAndListSpeedrunners() throws Exception
    {
        start(null, "join Alice", "join Bob", "join Carol", "cmd Bob manhunt speedrunners add Alice",
            "cmd Bob manhunt speedrunners add Carol", "cmd Bob manhunt speedrunners list");
        assertEquals(List.of(player("Alice"), player("Carol")), Manhunt.speedrunners);
        assertTrue(player("Carol").messages.contains("Alice has been added to speedrunners' team."));
        List<String> messages = player("Bob").messages;
        // The list reply is a header with the count, then one name per message, so Bob's last
        // three messages are compared as a block.
        assertEquals(List.of("List of players in speedrunners' team (2):", "Alice", "Carol"), messages.subList(messages.size() - 3, messages.size()));
    }

    @Test
    public void removeSpeedrunner() throws Exception
    {
        start(null, "join Alice", "join Bob", "cmd Bob manhunt speedrunners add Alice", "cmd Bob manhunt speedrunners remove Alice");
        assertTrue(Manhunt.speedrunners.isEmpty());
        assertEquals("Alice has been removed from speedrunners' team.", last("Alice"));
    }

    @Test
    public void startResetsPlayersAndGivesHuntersCompasses() throws Exception
    {
        start(null, "join Alice", "join Bob", "give Alice COMPASS", "cmd Bob manhunt speedrunners add Alice");
        // Bob is hurt and hungry and Alice carries a plain compass before start, so the test sees
        // start restore 20 health, food and saturation for every player and empty the
        // speedrunner's inventory.
        player("Bob").setHealth(3.0D);
        player("Bob").setFoodLevel(2);
        player("Bob").setSaturation(0.0F);
        run("cmd Bob manhunt start");
        assertTrue(Manhunt.started);
        for (Player player : server.players)
            assertEquals(List.of(20.0D, 20, 20.0F), List.of(player.getHealth(), player.getFoodLevel(), player.getSaturation()));
        assertTrue(Arrays.stream(player("Alice").getInventory().getContents()).allMatch(item -> item == null));
        assertEquals(1, compasses("Bob").size());
        // A lodestone-tracked compass points at its lodestone, not at the player's compass target,
        // which is why later tests check both.
        assertTrue(((CompassMeta) compasses("Bob").get(0).getItemMeta()).isLodestoneTracked());
    }

    @Test
    public void stopTakesCompassesAndHidesBars() throws Exception
    {
        // With compass-delay: 1 Bob has a boss bar after one tick, which stop must hide; without a
        // bar, bar gives null and the last assert throws.
        game("compass-delay: 1\n", "tick", "cmd Bob manhunt stop");
        assertFalse(Manhunt.started);
        assertEquals(0, compasses("Bob").size() + compasses("Carol").size());
        assertFalse(bar("Bob").isVisible());
    }

    @Test
    public void tabCompletion() throws Exception
    {
        // Only GAME's first four lines run, so Alice is a speedrunner but no game runs. The prefix
        // s yields the three s subcommands, and add offers only players not yet speedrunners.
        start(null, GAME[0], GAME[1], GAME[2], GAME[3]);
        assertEquals(List.of("speedrunners", "start", "stop"), plugin.getCommand("manhunt").tabComplete(player("Bob"), "manhunt", new String[] {"s"}));
        assertEquals(List.of("Bob", "Carol"), plugin.getCommand("manhunt").tabComplete(player("Bob"), "manhunt", new String[] {"speedrunners", "add", ""}));
    }

    @Test
    public void rightClickCyclesSpeedrunners() throws Exception
    {
        start(null, TWO_RUNNERS);
        assertTrue(last("Bob").endsWith("locating §2Alice§a."));
        run("click Bob");
        assertTrue(last("Bob").endsWith("locating §2Carol§a."));
        // A left click neither changes the target nor sends a locating message, so three right
        // clicks leave three such messages, and the third wraps from Carol back to Alice.
        run("click Bob left", "click Bob");
        assertEquals(3, player("Bob").messages.stream().filter(message -> message.contains("locating")).count());
        assertTrue(last("Bob").endsWith("locating §2Alice§a."));
    }

    @Test
    public void compassFollowsTargetOnlyInSameWorld() throws Exception
    {
        // assertSame demands the very Location object Alice reports, not an equal one; after she
        // moves to world_nether, target and lodestone keep her last place in world.
        game(null, "move Alice world 100 64 -20", "tick");
        Location seen = player("Alice").getLocation();
        assertSame(seen, player("Bob").getCompassTarget());
        assertSame(seen, lodestone("Bob"));
        run("move Alice world_nether 1 2 3", "tick");
        assertSame(seen, player("Bob").getCompassTarget());
        assertSame(seen, lodestone("Bob"));
    }

    @Test
    public void delayedLocateAndHoldCompassToTrack() throws Exception
    {
        // After 11 ticks the bar reads Locating Alice but the target is not yet her new place;
        // after 23 ticks it is, so the update lands somewhere from tick 12 to tick 23.
        game("compass-delay: 1\nhold-compass-to-track: true\n", "tick", "move Alice world 5 5 5", "tick 10");
        assertEquals("Locating Alice", bar("Bob").getTitle());
        assertTrue(bar("Bob").isVisible());
        assertNotSame(player("Alice").getLocation(), player("Bob").getCompassTarget());
        run("tick 12");
        assertSame(player("Alice").getLocation(), player("Bob").getCompassTarget());
        // Holding slot 1 takes the hunter compass out of Bob's main hand, so under
        // hold-compass-to-track the bar must drop to 0 and hide.
        run("hold Bob 1", "tick");
        assertEquals(0.0D, bar("Bob").getProgress(), 0.0D);
        assertFalse(bar("Bob").isVisible());
    }

    @Test
    public void rejoinedPlayersStillTrackAndAreTracked() throws Exception
    {
        // Rejoining gives new Player objects with the saved inventory and place; Alice must still
        // count as a speedrunner, and 22 ticks after her move Bob's target, lodestone and bar
        // follow her.
        game("compass-delay: 1\n", "tick", "quit Alice", "quit Bob", "join Alice", "join Bob", "move Alice world 7 7 7", "tick 22");
        assertTrue(Manhunt.speedrunners.contains(player("Alice")));
        assertSame(player("Alice").getLocation(), player("Bob").getCompassTarget());
        assertSame(player("Alice").getLocation(), lodestone("Bob"));
        assertTrue(bar("Bob").isVisible());
    }

    @Test
    public void respawnedHunterGetsCompassBack() throws Exception
    {
        // The console's die clears the whole inventory, so the single hunter compass after respawn
        // must come from the plugin.
        game(null, "die Bob", "respawn Bob");
        assertEquals(1, compasses("Bob").size());
    }

    @Test
    public void speedrunnerCannotPickUpHunterCompass() throws Exception
    {
        // Alice may not take Bob's dropped hunter compass but may take the plain one he drops
        // next, which lands in her first slot; Bob's own pickup leaves him empty, so the hunter
        // compass does not return through the ground.
        game(null, "drop Bob", "pickup Alice", "give Bob COMPASS", "drop Bob", "pickup Alice", "pickup Bob");
        ItemStack picked = player("Alice").getInventory().getContents()[0];
        assertEquals(Material.COMPASS, picked.getType());
        assertFalse(hunter(picked));
        assertTrue(Arrays.stream(player("Bob").getInventory().getContents()).allMatch(item -> item == null));
    }

    @Test
    public void deathDropsNoHunterCompassAndEndsWithLastSpeedrunner() throws Exception
    {
        start(null, TWO_RUNNERS);
        ItemStack plain = new ItemStack(Material.COMPASS);
        List<ItemStack> drops = new ArrayList<>(List.of(compasses("Bob").get(0), plain));
        server.getPluginManager().callEvent(new EntityDeathEvent(player("Bob"), drops));
        assertEquals(List.of(plain), drops);
        run("die Alice");
        // A dead speedrunner turns spectator and leaves the list while Bob's compass moves to
        // Carol; the last speedrunner's death gives the hunters the win and stops the game.
        assertEquals(GameMode.SPECTATOR, player("Alice").getGameMode());
        assertEquals(List.of(player("Carol")), Manhunt.speedrunners);
        assertTrue(last("Bob").endsWith("locating §2Carol§a."));
        run("die Carol");
        assertTrue(last("Bob").endsWith("Hunters win!"));
        assertFalse(Manhunt.started);
    }

    @Test
    public void dragonDeathWinsOnlyWithSpeedrunnerInTheEnd() throws Exception
    {
        game(null, "dragon");
        assertTrue(Manhunt.started);
        run("move Alice world_the_end 0 60 0", "dragon");
        assertTrue(last("Bob").endsWith("Speedrunners win!"));
        assertFalse(Manhunt.started);
    }

    @Test
    public void russianMessages() throws Exception
    {
        start("language: ru\n", "join Bob", "cmd Bob manhunt start");
        assertEquals("§cНет спидраннеров, чтобы начать менхант!", last("Bob"));
    }

    @Test
    public void teamTracking() throws Exception
    {
        // Dave joins first and is never a speedrunner. With team-tracking, Bob's first target is
        // Dave and two more clicks reach Carol; Alice holds one hunter compass and locates Carol;
        // after Alice dies, Carol holds none.
        start("team-tracking: true\n", "join Dave");
        run(TWO_RUNNERS);
        assertTrue(last("Bob").endsWith("locating §2Dave§a."));
        run("click Bob", "click Bob", "click Alice");
        assertEquals(1, compasses("Alice").size());
        assertTrue(last("Bob").endsWith("locating §2Carol§a."));
        assertTrue(last("Alice").endsWith("locating §2Carol§a."));
        run("die Alice");
        assertEquals(0, compasses("Carol").size());
    }

    @Test
    public void commandRefusals() throws Exception
    {
        start(null, "join Alice", "join Bob");
        // Each case runs as Bob and checks only the end of his last message, leaving any colour
        // prefix aside. Order matters: the later cases rely on Alice having been added and the
        // game started by earlier ones.
        String[][] cases = {
            {"manhunt", "Incomplete command!"},
            {"manhunt speedrunners", "Incomplete command!"},
            {"manhunt speedrunners add", "Incomplete command!"},
            {"manhunt speedrunners remove", "Incomplete command!"},
            {"manhunt x", "There is no such command!"},
            {"manhunt speedrunners x", "There is no such command!"},
            {"manhunt start", "There are no speedrunners to start manhunt!"},
            {"manhunt stop", "Manhunt isn't started!"},
            {"manhunt speedrunners add Nobody", "Player not found!"},
            {"manhunt speedrunners remove Alice", "Player not found!"},
            {"manhunt speedrunners add Alice", "Alice has been added to speedrunners' team."},
            {"manhunt speedrunners add Alice", "arledy has been added in speedrunners' team!"},
            {"manhunt start", "Manhunt started!"},
            {"manhunt start", "Manhunt arledy started!"},
            {"manhunt speedrunners add Bob", "You can't change list of players in speedrunners' team during manhunt!"},
            {"manhunt speedrunners remove Alice", "You can't change list of players in speedrunners' team during manhunt!"}};
        for (String[] refusal : cases)
        {
            run("cmd Bob " + refusal[0]);
            assertTrue(refusal[0], last("Bob").endsWith(refusal[1]));
        }
    }

    /** A hunter compass in the off hand was never removed, so clearCompass looped forever. */
    @Test(timeout = 10000)
    public void updateCompassKeepsPlainCompassAndRefillsOffHand() throws Exception
    {
        // give puts the plain compass in slot 1 and swap moves the hunter compass to the off hand.
        // Respawn must leave one hunter compass, still in the off hand, beside the plain one; the
        // timeout fails the test instead of letting it hang.
        game(null, "give Bob COMPASS", "swap Bob", "respawn Bob");
        assertTrue(hunter(player("Bob").getInventory().getItemInOffHand()));
        assertEquals(1, compasses("Bob").size());
        assertEquals(Material.COMPASS, player("Bob").getInventory().getContents()[1].getType());
    }
}
