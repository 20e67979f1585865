/*
 * Drives the AutoSmelt plug-in through a fresh Server per test. load reads plugin.yml from the
 * test class path, enables the plug-in with a temporary plugins folder, and routes System.out into
 * a buffer so that console and player messages can be read back as lines. Tests then dispatch
 * commands, rewrite config.yml and reload it through the plug-in's own command, break blocks and
 * enchant at the table. They assert on replies, drops, event cancellation and item lore. Expected
 * replies come from the loaded config through msg, so they follow whatever texts the bundled
 * config.yml holds.
 */
package me.brarinor.autosmelt;

import static org.bukkit.GameMode.*;
import static org.bukkit.Material.*;
import static org.bukkit.enchantments.Enchantment.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in through the stand-in server, as its console does, and reads what players are told.
class AutoSmeltTest {

	/**
	 * Lore a tagged tool carries: ChatColor.GRAY prints as the section sign and '7', so the line
	 * is that colour code followed by the text.
	 */
	static final List<String> TAG = List.of(ChatColor.GRAY + "AutoSmelt I");
	static final String GET = "autosmelt.getautosmelt";
	/**
	 * Printed after any reply for which the executor returned false, since PluginCommand.execute
	 * then sends the declared usage.
	 */
	static final String USAGE = "/autosmelt <help|reload|enchant autosmelt>";
	static final PrintStream STDOUT = System.out;

	/**
	 * A new temporary folder for each test, so every load starts without a config.yml.
	 */
	@TempDir
	File dir;
	Server server = new Server();
	CommandSender console = server.getConsoleSender();
	Plugin plugin;
	Path file;
	/**
	 * Every Location made in join points here, so takeDrops returns what the breaks dropped.
	 */
	World world = new World();
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void load() throws Exception {
		// Redirected before load, so output printed while enabling also lands in out.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		plugin = server.load(getClass().getClassLoader(), dir);
		// Same path JavaPlugin.init sets: the plug-in's folder under dir, then config.yml.
		file = dir.toPath().resolve("AutoSmelt/config.yml");
	}

	@AfterEach
	void restore() {
		System.setOut(STDOUT);
	}

	/**
	 * The text the plug-in is expected to send for a key, with & codes turned into section signs;
	 * a key missing from both the file and the defaults gives null and a NullPointerException.
	 */
	String msg(String key) {
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
	}

	/**
	 * Output of this one command only: out is cleared first, the "[Bob] " prefix that
	 * Player.sendMessage adds is dropped, and lines are split; a command that prints nothing gives
	 * a list holding one empty string.
	 */
	List<String> said(CommandSender sender, String line) {
		out.reset();
		server.dispatchCommand(sender, line);
		return List.of(out.toString(StandardCharsets.UTF_8).replace("[Bob] ", "").split("\n"));
	}

	/**
	 * Replaces the whole file, then reloads through the console, which holds every permission;
	 * keys the YAML leaves out fall back to the bundled config.yml defaults.
	 */
	void config(String yaml) throws Exception {
		Files.writeString(file, yaml);
		server.dispatchCommand(console, "autosmelt reload");
	}

	/**
	 * Bob holds one of the item and has only the listed permissions; AIR gives an empty hand.
	 */
	Player join(GameMode mode, Material hand, String... permissions) {
		Player p = new Player("Bob", mode, new Location(world), List.of(permissions));
		p.setItemInHand(new ItemStack(hand, 1));
		return p;
	}

	// Tags the tool through the enchant command, as a player would.
	Player tagged(GameMode mode, String permission) {
		Player p = join(mode, DIAMOND_PICKAXE, "autosmelt.enchantcommand", permission);
		server.dispatchCommand(p, "autosmelt enchant autosmelt");
		return p;
	}

