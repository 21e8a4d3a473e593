// Stand-in for Minecraft's DataProvider (stubs/, see README): writes one kind of generated file.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;

    String getName();
}
