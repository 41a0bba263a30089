/*
 * Drives the Excalianoel plugin end to end through a ConsoleServer: each test fixes today's date
 * through date.clock, starts the server on a fresh temporary folder and feeds it console lines
 * such as join, chat, click, op and quit. Assertions then read three places: the record files
 * under plugins/Excalianoel/data, the records the plugin holds in memory, and what players see as
 * messages and open inventories. System.out is captured so that commands reaching the server with
 * no plug-in to run them, such as give, can be checked by their printed line. The clock must be
 * set before start(), and reset() restores it and System.out after each test.
 */
package fr.pelrelio.excalia.excalianoel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.pelrelio.excalia.excalianoel.commands.acalendar;
import fr.pelrelio.excalia.excalianoel.commands.calendar;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.dataSerializationManager;
import fr.pelrelio.excalia.excalianoel.utils.date;
import fr.pelrelio.excalia.excalianoel.utils.fileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Runs the plugin in the stand-in server of stubs/, from the console lines that an admin types.
 */
class ExcalianoelTest {

    private static final String GET = "§e§l{0} - open your present!";
    private static final String SUCCESS = "§a§lPresent opened";
    private static final String NO_PERMISSION = "§cYou do not have permission";

    /**
     * JUnit gives each test its own empty folder, so no config or record file carries over between
     * tests.
     */
    @TempDir
    File root;
    private ConsoleServer server;
    /**
     * Collects everything printed, including the server's lines for commands that no plug-in
     * handles.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    @BeforeEach
    void captureConsole() {
        // Autoflush keeps the captured text current when a test reads it right after a command.
        System.setOut(new PrintStream(console, true));
    }

    @AfterEach
    void reset() {
        System.setOut(systemOut);
        // date.clock is static, so a fixed clock left here would leak into any later test.
        date.clock = Clock.systemDefaultZone();
    }

    /**
     * The clock is fixed before the server is built, so the plugin sees that day from the moment
     * it loads.
     */
    private void start(String day) throws Exception {
        today(day);
        server = new ConsoleServer(root, new File("target/classes"));
    }

    private void today(String day) {
        // Noon UTC read in UTC gives exactly the given day, e.g. "2026-12-07" yields day "7",
        // month "12" and date "2026-12-07".
        date.clock = Clock.fixed(Instant.parse(day + "T12:00:00Z"), ZoneOffset.UTC);
    }