	/**
	 * smelted says whether the plug-in must cancel the break. Either way the block must end as
	 * AIR: Server.breakBlock only clears the block and drops it when the break is not cancelled,
	 * so after a cancel the plug-in has to clear the block and drop the result itself. Gives the
	 * drops as text, such as [1 GOLD_INGOT].
	 */
	String drops(Player p, Material block, boolean smelted) {
		BlockBreakEvent e = server.breakBlock(p, block);
		assertEquals(smelted, e.isCancelled());
		assertEquals(AIR, e.getBlock().getType());
		return world.takeDrops().toString();
	}

	/**
	 * Enchants the held item at the table with one offered enchantment at level 1 and returns its
	 * lore, null when the plug-in left it untagged.
	 */
	List<String> tableLore(Material item, int cost, Enchantment offered, String permission) {
		return server.enchantItem(join(SURVIVAL, item, permission), cost, Map.of(offered, 1)).getItem().getItemMeta().getLore();
	}

	@Test
	void enablingWritesTheDefaultConfig() throws Exception {
		assertEquals(plugin, Main.getPlugin());
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(file));
	}

	@Test
	void noOrUnknownArgumentGivesNoArgsMsgAndUsage() {
		assertEquals(List.of(msg("noArgsMsg"), USAGE), said(console, "autosmelt"));
		assertEquals(List.of(msg("noArgsMsg"), USAGE), said(console, "autosmelt what"));
	}

	@Test
	void helpListsTheCommands() {
		assertEquals(List.of(msg("helpHead"), msg("helpUse"), msg("enchantUse"), msg("reloadUse")), said(console, "autosmelt help"));
	}

	@Test
	void reloadReadsTheFileAgainOnlyWithPermission() throws Exception {
		// Captured before the file changes: the denied player cannot reload, and reloadingWait is
		// sent before the reload, so both replies keep the old texts while reloaded already shows
		// the new "now".
		String wait = msg("reloadingWait"), denied = msg("noPermission");
		Files.writeString(file, "reloadingWait: later\nreloaded: now\nnoPermission: denied\n");
		assertEquals(List.of(denied, USAGE), said(join(SURVIVAL, AIR), "autosmelt reload"));
		assertEquals(List.of(wait, "now"), said(console, "autosmelt reload"));
	}

	@Test
	void enchantCommandTagsTheItemInHand() {
		Player p = join(SURVIVAL, STONE, "autosmelt.enchantcommand");
		assertEquals(msg("successfullyEnchanted"), said(p, "autosmelt enchant autosmelt").get(0));
		assertEquals(TAG, p.getItemInHand().getItemMeta().getLore());
	}

	@Test
	void enchantCommandRefusals() throws Exception {
		assertEquals(msg("noPlayer"), said(console, "autosmelt enchant autosmelt").get(0));
		Player p = join(SURVIVAL, AIR, "autosmelt.enchantcommand");
		assertEquals(msg("cannotEnchant"), said(p, "autosmelt enchant autosmelt").get(0));
		p.setItemInHand(new ItemStack(STONE, 1));
		assertEquals(msg("cannotFindEnchant"), said(p, "autosmelt enchant fortune").get(0));
		assertEquals(msg("noArgsMsg"), said(p, "autosmelt enchant").get(0));
		// A player without autosmelt.enchantcommand.
		assertEquals(msg("noPermission"), said(join(SURVIVAL, STONE), "autosmelt enchant autosmelt").get(0));
		config("enableEnchant: false\n");
		assertEquals(msg("noEnabledEnch"), said(p, "autosmelt enchant autosmelt").get(0));
		// Every refusal left the stone in hand without meta.
		assertFalse(p.getItemInHand().hasItemMeta());
	}

	@Test
	void taggedToolSmeltsOre() {
		assertEquals("[1 GOLD_INGOT]", drops(tagged(SURVIVAL, "autosmelt.gold_ore"), GOLD_ORE, true));
		Player p = tagged(SURVIVAL, "autosmelt.iron_ore");
		p.getItemInHand().addEnchantment(LOOT_BONUS_BLOCKS, 1);
		Set<String> amounts = new HashSet<>();
		for(int i = 0; i < 40; i++) {
			amounts.add(drops(p, IRON_ORE, true));
		}
		// Over 40 breaks, at least two amounts must appear, each from 1 to 4 ingots; on failure
		// the message lists the amounts seen.
		assertTrue(amounts.size() > 1 && amounts.stream().allMatch(a -> a.matches("\\[[1-4] IRON_INGOT]")), amounts::toString);
	}

	@Test
	void breakRules() throws Exception {
		// Another plug-in, such as a region protection, has cancelled the break: tagged or not, it stays cancelled.
		for(Player p : List.of(tagged(SURVIVAL, "autosmelt.gold_ore"), join(SURVIVAL, DIAMOND_PICKAXE, "autosmelt.gold_ore"))) {
			// Built and called directly, since Server.breakBlock would create the event
			// uncancelled.
			BlockBreakEvent e = new BlockBreakEvent(new Block(GOLD_ORE, p.getLocation()), p);
			e.setCancelled(true);
			server.getPluginManager().callEvent(e);
			assertTrue(e.isCancelled());
			assertEquals(GOLD_ORE, e.getBlock().getType());
		}
		// Neither cancelled break dropped anything.
		assertEquals("[]", world.takeDrops().toString());
		assertEquals("[1 GOLD_ORE]", drops(join(SURVIVAL, DIAMOND_PICKAXE, "autosmelt.gold_ore"), GOLD_ORE, false));
		// Tagged, but "none" lacks autosmelt.gold_ore.
		assertEquals("[1 GOLD_ORE]", drops(tagged(SURVIVAL, "none"), GOLD_ORE, false));
		// Creative mode: the ore drops unchanged.
		assertEquals("[1 IRON_ORE]", drops(tagged(CREATIVE, "autosmelt.iron_ore"), IRON_ORE, false));
		assertEquals("[1 STONE]", drops(tagged(SURVIVAL, "autosmelt.cobblestone"), COBBLESTONE, true));
		// With the enchant off, ore smelts from a bare hand, yet cobblestone stays unsmelted while
		// mineCobbleOnlyWithEnchant is true.
		config("enableEnchant: false\nmineCobbleOnlyWithEnchant: true\n");
		Player hand = join(SURVIVAL, AIR, "autosmelt.gold_ore", "autosmelt.cobblestone");
		assertEquals("[1 GOLD_INGOT]", drops(hand, GOLD_ORE, true));
		assertEquals("[1 COBBLESTONE]", drops(hand, COBBLESTONE, false));
		// A new file, so enableEnchant is back at its default; even a tagged tool leaves
		// cobblestone as it is.
		config("autoSmeltCobblestone: false\n");
		assertEquals("[1 COBBLESTONE]", drops(tagged(SURVIVAL, "autosmelt.cobblestone"), COBBLESTONE, false));
	}

	@Test
	void tableTagsAPickaxeAboveTheNeededLevel() throws Exception {
		// Cost 21 tags here while cost 20 does not (tableRules), so under the bundled config the
		// needed level lies between them.
		config("chance: 1\n");
		assertEquals(TAG, tableLore(IRON_PICKAXE, 21, LOOT_BONUS_BLOCKS, GET));
	}

	@Test
	void tableRules() throws Exception {
		config("chance: 1\n");
		// Each case changes one input from the passing one: Silk Touch offered, cost 20, a stone
		// item, no permission, then the enchant disabled.
		assertNull(tableLore(IRON_PICKAXE, 30, SILK_TOUCH, GET));
		assertNull(tableLore(IRON_PICKAXE, 20, LOOT_BONUS_BLOCKS, GET));
		assertNull(tableLore(STONE, 30, LOOT_BONUS_BLOCKS, GET));
		assertNull(tableLore(IRON_PICKAXE, 30, LOOT_BONUS_BLOCKS, "none"));
		config("chance: 1\nenableEnchant: false\n");
		assertNull(tableLore(IRON_PICKAXE, 30, LOOT_BONUS_BLOCKS, GET));
	}
}
