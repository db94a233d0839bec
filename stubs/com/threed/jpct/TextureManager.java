/*
 * Stand-in for jPCT-AE's TextureManager (the 3D engine is served by no registry here; see README):
 * the one registry of textures by name.
 */
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private static final TextureManager instance = new TextureManager();

    private final Map<String, Texture> textures = new HashMap<>();

    public static TextureManager getInstance() {
        return instance;
    }

    public boolean containsTexture(String name) {
        return textures.containsKey(name);
    }

    public void addTexture(String name, Texture texture) {
        if (textures.containsKey(name)) {
            throw new RuntimeException("A texture named " + name + " has already been added");
        }
        textures.put(name, texture);
    }

    public void replaceTexture(String name, Texture texture) {
        if (!textures.containsKey(name)) {
            throw new RuntimeException("No texture named " + name + " to replace");
        }
        textures.put(name, texture);
    }

    /** Textures are held as sizes only here, so there is nothing to compress. */
    public void compress() {
    }
}
