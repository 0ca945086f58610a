// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("").toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // the host sets it; else it is the working folder
    public void setGameDir(Path gameDir) {
        // Fabric Loader has no such setter; there, the game folder is fixed at launch.
        this.gameDir = gameDir.toAbsolutePath();
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonElement names = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").get(key);
                    for (JsonElement name : names == null ? List.<JsonElement>of() : names.getAsJsonArray()) {
                        // Each name is built with its no-arg constructor, whereas Fabric Loader
                        // also accepts field and method references written with ::.
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", exception);
        }
        return entrypoints;
    }
}