    /**
     * Lines run in order, each seeing what the earlier ones changed.
     */
    private void run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
    }

    private Excalianoel plugin() {
        return (Excalianoel) server.getPlugin();
    }

    private File pluginFile(String name) {
        return new File(root, "plugins/Excalianoel/" + name);
    }

    /**
     * The name-based id Bukkit gives offline players; stored() after a join only finds the
     * plugin's file because the joined player carries this id.
     */
    private static UUID uuid(String player) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8));
    }

    private File record(String player) {
        return pluginFile("data/" + uuid(player) + ".json");
    }

    /**
     * Written before start() so the plugin finds it on join; the same serializer that stored()
     * reads back gives the file its form.
     */
    private void writeRecord(String player, String lastConnection, int[] take, int[] miss) {
        fileUtils.save(record(player), new dataSerializationManager().serialize(new data(uuid(player), player, lastConnection, take, miss)));
    }

    /**
     * Reads the file on disk, while held() reads the plugin's map in memory; tests check both
     * because they can differ, as in the first-join test.
     */
    private data stored(String player) {
        return new dataSerializationManager().deserialize(fileUtils.loadContent(record(player)));
    }

    private data held(String player) {
        // Null when the plugin holds no record for the player.
        return plugin().getDataPlayers().get(Bukkit.getPlayer(player).getUniqueId());
    }

    private List<String> messages(String player) {
        return Bukkit.getPlayer(player).getMessages();
    }

    private String name(String player, int slot) {
        ItemStack item = Bukkit.getPlayer(player).getOpenInventory().getItem(slot);
        return item.getItemMeta().getDisplayName();
    }

    /**
     * Inclusive at both ends: days(1, 6) gives 6 - 1 + 1 = 6 values, 1 to 6.
     */
    private static int[] days(int from, int to) {
        int[] days = new int[to - from + 1];
        Arrays.setAll(days, i -> from + i);
        return days;
    }

    @Test
    void loadWritesTheDefaultConfigAndRegistersBothCommands() throws Exception {
        start("2026-12-07");
        assertTrue(plugin().getCommand("calendar").getExecutor() instanceof calendar);
        assertTrue(plugin().getCommand("acalendar").getExecutor() instanceof acalendar);
        assertTrue(pluginFile("customconfig.yml").exists());
        // Key 7 of gifts is read as the text "7", which is how gifts.7.messages finds it.
        assertEquals("Advent calendar", plugin().getCustomConfig().getConfig().getString("gui.title"));
        assertEquals(2, plugin().getCustomConfig().getConfig().getStringList("gifts.7.messages").size());
    }

    @Test
    void loadKeepsAndReadsAnExistingConfig() throws Exception {
        // An existing file is loaded as it is, since customConfig.init only copies the bundled one
        // when the file is missing.
        fileUtils.save(pluginFile("customconfig.yml"), "gui:\n  title: Mine\n");
        start("2026-12-07");
        assertEquals("Mine", plugin().getCustomConfig().getConfig().getString("gui.title"));
    }

    @Test
    void firstJoinWritesAnEmptyRecordAndHoldsEarlierDaysAsMissed() throws Exception {
        start("2026-12-07");
        run("join Alice");
        data file = stored("Alice");
        assertEquals("Alice", file.getPlayerName());
        assertEquals("2026-12-07", file.getLastConnection());
        assertArrayEquals(new int[0], file.getTake());
        assertArrayEquals(new int[0], file.getMiss());
        // The file keeps empty lists, but the held record counts days 1 to 6 as missed because
        // today is the 7th.
        assertArrayEquals(days(1, 6), held("Alice").getMiss());
    }

    @Test
    void firstJoinMissesAtMostDays1To25InAnyMonth() throws Exception {
        start("2026-11-30");
        run("join Alice");
        // Even on 30 November the held misses stop at 25.
        assertArrayEquals(days(1, 25), held("Alice").getMiss());
    }

    @Test
    void returningJoinInDecemberMissesEveryEarlierDayNotTaken() throws Exception {
        writeRecord("Alice", "2026-12-03", new int[] {2}, new int[] {1});
        start("2026-12-07");
        run("join Alice");
        assertArrayEquals(new int[] {2}, held("Alice").getTake());
        // Day 2 stays taken and days 3 to 6, after the last connection on the 3rd, join the
        // earlier miss of day 1.
        assertArrayEquals(new int[] {1, 3, 4, 5, 6}, held("Alice").getMiss());
    }

    @Test
    void returningJoinInAnotherMonthIsNotHeld() throws Exception {
        writeRecord("Alice", "2026-11-03", new int[] {2}, new int[] {1});
        start("2026-11-07");
        run("join Alice");
        assertNull(held("Alice"));
        // The file on disk keeps its old lists.
        assertArrayEquals(new int[] {1}, stored("Alice").getMiss());
    }

    @Test
    void quitSavesTheHeldRecordWithTodayAndDropsIt() throws Exception {
        start("2026-12-06");
        run("join Alice");
        // The day moves between join and quit: the misses worked out on the 6th (1 to 5) are saved
        // with the quit day as last connection.
        today("2026-12-07");
        run("quit Alice");
        assertEquals("2026-12-07", stored("Alice").getLastConnection());
        assertArrayEquals(days(1, 5), stored("Alice").getMiss());
        assertTrue(plugin().getDataPlayers().isEmpty());
    }

    @Test
    void calendarShowsEachDayByPrecedenceWithItsLabel() throws Exception {
        writeRecord("Alice", "2026-12-07", new int[] {3, 25}, new int[] {3});
        start("2026-12-07");
        run("join Alice", "chat Alice /calendar");
        assertEquals("Advent calendar", Bukkit.getPlayer("Alice").getOpenInventory().getTitle());
        assertEquals("STAINED_GLASS_PANE", Bukkit.getPlayer("Alice").getOpenInventory().getItem(0).getType().name());
        // Day 3 is both taken and missed yet shows as opened, so taken comes before missed; slot
        // 13 is day 3, 20 day 7, 49 day 25 and 53 the help item.
        assertEquals(SUCCESS, name("Alice", 13));
        assertEquals("§c4/12 - missed", name("Alice", 14));
        assertEquals("§e§l7/12 - open your present!", name("Alice", 20));
        assertEquals("§78/12 - not yet", name("Alice", 21));
        assertEquals("§724/12 - not yet", name("Alice", 42));
        assertEquals(SUCCESS, name("Alice", 49));
        assertEquals("§6How it works", name("Alice", 53));

        // A day missed and today at once shows as missed.
        run("op Alice", "chat Alice /acalendar add miss Alice 7", "chat Alice /calendar");
        assertEquals("§c7/12 - missed", name("Alice", 20));
    }

    @Test
    void calendarOutsideDecemberShowsNoPresentToOpen() throws Exception {
        start("2026-11-07");
        run("join Alice", "chat Alice /calendar");
        assertEquals("§77/12 - not yet", name("Alice", 20));
        // With day 25 not taken, slot 49 shows the tree instead of the opened present.
        assertEquals("§2Christmas tree", name("Alice", 49));
    }

    @Test
    void calendarRefusesWithoutPermissionAndGivesUsageWithoutRecord() throws Exception {
        start("2026-12-07");
        run("join Alice", "join Bob");
        Bukkit.getPlayer("Alice").setPermission("calendar.use", false);
        run("chat Alice /calendar");
        assertEquals(NO_PERMISSION, messages("Alice").get(0));
        assertNull(Bukkit.getPlayer("Alice").getOpenInventory());

        assertTrue(record("Bob").delete());
        // Without Bob's record file the reply is only the line /calendar, the usage
        // Server.dispatchCommand sends when an executor returns false.
        run("chat Bob /calendar");
        assertEquals(Arrays.asList("/calendar"), messages("Bob"));
        assertNull(Bukkit.getPlayer("Bob").getOpenInventory());
    }

    @Test
    void clickOnTodaysPresentGivesTheGiftAndRecordsIt() throws Exception {
        start("2026-12-07");
        run("join Alice", "chat Alice /calendar", "click Alice 20");
        assertEquals(Arrays.asList("§6§lDay 7 of the advent calendar!\n§eYou receive 1 cake."), messages("Alice"));
        // The give command reaches the server, which has no plug-in for it, so this printed line
        // is the proof that the gift command ran.
        assertTrue(console.toString().contains("command run, no plug-in handles it: give Alice cake 1"));
        assertArrayEquals(new int[] {7}, held("Alice").getTake());
        // The open inventory is redrawn after the click, so day 7 now shows as opened.
        assertEquals(SUCCESS, name("Alice", 20));
    }

    @Test
    void clicksOnAnythingButTodaysPresentGiveNothingAndMoveNothing() throws Exception {
        start("2026-12-07");
        // Slot 0 is a pane, 19 a missed day, 21 a future day and 10 another slot; none of them is
        // today's present.
        run("join Alice", "chat Alice /calendar", "click Alice 0", "click Alice 19", "click Alice 21", "click Alice 10");
        assertTrue(messages("Alice").isEmpty());
        assertArrayEquals(new int[0], held("Alice").getTake());
        assertEquals("§c6/12 - missed", name("Alice", 19));
        assertEquals("§78/12 - not yet", name("Alice", 21));

        // An item with no custom name, such as one of the player's own, is not a day.
        InventoryClickEvent own = new InventoryClickEvent(Bukkit.getPlayer("Alice").getOpenInventory(), 60, Bukkit.getPlayer("Alice"), new ItemStack(Material.BOOK, 1, (short) 0));
        Bukkit.getServer().getPluginManager().callEvent(own);
        assertTrue(own.isCancelled());
        assertFalse(console.toString().contains("Could not pass event"));

        run("click Alice 53");
        // The help item answers with its message and stays in place.
        assertEquals(Arrays.asList("One present a day from 1/12: click it to open it.\n§eYou receive 1 cake."), messages("Alice"));
        assertEquals("§6How it works", name("Alice", 53));
    }

    @Test
    void infoShowsAnOnlinePlayersRecord() throws Exception {
        writeRecord("Alice", "2026-12-05", new int[] {1, 3}, new int[] {2});
        start("2026-12-07");
        run("join Alice", "join Bob", "op Bob", "chat Bob /acalendar info Alice");
        // The three lines are joined into one message with line breaks.
        assertEquals(Arrays.asList("§6Days to miss: [2]\n§6Days taken: [1, 3]\n§6Last connection: 2026-12-05 (year-month-day)"), messages("Bob"));
    }

    @Test
    void wrongFormsAndUnknownPlayersGetTheirErrors() throws Exception {
        start("2026-12-07");
        run("join Bob", "op Bob", "chat Bob /acalendar info Nobody", "chat Bob /acalendar info", "chat Bob /acalendar add miss Bob",
                "chat Bob /acalendar add late Bob 3", "chat Bob /acalendar give", "chat Bob /acalendar open", "chat Bob /acalendar");
        // info with an unknown name sends its error and then the usage, because the executor
        // returns false; the bare /acalendar gives only the usage.
        assertEquals(Arrays.asList(
                "§c\nThere is an error in the nickname or the player does not exist",
                "/acalendar info <player> | add <miss|get|success> <player> <day> | give <day> [player] | reload",
                "§cThe order is incorrect\n§c/acalendar info <player>",
                "§cThe order is incorrect\n§c/acalendar add <miss,get,success> <player> <day>",
                "§cThe order is incorrect\n§c/acalendar add <miss,get,success> <player> <day>",
                "§cThe order is incorrect\n§c/acalendar give <day> <player>",
                "§cIncorrect command\n§c/acalendar add <miss,get,success> <player> <day>\n§c/acalendar info <player>\n§c/acalendar give <day> <player> ",
                "/acalendar info <player> | add <miss|get|success> <player> <day> | give <day> [player] | reload"), messages("Bob"));
    }

    @Test
    void everyAcalendarFormNeedsCalendarAdmin() throws Exception {
        start("2026-12-07");
        run("join Alice", "chat Alice /acalendar give 7", "chat Alice /acalendar reload");
        assertEquals(NO_PERMISSION, messages("Alice").get(0));
        assertEquals(NO_PERMISSION, messages("Alice").get(2));
        // Each refusal is followed by the usage line, so the second refusal sits at index 2 and
        // four messages arrive in all.
        assertEquals(4, messages("Alice").size());
        assertArrayEquals(new int[0], stored("Alice").getTake());
    }

    @Test
    void addChangesTheRecordFileAndTheHeldRecord() throws Exception {
        start("2026-12-07");
        run("join Alice", "op Alice", "chat Alice /acalendar add miss Alice 9", "chat Alice /acalendar add success Alice 9");
        assertArrayEquals(new int[] {9}, stored("Alice").getMiss());
        assertArrayEquals(new int[] {9}, stored("Alice").getTake());
        assertArrayEquals(new int[] {9}, held("Alice").getTake());

        // get takes the day out of taken first, then out of missed.
        run("chat Alice /acalendar add get Alice 9");
        assertArrayEquals(new int[0], stored("Alice").getTake());
        assertArrayEquals(new int[] {9}, held("Alice").getMiss());
        run("chat Alice /acalendar add get Alice 9");
        assertArrayEquals(new int[0], stored("Alice").getMiss());
        assertArrayEquals(new int[0], held("Alice").getMiss());
        assertEquals("§6Addition of 9 in days \"get\"", messages("Alice").get(3));
    }

    @Test
    void giveGrantsADayOnceToTheSenderOrANamedPlayer() throws Exception {
        start("2026-12-07");
        run("join Alice", "join Bob", "op Bob", "chat Bob /acalendar give 5");
        assertEquals(Arrays.asList("§6§lDay 5 of the advent calendar!\n§eYou receive 16 cookie.", "§6Reward of the day 5 give to Bob"), messages("Bob"));
        assertTrue(console.toString().contains("no plug-in handles it: give Bob cookie 16"));
        assertArrayEquals(new int[] {5}, stored("Bob").getTake());
        assertArrayEquals(new int[] {5}, held("Bob").getTake());

        run("chat Bob /acalendar give 5 Alice");
        assertEquals(Arrays.asList("§6§lDay 5 of the advent calendar!\n§eYou receive 16 cookie."), messages("Alice"));
        assertEquals("§6Reward of the day 5 give to Alice", messages("Bob").get(2));
        assertArrayEquals(new int[] {5}, held("Alice").getTake());

        run("chat Bob /acalendar give 5 Alice", "chat Bob /acalendar give 5");
        assertEquals(1, messages("Alice").size());
        assertEquals(3, messages("Bob").size());
    }

    @Test
    void reloadPicksUpAConfigEdit() throws Exception {
        start("2026-12-07");
        run("join Alice", "op Alice");
        String edited = fileUtils.loadContent(pluginFile("customconfig.yml"))
                .replace("title: Advent calendar", "title: Calendar")
                .replaceFirst("type: CHEST(\\s+amount: 1\\s+)data: 0([\\s\\S]*?texture: )''", "type: SKULL_ITEM$1data: 3$2abc");
        fileUtils.save(pluginFile("customconfig.yml"), edited);
        run("chat Alice /acalendar reload", "chat Alice /calendar");
        assertEquals("§6Config reloaded !", messages("Alice").get(0));
        assertEquals("Calendar", Bukkit.getPlayer("Alice").getOpenInventory().getTitle());
        // Slot 20 holds today's day 7, now drawn from the edited entry as a head carrying texture
        // abc.
        assertTrue(Bukkit.getPlayer("Alice").getOpenInventory().getItem(20).getItemMeta().toString().endsWith("texture abc"));
    }
}
