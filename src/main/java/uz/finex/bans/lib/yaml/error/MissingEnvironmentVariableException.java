/*
 * A YAMLException subtype that carries only a message.
 */
package uz.finex.bans.lib.yaml.error;

public class MissingEnvironmentVariableException extends YAMLException {
    public MissingEnvironmentVariableException(String message) {
        super(message);
    }
}
