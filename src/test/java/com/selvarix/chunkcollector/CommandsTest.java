/*
 * Tests the plugin's setup and its commands. It checks that enabling copies the bundled config and
 * starts collection, that disabling stops collection and writes every hopper out, and that
 * /chunkcollector checks permission, subcommand name and argument count before running give or
 * reload. It also checks tab completion. Steve is an op in every test, while Alex is a plain
 * player who joins where needed.
 */
package com.selvarix.chunkcollector;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

    @Test
    void enableWritesConfigAndCollectsEveryInterval() throws Exception {
        File config = new File(plugin.getDataFolder(), "config.yml");
        // The written config.yml must match the bundled file line for line.
        assertEquals(Files.readAllLines(Paths.get("src/main/resources/config.yml")), Files.readAllLines(config.toPath()));
        placeHopper(0, 0);
        Item first = drop(Material.DIRT, 1, 3, 3);
        // The first collection happens at tick 20, not earlier.
        server.tick(19);
        assertFalse(first.isDead());
        server.tick(1);
        assertTrue(first.isDead());

        Item second = drop(Material.DIRT, 1, 3, 3);
        // After that, the next collection comes collect-interval ticks later.
        server.tick(plugin.getConfig().getInt("collect-interval") - 1);
        assertFalse(second.isDead());
        server.tick(1);
        assertTrue(second.isDead());
    }

    @Test
    void disableStopsCollectingAndSavesEveryHopper() {
        placeHopper(0, 0);
        // The saved file is deleted before stopping. The NONE read at 428 therefore proves that
        // stop wrote the hopper out again from memory.
        new File(plugin.getDataFolder(), "chunkhoppers").listFiles()[0].delete();
        server.stop();
        assertEquals("NONE", hopperFile(steve).getString("world;0;64;0.allowed-items"));
        Item item = drop(Material.DIRT, 1, 3, 3);
        // After disable, nothing is collected, even after ten of the 20-tick intervals.
        server.tick(200);
        assertFalse(item.isDead());
    }

    @Test
    void baseCommandChecksPermissionNameAndLength() {
        // With no arguments, Steve gets three lines of help, with a header line first.
        server.dispatch(steve, "chunkcollector");
        assertEquals("\u00a7b------ ChunkCollector -------", steve.getMessages().get(0));
        assertEquals(3, steve.getMessages().size());
        server.dispatch(steve, "chunkcollector fly");
        assertEquals(message("invalid-arguments-message"), last(steve));
        // reload takes no extra word, so the argument count check rejects it.
        server.dispatch(steve, "chunkcollector reload now");
        assertEquals(message("invalid-arguments-message"), last(steve));

        Player alex = server.join("Alex");
        // Alex lacks permission for both the bare command and reload, and those two refusals are
        // the only messages he gets.
        server.dispatch(alex, "chunkcollector");
        assertEquals(message("no-permission-message"), last(alex));
        server.dispatch(alex, "chunkcollector reload");
        assertEquals(asList(message("no-permission-message"), message("no-permission-message")), alex.getMessages());
    }

    @Test
    void giveAddsTaggedHoppersOrSaysWhy() {
        // The lowercase name still finds Steve, and the reply uses target.getName(), which gives
        // Steve.
        server.dispatch(steve, "chunkcollector give steve 2");
        ItemStack given = steve.getInventory().getItem(0);
        assertEquals(Material.HOPPER, given.getType());
        assertEquals(2, given.getAmount());
        // A chunk hopper is marked by a chunkhopper key in the item's tag.
        assertTrue(CraftItemStack.asNMSCopy(given).getTag().hasKey("chunkhopper"));
        assertEquals(message("give-message").replace("%amount%", "2").replace("%player%", "Steve"), last(steve));

        server.dispatch(steve, "chunkcollector give Alex 2");
        assertEquals(message("player-not-found-message"), last(steve));
        // Both 0 and the unparsable "two" give invalid-amount-message, because a parse failure is
        // turned into 0.
        server.dispatch(steve, "chunkcollector give Steve 0");
        assertEquals(message("invalid-amount-message"), last(steve));
        server.dispatch(steve, "chunkcollector give Steve two");
        assertEquals(message("invalid-amount-message"), last(steve));
        // The failed gives change nothing: the first stack still holds 2 and slot 1 stays empty.
        assertEquals(2, given.getAmount());
        assertNull(steve.getInventory().getItem(1));
    }

    @Test
    void reloadRereadsConfig() throws Exception {
        // The config is replaced by a single key. ConfigValues reads the config on every call, so
        // the reload reply already comes from the new file.
        Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), "reload-message: '&eReloaded!'".getBytes());
        server.dispatch(steve, "chunkcollector reload");
        assertEquals("\u00a7eReloaded!", last(steve));
    }

    @Test
    void tabCompletesSubcommandsPlayersAndAmountsForAdmins() {
        // The trailing space makes an empty last word, so every subcommand matches.
        assertEquals(asList("give", "reload"), server.tabComplete(steve, "chunkcollector "));
        assertEquals(asList("reload"), server.tabComplete(steve, "chunkcollector r"));
        assertEquals(asList("Steve"), server.tabComplete(steve, "chunkcollector give st"));
        // Amounts are offered as the fixed choices 1, 32 and 64.
        assertEquals(asList("1", "32", "64"), server.tabComplete(steve, "chunkcollector give Steve "));
        assertEquals(Collections.emptyList(), server.tabComplete(server.join("Alex"), "chunkcollector "));
    }
}
