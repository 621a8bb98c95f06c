/*
 * Reports a serializer failure as a YAMLException that carries only a message.
 */
package uz.finex.bans.lib.yaml.serializer;

import uz.finex.bans.lib.yaml.error.YAMLException;

public class SerializerException extends YAMLException {
    private static final long serialVersionUID = 2632638197498912433L;

    public SerializerException(String message) {
        super(message);
    }
}
