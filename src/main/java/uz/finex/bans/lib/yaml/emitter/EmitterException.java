/*
 * Reports an emitter failure as a YAMLException that carries only a message.
 */
package uz.finex.bans.lib.yaml.emitter;

import uz.finex.bans.lib.yaml.error.YAMLException;

public class EmitterException extends YAMLException {
    private static final long serialVersionUID = -8280070025452995908L;

    public EmitterException(String msg) {
        super(msg);
    }
}
