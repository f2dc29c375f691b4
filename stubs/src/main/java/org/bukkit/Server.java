// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the game implements. This stub is a class instead: it loads
 * a single plugin jar and is driven by hand through join, tick, dispatch and tabComplete.
 */
public class Server {

    final World world = new World("world");
    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final File folder;
    private JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message.replaceAll("\u00a7.", ""));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        console.sendMessage("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins" + File.separator + name), loader.findResource("config.yml"), ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        // Stopping only disables the loaded plugin and keeps the world and its players. A test can
        // then load the jar again into the same world, which a real server shutdown would not
        // allow.
        pluginManager.disablePlugin(plugin);
    }

    public Player join(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, new Location(world, 0, 64, 0)));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            scheduler.tick();
    }

    /**
     * This stands in for Bukkit's dispatchCommand. The line has no leading slash and is split on
     * runs of spaces.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null)
            sender.sendMessage("Unknown command. Type \"help\" for help.");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        return words.length == 1 || command == null ? Collections.emptyList() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]));
        server.load(new File(args[1]));
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    server.tick(1);
                }
            }
        }, 50, 50);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            synchronized (server) {
                try {
                    if (!line.trim().isEmpty())
                        server.dispatch(server.console, line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        timer.cancel();
        synchronized (server) {
            server.stop();
        }
    }
}
