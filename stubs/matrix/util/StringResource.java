// Plain stand-in for the host's StringResource: fills the placeholders of a message.
package matrix.util;

public class StringResource {
    /** The message with each {key} replaced by the value at the same index. */
    public static String format(String message, String[] keys, String[] values) {
        for (int i = 0; keys != null && i < keys.length; i++) {
            message = message.replace("{" + keys[i] + "}", values[i] == null ? "" : values[i]);
        }
        return message;
    }
}
