// Stand-in for the Spigot 1.8.8 server: see README.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;

public class NBTTagCompound extends HashMap<String, Object> {

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public void setString(String key, String value) {
        put(key, value);
    }
}
