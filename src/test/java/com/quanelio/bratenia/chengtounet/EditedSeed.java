/*
 * Builds a per-test seed for the API server: it reads stubs/apiserver/seed.json, lets the caller's
 * Consumer change the parsed object in place, writes the result to a temporary file, and starts
 * StubServer while the apiserver.seed system property names that file.
 */
package com.quanelio.bratenia.chengtounet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * Test helper: starts the stand-in API server on a copy of stubs/apiserver/seed.json as changed by
 * the test.
 */
public final class EditedSeed {

    private EditedSeed() {
    }

    public static void start(Consumer<JsonObject> edit) throws IOException {
        JsonObject seed;
        try (FileReader reader = new FileReader("stubs/apiserver/seed.json")) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("apiserver.seed", file.getPath());
        StubServer.start();
        // The property is cleared once start returns, so it is set only for the length of this
        // call.
        System.clearProperty("apiserver.seed");
    }
}
