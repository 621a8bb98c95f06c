/*
 * Package-private state callback whose single method may throw IOException.
 */
package uz.finex.bans.lib.yaml.emitter;

import java.io.IOException;

interface EmitterState {
    void expect() throws IOException;
}
